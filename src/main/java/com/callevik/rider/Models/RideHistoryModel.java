/*
 * Gson fills the message, the page of RideHistoryData under result and the next_page offset.
 */
package com.callevik.rider.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * api/v1/booking/history/past reply: "message", the rides under "result" and the next
 * offset under "next_page" (0 when absent).
 */
public class RideHistoryModel {

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("result")
    @Expose
    private List<RideHistoryData> result = null;

    /**
     * This is a primitive int, so a JSON null also leaves it at 0, and a value that is not a
     * number makes Gson throw for the whole reply.
     */
    @SerializedName("next_page")
    @Expose
    private int nextPage;

    public String getMessage() {
        return message;
    }

    public List<RideHistoryData> getResult() {
        return result;
    }

    public int getNextPage() {
        return nextPage;
    }
}
