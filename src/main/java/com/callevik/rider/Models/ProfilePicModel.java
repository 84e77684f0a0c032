/*
 * A two-level parse: Gson sets message directly and builds a ProfilePicData from result. Reading
 * the photo therefore takes getProfilePicData().getUserPhoto(), which throws NullPointerException
 * if result was missing.
 */
package com.callevik.rider.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * api/v1/customer/uploadImage reply: "message" plus the updated photo under "result".
 */
public class ProfilePicModel {

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("result")
    @Expose
    private ProfilePicData profilePicData;

    public String getMessage() {
        return message;
    }

    public ProfilePicData getProfilePicData() {
        return profilePicData;
    }
}
