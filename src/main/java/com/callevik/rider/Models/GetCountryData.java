/*
 * One list element mapped by Gson: id and name, both null when their keys are absent, returned by
 * the getters as parsed.
 */
package com.callevik.rider.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One country of the api/v1/booking/countriesList reply.
 */
public class GetCountryData {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("name")
    @Expose
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
