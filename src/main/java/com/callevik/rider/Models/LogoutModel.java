package com.callevik.rider.Models;

/**
 * api/v1/customer/logout reply (doGetLogoutDetails). No code reads a member.
 */
public class LogoutModel {
}
