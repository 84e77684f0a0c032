/*
 * Maps one state entry: id as a boxed Integer, and the name from the state_name key rather than
 * name. Both are null when missing.
 */
package com.callevik.rider.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One state of the api/v1/booking/stateList reply.
 */
public class GetStateData {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("state_name")
    @Expose
    private String stateName;

    public Integer getId() {
        return id;
    }

    public String getStateName() {
        return stateName;
    }
}
