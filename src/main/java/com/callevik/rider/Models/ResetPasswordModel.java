/*
 * Only the message string is mapped; Gson skips every other key of the reply, and message is null
 * if absent.
 */
package com.callevik.rider.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * api/v1/customer/changePass reply (only "message" is read).
 */
public class ResetPasswordModel {

    @SerializedName("message")
    @Expose
    private String message;

    public String getMessage() {
        return message;
    }
}
