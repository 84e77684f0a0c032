/*
 * Holds just the msg string of the otp object; Gson skips any other key and leaves msg null if it
 * is absent.
 */
package com.callevik.rider.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "otp" object of the otp_verify.php reply (ForgotPasswordOTPModel).
 */
public class ForgotPasswordOTPData {

    @SerializedName("msg")
    @Expose
    private String msg;

    public String getMsg() {
        return msg;
    }
}
