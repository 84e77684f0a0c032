/*
 * Maps otp, id and name from the reply's result object. id is a boxed Integer, so a missing key
 * leaves it null rather than 0, and the two strings likewise stay null.
 */
package com.callevik.rider.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "result" object of the api/v1/customer/forgetPassword reply (ForgotPasswordModel).
 */
public class ForgotPasswordData {

    @SerializedName("otp")
    @Expose
    private String otp;

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("name")
    @Expose
    private String name;

    public String getOtp() {
        return otp;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
