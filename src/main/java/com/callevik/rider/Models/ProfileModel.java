/*
 * Wraps the shared CustomerData parsed from result; getCustomerData is null when the reply carries
 * no result object.
 */
package com.callevik.rider.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * api/v1/customer/view reply: the customer under "result".
 */
public class ProfileModel {

    @SerializedName("result")
    @Expose
    private CustomerData customerData;

    public CustomerData getCustomerData() {
        return customerData;
    }
}
