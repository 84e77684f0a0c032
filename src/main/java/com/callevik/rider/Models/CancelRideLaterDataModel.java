package com.callevik.rider.Models;

/**
 * The "CustomerTripData" object of the customer_location.php reply (CancelRideLaterModel). No code reads a member.
 */
public class CancelRideLaterDataModel {
}
