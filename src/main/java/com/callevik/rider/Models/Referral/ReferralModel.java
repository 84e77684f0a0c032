/*
 * Gson fills message and builds the result list of ResultItem entries. A reply without result
 * leaves getResult returning null rather than an empty list, so callers must check before
 * iterating.
 */
package com.callevik.rider.Models.Referral;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * api/v1/my_referrals reply: "message" plus the referral list under "result".
 */
public class ReferralModel {

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("result")
    @Expose
    private List<ResultItem> result = null;

    public String getMessage() {
        return message;
    }

    public List<ResultItem> getResult() {
        return result;
    }
}
