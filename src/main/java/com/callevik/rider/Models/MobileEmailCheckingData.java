/*
 * Maps the otp and phone_number strings of the result object. Neither is checked here, and either
 * is null when the reply omits its key.
 */
package com.callevik.rider.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "result" object of the api/v1/driver/sendOTP reply (MobileEmailcheckingModel).
 */
public class MobileEmailCheckingData {

    @SerializedName("otp")
    @Expose
    private String otp;

    @SerializedName("phone_number")
    @Expose
    private String phoneNumber;

    public String getOtp() {
        return otp;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
