/*
 * The list is read from the JSON key "result" into the field named country, and it stays null when
 * that key is absent.
 */
package com.callevik.rider.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * api/v1/booking/countriesList reply: the country list under "result".
 */
public class GetCountryModel {

    @SerializedName("result")
    @Expose
    private List<GetCountryData> country = null;

    public List<GetCountryData> getCountry() {
        return country;
    }
}
