/*
 * Gson maps only the message key of this reply; every other key in the JSON is skipped rather than
 * failing the parse.
 */
package com.callevik.rider.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * api/v1/booking/add reply for mode=editRideLater (only "message" is read).
 */
public class EditRideLaterModel {

    @SerializedName("message")
    @Expose
    private String message;

    public String getMessage() {
        return message;
    }
}
