package com.callevik.rider.Models;

/**
 * The "CustomerTripData" object of the customer_location.php reply (RideLaterModel). No code reads a member.
 */
public class RideLaterData {
}
