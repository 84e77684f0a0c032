package com.callevik.rider.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one upcoming-trip entry. Every field is a boxed type or Object. A key missing
 * from the JSON, or sent as null, leaves the field null rather than zero. Unbox only after a null
 * check.
 */
public class UpcomingTripsDataExtra {

    @SerializedName("id")
    @Expose
    private Integer id;

    /**
     * Typed Object, so it takes whatever JSON type arrives. Gson stores a JSON number here as
     * Double, so 7 reads back as 7.0. A string stays a String and JSON null gives null.
     */
    @SerializedName("driver_id")
    @Expose
    private Object driverId;

    @SerializedName("cus_id")
    @Expose
    private Integer cusId;

    /**
     * Object like driver_id. When the server sends a number, cast to Double or Number, not
     * Integer, or the cast throws ClassCastException.
     */
    @SerializedName("booking_id")
    @Expose
    private Object bookingId;

    @SerializedName("customer_name")
    @Expose
    private String customerName;

    @SerializedName("customer_lname")
    @Expose
    private String customerLname;

    /**
     * Kept as a String. Gson also accepts a JSON number here and keeps its text, so parse it
     * before comparing numerically.
     */
    @SerializedName("trip_num")
    @Expose
    private String tripNum;

    /**
     * The times and dates in this class are plain strings as sent. No parsing or time-zone
     * handling happens here.
     */
    @SerializedName("pick_time")
    @Expose
    private String pickTime;

    @SerializedName("today_date")
    @Expose
    private String todayDate;

    @SerializedName("pick_up")
    @Expose
    private String pickUp;

    @SerializedName("pick_up_time")
    @Expose
    private String pickUpTime;

    @SerializedName("drop_location")
    @Expose
    private String dropLocation;

    @SerializedName("vehicle_type")
    @Expose
    private String vehicleType;

    @SerializedName("vehicle_id")
    @Expose
    private Integer vehicleId;

    /**
     * Object, so a numeric value arrives as Double and a textual one as String. Check the runtime
     * type before casting.
     */
    @SerializedName("drop_time")
    @Expose
    private Object dropTime;

    /**
     * A numeric amount arrives as Double, so arithmetic on it carries binary floating-point
     * rounding. For example, 0.1 + 0.2 gives 0.30000000000000004.
     */
    @SerializedName("total_amount")
    @Expose
    private Object totalAmount;

    @SerializedName("total_km")
    @Expose
    private Object totalKm;

    /**
     * Integer, unlike total_amount. A value of 12.0 parses, but 12.5 fails with
     * JsonSyntaxException instead of being truncated.
     */
    @SerializedName("price_km")
    @Expose
    private Integer priceKm;

    @SerializedName("commission")
    @Expose
    private Object commission;

    /**
     * Object even though it holds a name. A JSON string arrives as String, so cast or call
     * toString only after a null check.
     */
    @SerializedName("driver_name")
    @Expose
    private Object driverName;

    @SerializedName("driver_lname")
    @Expose
    private Object driverLname;

    /**
     * The coordinates are boxed Doubles and are null when the key is absent. Unboxing a missing
     * one throws NullPointerException.
     */
    @SerializedName("drop_lat")
    @Expose
    private Double dropLat;

    @SerializedName("drop_lon")
    @Expose
    private Double dropLon;

    @SerializedName("pickup_lat")
    @Expose
    private Double pickupLat;

    @SerializedName("pickup_lon")
    @Expose
    private Double pickupLon;

    /**
     * Integer, so a JSON value above 2147483647 fails parsing instead of wrapping around.
     */
    @SerializedName("customer_num")
    @Expose
    private Integer customerNum;

    @SerializedName("phone_num")
    @Expose
    private String phoneNum;

    /**
     * The status fields are raw integers. No mapping of their values is kept in this class.
     */
    @SerializedName("current_status")
    @Expose
    private Integer currentStatus;

    @SerializedName("status")
    @Expose
    private Integer status;

    /**
     * A String, unlike the other status fields, so compare it with equals rather than ==.
     */
    @SerializedName("payment_status")
    @Expose
    private String paymentStatus;

    @SerializedName("cms_status")
    @Expose
    private Integer cmsStatus;

    @SerializedName("paypal_id")
    @Expose
    private Object paypalId;

    @SerializedName("payment_name")
    @Expose
    private Object paymentName;

    @SerializedName("cancel_status")
    @Expose
    private Integer cancelStatus;

    @SerializedName("currency")
    @Expose
    private Object currency;

    @SerializedName("adaptive_paypal")
    @Expose
    private Object adaptivePaypal;

    /**
     * Integer, while total_km is Object. A fractional value here fails parsing, whereas total_km
     * would accept it as a Double.
     */
    @SerializedName("total_distance")
    @Expose
    private Integer totalDistance;

    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    @SerializedName("created_at")
    @Expose
    private String createdAt;

    /**
     * @return The id
     */
    public Integer getId() {
        return id;
    }

    /**
     * @param id The id
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * @return The driverId
     */
    public Object getDriverId() {
        return driverId;
    }

    /**
     * @param driverId The driver_id
     */
    public void setDriverId(Object driverId) {
        this.driverId = driverId;
    }

    /**
     * @return The cusId
     */
    public Integer getCusId() {
        return cusId;
    }

    /**
     * @param cusId The cus_id
     */
    public void setCusId(Integer cusId) {
        this.cusId = cusId;
    }

    /**
     * @return The bookingId
     */
    public Object getBookingId() {
        return bookingId;
    }

    /**
     * @param bookingId The booking_id
     */
    public void setBookingId(Object bookingId) {
        this.bookingId = bookingId;
    }

    /**
     * @return The customerName
     */
    public String getCustomerName() {
        return customerName;
    }

    /**
     * @param customerName The customer_name
     */
    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    /**
     * @return The customerLname
     */
    public String getCustomerLname() {
        return customerLname;
    }

    /**
     * @param customerLname The customer_lname
     */
    public void setCustomerLname(String customerLname) {
        this.customerLname = customerLname;
    }

    /**
     * @return The tripNum
     */
    public String getTripNum() {
        return tripNum;
    }

    /**
     * @param tripNum The trip_num
     */
    public void setTripNum(String tripNum) {
        this.tripNum = tripNum;
    }

    /**
     * @return The pickTime
     */
    public String getPickTime() {
        return pickTime;
    }

    /**
     * @param pickTime The pick_time
     */
    public void setPickTime(String pickTime) {
        this.pickTime = pickTime;
    }

    /**
     * @return The todayDate
     */
    public String getTodayDate() {
        return todayDate;
    }

    /**
     * @param todayDate The today_date
     */
    public void setTodayDate(String todayDate) {
        this.todayDate = todayDate;
    }

    /**
     * @return The pickUp
     */
    public String getPickUp() {
        return pickUp;
    }

    /**
     * @param pickUp The pick_up
     */
    public void setPickUp(String pickUp) {
        this.pickUp = pickUp;
    }

    /**
     * @return The pickUpTime
     */
    public String getPickUpTime() {
        return pickUpTime;
    }

    /**
     * @param pickUpTime The pick_up_time
     */
    public void setPickUpTime(String pickUpTime) {
        this.pickUpTime = pickUpTime;
    }

    /**
     * @return The dropLocation
     */
    public String getDropLocation() {
        return dropLocation;
    }

    /**
     * @param dropLocation The drop_location
     */
    public void setDropLocation(String dropLocation) {
        this.dropLocation = dropLocation;
    }

    /**
     * @return The vehicleType
     */
    public String getVehicleType() {
        return vehicleType;
    }

    /**
     * @param vehicleType The vehicle_type
     */
    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    /**
     * @return The vehicleId
     */
    public Integer getVehicleId() {
        return vehicleId;
    }

    /**
     * @param vehicleId The vehicle_id
     */
    public void setVehicleId(Integer vehicleId) {
        this.vehicleId = vehicleId;
    }

    /**
     * @return The dropTime
     */
    public Object getDropTime() {
        return dropTime;
    }

    /**
     * @param dropTime The drop_time
     */
    public void setDropTime(Object dropTime) {
        this.dropTime = dropTime;
    }

    /**
     * @return The totalAmount
     */
    public Object getTotalAmount() {
        return totalAmount;
    }

    /**
     * @param totalAmount The total_amount
     */
    public void setTotalAmount(Object totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * @return The totalKm
     */
    public Object getTotalKm() {
        return totalKm;
    }

    /**
     * @param totalKm The total_km
     */
    public void setTotalKm(Object totalKm) {
        this.totalKm = totalKm;
    }

    /**
     * @return The priceKm
     */
    public Integer getPriceKm() {
        return priceKm;
    }

    /**
     * @param priceKm The price_km
     */
    public void setPriceKm(Integer priceKm) {
        this.priceKm = priceKm;
    }

    /**
     * @return The commission
     */
    public Object getCommission() {
        return commission;
    }

    /**
     * @param commission The commission
     */
    public void setCommission(Object commission) {
        this.commission = commission;
    }

    /**
     * @return The driverName
     */
    public Object getDriverName() {
        return driverName;
    }

    /**
     * @param driverName The driver_name
     */
    public void setDriverName(Object driverName) {
        this.driverName = driverName;
    }

    /**
     * @return The driverLname
     */
    public Object getDriverLname() {
        return driverLname;
    }

    /**
     * @param driverLname The driver_lname
     */
    public void setDriverLname(Object driverLname) {
        this.driverLname = driverLname;
    }

    /**
     * @return The dropLat
     */
    public Double getDropLat() {
        return dropLat;
    }

    /**
     * @param dropLat The drop_lat
     */
    public void setDropLat(Double dropLat) {
        this.dropLat = dropLat;
    }

    /**
     * @return The dropLon
     */
    public Double getDropLon() {
        return dropLon;
    }

    /**
     * @param dropLon The drop_lon
     */
    public void setDropLon(Double dropLon) {
        this.dropLon = dropLon;
    }

    /**
     * @return The pickupLat
     */
    public Double getPickupLat() {
        return pickupLat;
    }

    /**
     * @param pickupLat The pickup_lat
     */
    public void setPickupLat(Double pickupLat) {
        this.pickupLat = pickupLat;
    }

    /**
     * @return The pickupLon
     */
    public Double getPickupLon() {
        return pickupLon;
    }

    /**
     * @param pickupLon The pickup_lon
     */
    public void setPickupLon(Double pickupLon) {
        this.pickupLon = pickupLon;
    }

    /**
     * @return The customerNum
     */
    public Integer getCustomerNum() {
        return customerNum;
    }

    /**
     * @param customerNum The customer_num
     */
    public void setCustomerNum(Integer customerNum) {
        this.customerNum = customerNum;
    }

    /**
     * @return The phoneNum
     */
    public String getPhoneNum() {
        return phoneNum;
    }

    /**
     * @param phoneNum The phone_num
     */
    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    /**
     * @return The currentStatus
     */
    public Integer getCurrentStatus() {
        return currentStatus;
    }

    /**
     * @param currentStatus The current_status
     */
    public void setCurrentStatus(Integer currentStatus) {
        this.currentStatus = currentStatus;
    }

    /**
     * @return The status
     */
    public Integer getStatus() {
        return status;
    }

    /**
     * @param status The status
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * @return The paymentStatus
     */
    public String getPaymentStatus() {
        return paymentStatus;
    }

    /**
     * @param paymentStatus The payment_status
     */
    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    /**
     * @return The cmsStatus
     */
    public Integer getCmsStatus() {
        return cmsStatus;
    }

    /**
     * @param cmsStatus The cms_status
     */
    public void setCmsStatus(Integer cmsStatus) {
        this.cmsStatus = cmsStatus;
    }

    /**
     * @return The paypalId
     */
    public Object getPaypalId() {
        return paypalId;
    }

    /**
     * @param paypalId The paypal_id
     */
    public void setPaypalId(Object paypalId) {
        this.paypalId = paypalId;
    }

    /**
     * @return The paymentName
     */
    public Object getPaymentName() {
        return paymentName;
    }

    /**
     * @param paymentName The payment_name
     */
    public void setPaymentName(Object paymentName) {
        this.paymentName = paymentName;
    }

    /**
     * @return The cancelStatus
     */
    public Integer getCancelStatus() {
        return cancelStatus;
    }

    /**
     * @param cancelStatus The cancel_status
     */
    public void setCancelStatus(Integer cancelStatus) {
        this.cancelStatus = cancelStatus;
    }

    /**
     * @return The currency
     */
    public Object getCurrency() {
        return currency;
    }

    /**
     * @param currency The currency
     */
    public void setCurrency(Object currency) {
        this.currency = currency;
    }

    /**
     * @return The adaptivePaypal
     */
    public Object getAdaptivePaypal() {
        return adaptivePaypal;
    }

    /**
     * @param adaptivePaypal The adaptive_paypal
     */
    public void setAdaptivePaypal(Object adaptivePaypal) {
        this.adaptivePaypal = adaptivePaypal;
    }

    /**
     * @return The totalDistance
     */
    public Integer getTotalDistance() {
        return totalDistance;
    }

    /**
     * @param totalDistance The total_distance
     */
    public void setTotalDistance(Integer totalDistance) {
        this.totalDistance = totalDistance;
    }

    /**
     * @return The updatedAt
     */
    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     * @param updatedAt The updated_at
     */
    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * @return The createdAt
     */
    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * @param createdAt The created_at
     */
    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }


    /**
     * Builds an entry by hand. Gson never runs this constructor when parsing, because the class
     * has no no-argument constructor. Fields not passed here stay null.
     */
    public UpcomingTripsDataExtra(Integer id, String vehicle_type, String created_at, String pick_up, String drop_location,
                                  String trip_num, Integer cancel_status, String pick_up_time, String today_date, Double pickup_lat,
                                  Double pickup_lon, Double drop_lat, Double drop_lon, Integer vechicle_id, String pickTime) {

        this.id = id;
        this.vehicleType = vehicle_type;
        this.createdAt = created_at;
        this.pickUp = pick_up;
        this.dropLocation = drop_location;
        this.tripNum = trip_num;
        this.cancelStatus = cancel_status;
        this.pickUpTime = pick_up_time;
        this.todayDate = today_date;
        this.pickupLat = pickup_lat;
        this.pickupLon = pickup_lon;
        this.dropLat = drop_lat;
        this.dropLon = drop_lon;
        this.vehicleId = vechicle_id;
        this.pickTime = pickTime;
    }
}
