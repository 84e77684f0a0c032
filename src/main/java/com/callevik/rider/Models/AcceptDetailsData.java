package com.callevik.rider.Models;

/**
 * The "DriverTripData" object of the trip_notification.php reply (AcceptDetailsModel). No code reads a member.
 */
public class AcceptDetailsData {
}
