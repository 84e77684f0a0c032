/*
 * Holds the id from the result object as a boxed Integer, so an absent id reads as null.
 */
package com.callevik.rider.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "result" object of the api/v1/customer/add reply (RegisterModel).
 */
public class RegisterData {

    @SerializedName("id")
    @Expose
    private Integer id;

    public Integer getId() {
        return id;
    }
}
