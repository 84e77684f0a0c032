package com.callevik.rider.Models;

/**
 * The "CcavenueData" object of the trip_notification.php reply (CcavenueModel). No code reads a member.
 */
public class CcavenueData {
}
