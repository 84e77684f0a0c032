package com.callevik.rider.Models.RequestTripCancel;

/**
 * api/v1/booking/add reply (doCancelTrip). No code reads a member.
 */
public class CancelRequestModel {
}
