/*
 * Gson target for one ride. Locations, times, amounts and the payment name stay in the server's
 * text form, while id and status are boxed Integers that are null when missing. The getters return
 * the parsed values unchanged.
 */
package com.callevik.rider.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One past ride of the api/v1/booking/history/past reply (RideHistoryModel).
 */
public class RideHistoryData {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("drop_location")
    @Expose
    private String dropLocation;

    @SerializedName("pick_up")
    @Expose
    private String pickUp;

    /**
     * total_amount and wallet_amount are text, so they need parsing before arithmetic; for
     * example, Double.parseDouble("12.50") gives 12.5.
     */
    @SerializedName("total_amount")
    @Expose
    private String totalAmount;

    @SerializedName("vehicle_type")
    @Expose
    private String vehicleType;

    /**
     * Kept exactly as the server sends it; no date parsing happens here.
     */
    @SerializedName("today_date")
    @Expose
    private String todayDate;

    @SerializedName("payment_name")
    @Expose
    private String paymentName;

    /**
     * status is an Integer here, unlike the String status in CustomerData; unboxing a missing
     * value throws NullPointerException.
     */
    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("drop_time")
    @Expose
    private String dropTime;

    @SerializedName("pick_up_time")
    @Expose
    private String pickUpTime;

    @SerializedName("wallet_amount")
    @Expose
    private String walletAmount;

    public Integer getId() {
        return id;
    }

    public String getDropLocation() {
        return dropLocation;
    }

    public String getPickUp() {
        return pickUp;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public String getTodayDate() {
        return todayDate;
    }

    public String getPaymentName() {
        return paymentName;
    }

    public Integer getStatus() {
        return status;
    }

    public String getDropTime() {
        return dropTime;
    }

    public String getPickUpTime() {
        return pickUpTime;
    }

    public String getWalletAmount() {
        return walletAmount;
    }
}
