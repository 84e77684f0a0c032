/*
 * Carries the single referral_code string of the reply's result object, null when the key is
 * absent.
 */
package com.callevik.rider.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "result" object of the api/v1/generateReferralUser reply (ReferralgenerateModel).
 */
public class ReferralgenerateData {

    @SerializedName("referral_code")
    @Expose
    private String referralCode;

    public String getReferralCode() {
        return referralCode;
    }
}
