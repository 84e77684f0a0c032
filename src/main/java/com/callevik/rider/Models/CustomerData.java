/*
 * A plain Gson target shared by the login and profile replies. Each field is filled from the JSON
 * key named in its @SerializedName and exposed by a getter, with no setters or checks. Every value
 * except id arrives as a String, so amounts and status keep the server's text form and callers
 * must parse them. An absent key yields null.
 */
package com.callevik.rider.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The customer object under "result" of the api/v1/auth/login (LoginModel) and
 * api/v1/customer/view (ProfileModel) replies.
 */
public class CustomerData {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("last_name")
    @Expose
    private String lastName;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("phone_number")
    @Expose
    private String phoneNumber;

    /**
     * country_name and state_name are separate keys from country and state below; both pairs are
     * mapped and kept apart.
     */
    @SerializedName("country_name")
    @Expose
    private String countryName;

    @SerializedName("state_name")
    @Expose
    private String stateName;

    @SerializedName("cus_dob")
    @Expose
    private String cusDob;

    @SerializedName("address")
    @Expose
    private String address;

    @SerializedName("postal_code")
    @Expose
    private String postalCode;

    @SerializedName("city")
    @Expose
    private String city;

    @SerializedName("country")
    @Expose
    private String country;

    @SerializedName("state")
    @Expose
    private String state;

    @SerializedName("user_photo")
    @Expose
    private String userPhoto;

    @SerializedName("status")
    @Expose
    private String status;

    /**
     * referral_amount and wallet are text, so they need parsing before arithmetic; for example,
     * Double.parseDouble("12.50") gives 12.5.
     */
    @SerializedName("referral_amount")
    @Expose
    private String referralAmount;

    @SerializedName("wallet")
    @Expose
    private String wallet;

    /**
     * This is Integer rather than int, so a missing id is null rather than 0, and unboxing it then
     * throws NullPointerException.
     */
    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getStateName() {
        return stateName;
    }

    public String getCusDob() {
        return cusDob;
    }

    public String getAddress() {
        return address;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getState() {
        return state;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public String getStatus() {
        return status;
    }

    public String getReferralAmount() {
        return referralAmount;
    }

    public String getWallet() {
        return wallet;
    }
}
