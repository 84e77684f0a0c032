package com.callevik.rider.Models;

/**
 * customer_location.php reply (doGetServiceLaterUpdateBookingDetails). No code reads a member.
 */
public class RideLaterUpdateModel {
}
