/*
 * Gson maps id, language_name and language_short_name of one language entry onto these fields.
 * Nothing is validated, so an absent key leaves its getter returning null.
 */
package com.callevik.rider.Models.AppSettings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One element of the top-level "language" list of the api/v1/booking/appSetting reply.
 */
public class AppSettingLanguageModel {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("language_name")
    @Expose
    private String languageName;

    @SerializedName("language_short_name")
    @Expose
    private String languageShortName;

    public Integer getId() {
        return id;
    }

    public String getLanguageName() {
        return languageName;
    }

    public String getLanguageShortName() {
        return languageShortName;
    }
}
