/*
 * Gson sets message and nests a ReferralgenerateData from result. The new code is read as
 * getResult().getReferralCode(), where getResult is null if the reply omitted result.
 */
package com.callevik.rider.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * api/v1/generateReferralUser reply: "message" plus the code under "result".
 */
public class ReferralgenerateModel {

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("result")
    @Expose
    private ReferralgenerateData result;

    public String getMessage() {
        return message;
    }

    public ReferralgenerateData getResult() {
        return result;
    }
}
