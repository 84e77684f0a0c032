/*
 * Gson fills states from the "result" array. A reply without result leaves getStates returning
 * null, not an empty list.
 */
package com.callevik.rider.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * api/v1/booking/stateList reply: the state list under "result".
 */
public class GetStateModel {

    @SerializedName("result")
    @Expose
    private List<GetStateData> states = null;

    public List<GetStateData> getStates() {
        return states;
    }
}
