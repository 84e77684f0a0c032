package com.callevik.rider.Models;

/**
 * The "result" object of the api/v1/customer/update reply (ProfileUpdateModel). No code reads a member.
 */
public class ProfileUpdateData {
}
