package com.callevik.rider.Models.StripePayment;

/**
 * api/v1/booking/add reply (doStripeModels). No code reads a member.
 */
public class StripeModel {
}
