package com.callevik.rider.Models;

/**
 * api/v1/booking/customer_timeout_cancel reply. No code reads a member.
 */
public class RequestCancelModel {
}
