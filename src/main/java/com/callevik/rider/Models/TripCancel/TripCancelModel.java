package com.callevik.rider.Models.TripCancel;

/**
 * api/v1/booking/add reply (doTripCancelAfterAccept). No code reads a member.
 */
public class TripCancelModel {
}
