package com.callevik.rider.Models;

/**
 * driver_edit.php reply (doCashNow). No code reads a member.
 */
public class CashOnHandModel {
}
