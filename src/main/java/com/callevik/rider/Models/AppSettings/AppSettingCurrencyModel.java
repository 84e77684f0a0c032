/*
 * Gson fills the four fields from one currency entry, and the getters return them unchanged. Any
 * key missing from the JSON reads as null, including id, because it is a boxed Integer.
 */
package com.callevik.rider.Models.AppSettings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One element of the top-level "currency" list of the api/v1/booking/appSetting reply.
 */
public class AppSettingCurrencyModel {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("currency")
    @Expose
    private String currency;

    @SerializedName("short_name")
    @Expose
    private String shortName;

    @SerializedName("symbol")
    @Expose
    private String symbol;

    public Integer getId() {
        return id;
    }

    public String getCurrency() {
        return currency;
    }

    public String getShortName() {
        return shortName;
    }

    public String getSymbol() {
        return symbol;
    }
}
