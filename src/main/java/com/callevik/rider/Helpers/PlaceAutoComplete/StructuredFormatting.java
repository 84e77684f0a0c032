/*
 * Gson-mapped holder for the two display strings of one autocomplete prediction; deserialization
 * fills the fields and the getters only read them.
 */
package com.callevik.rider.Helpers.PlaceAutoComplete;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "structured_formatting" object of a Google Places Autocomplete prediction.
 */
public class StructuredFormatting {

    /**
     * Gson leaves this null when the prediction has no main_text key.
     */
    @SerializedName("main_text")
    @Expose
    private String mainText;

    @SerializedName("secondary_text")
    @Expose
    private String secondaryText;

    public String getMainText() {
        return mainText;
    }

    public String getSecondaryText() {
        return secondaryText;
    }
}
