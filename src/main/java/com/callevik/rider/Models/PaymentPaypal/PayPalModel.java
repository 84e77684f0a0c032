package com.callevik.rider.Models.PaymentPaypal;

/**
 * api/v1/chargeStripe, api/v1/booking/add (PayPal) and api/v1/languageUpdate replies. No code reads a member.
 */
public class PayPalModel {
}
