/*
 * Holds only the user_photo string of the upload reply, the same JSON key that CustomerData maps;
 * it is null if absent.
 */
package com.callevik.rider.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "result" object of the api/v1/customer/uploadImage reply (ProfilePicModel).
 */
public class ProfilePicData {

    @SerializedName("user_photo")
    @Expose
    private String userPhoto;

    public String getUserPhoto() {
        return userPhoto;
    }
}
