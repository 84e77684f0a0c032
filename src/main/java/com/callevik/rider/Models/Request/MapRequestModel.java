package com.callevik.rider.Models.Request;

/**
 * api/v1/booking/add reply (doGetServiceBookingDetails). No code reads a member.
 */
public class MapRequestModel {
}
