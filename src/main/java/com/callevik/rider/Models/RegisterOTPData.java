/*
 * Maps msg, otp and phone from the CustomerData object. The JSON key here is phone, while
 * CustomerData and MobileEmailCheckingData map phone_number, so the two are not interchangeable.
 */
package com.callevik.rider.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "CustomerData" object of the add_customers.php reply (RegisterOTPModel).
 */
public class RegisterOTPData {

    @SerializedName("msg")
    @Expose
    private String msg;

    @SerializedName("otp")
    @Expose
    private String otp;

    @SerializedName("phone")
    @Expose
    private String phone;

    public String getMsg() {
        return msg;
    }

    public String getOtp() {
        return otp;
    }

    public String getPhone() {
        return phone;
    }
}
