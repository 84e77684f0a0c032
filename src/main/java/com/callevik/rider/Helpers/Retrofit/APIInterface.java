/*
 * Declares the rider app's Retrofit calls. Each method returns a Call, and no request is sent
 * until the caller executes or enqueues it. Most are form-encoded POSTs that send the entries of a
 * HashMap as form fields, some with an X-Authorization header and some to .php paths without one.
 * doProfilePicuploadFile sends a multipart body instead. getPlaces is a GET that builds its
 * request from query parameters and parses the reply into PlacesAutoComplete, the type whose
 * status PlacesAdapter checks for "OK". Several methods share one path and differ only in the
 * params they send and the model the reply is parsed into.
 */
package com.callevik.rider.Helpers.Retrofit;

import com.callevik.rider.Helpers.PlaceAutoComplete.PlacesAutoComplete;
import com.callevik.rider.Models.AcceptDetailsModel;
import com.callevik.rider.Models.AppSettings.AppSettingsModel;
import com.callevik.rider.Models.CancelRideLaterModel;
import com.callevik.rider.Models.CashOnHandModel;
import com.callevik.rider.Models.CcavenueModel;
import com.callevik.rider.Models.EditRideLaterModel;
import com.callevik.rider.Models.FeedbackModel;
import com.callevik.rider.Models.ForgotPasswordModel;
import com.callevik.rider.Models.ForgotPasswordOTPModel;
import com.callevik.rider.Models.GetCountryModel;
import com.callevik.rider.Models.GetStateModel;
import com.callevik.rider.Models.LoginModel;
import com.callevik.rider.Models.LogoutModel;
import com.callevik.rider.Models.MobileEmailcheckingModel;
import com.callevik.rider.Models.PaymentPaypal.PayPalModel;
import com.callevik.rider.Models.ProfileModel;
import com.callevik.rider.Models.ProfilePicModel;
import com.callevik.rider.Models.ProfileUpdateModel;
import com.callevik.rider.Models.Referral.ReferralModel;
import com.callevik.rider.Models.ReferralgenerateModel;
import com.callevik.rider.Models.RegisterModel;
import com.callevik.rider.Models.RegisterOTPModel;
import com.callevik.rider.Models.Request.MapRequestModel;
import com.callevik.rider.Models.RequestCancelModel;
import com.callevik.rider.Models.RequestCountTimer.CountTimerModel;
import com.callevik.rider.Models.RequestTripCancel.CancelRequestModel;
import com.callevik.rider.Models.ResetPasswordModel;
import com.callevik.rider.Models.RideHistoryModel;
import com.callevik.rider.Models.RideLaterModel;
import com.callevik.rider.Models.RideLaterModels;
import com.callevik.rider.Models.RideLaterUpdateModel;
import com.callevik.rider.Models.ScheduleCustomerCancel;
import com.callevik.rider.Models.SendInvoiceModel;
import com.callevik.rider.Models.StripePayment.StripeModel;
import com.callevik.rider.Models.TripCancel.TripCancelModel;
import com.callevik.rider.Models.UpcomingTripsModel;
import com.callevik.rider.Models.VehicleCategoryModel;
import com.callevik.rider.Models.VehicletypeCategoryModel;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Retrofit endpoints for the rider app. Paths are relative, so each resolves against the base URL
 * of the Retrofit instance that creates this interface. Where present, X-Authorization is filled
 * from the argument named authorizationKey.
 */
public interface APIInterface {
    /**
     * Each map entry becomes one form field. Retrofit rejects a null map, key or value with
     * IllegalArgumentException when the request is created, so callers must leave absent values
     * out rather than put null.
     */
    @FormUrlEncoded
    @POST("api/v1/booking/appSetting")
    retrofit2.Call<AppSettingsModel> doCommonAPI(@Header("X-Authorization") String authorizationKey, @FieldMap HashMap<String, Object> params);

    /**
     * Same header-plus-map shape as the other api/v1 calls; only the path and the parsed
     * LoginModel differ.
     */
    @FormUrlEncoded
    @POST("api/v1/auth/login")
    Call<LoginModel> doGetLoginDetails(@Header("X-Authorization") String authorizationKey, @FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("api/v1/booking/Categories")
    Call<VehicleCategoryModel> doGetVehiclecategoryUpdateDetails(@Header("X-Authorization") String authorizationKey, @FieldMap HashMap<String, Object> params);


    @FormUrlEncoded
    @POST("api/v1/customer/forgetPassword")
    Call<ForgotPasswordModel> doGetForgotpasswordDetails(@Header("X-Authorization") String authorizationKey, @FieldMap HashMap<String, Object> params);


    /**
     * The trailing "?" leaves an empty query in the URL while the form fields still go in the
     * body. This call and the other .php calls take no X-Authorization header.
     */
    @FormUrlEncoded
    @POST("otp_verify.php?")
    Call<ForgotPasswordOTPModel> doGetOTPDetails(@FieldMap HashMap<String, Object> params);


    @FormUrlEncoded
    @POST("api/v1/customer/changePass")
    Call<ResetPasswordModel> doGetChangePasswordDetails(@Header("X-Authorization") String authorizationKey, @FieldMap HashMap<String, Object> params);


    /**
     * First of several methods on api/v1/booking/add. The same path also backs
     * doEditRideLaterModel, doGetServiceBookingDetails, doPayPalModel, doRideLaterModel,
     * doTripCancelAfterAccept, doUpcomingCancelModel, doGetcounttimer and doCancelTrip, so they
     * differ only in the params sent and the model the reply is parsed into.
     */
    @FormUrlEncoded
    @POST("api/v1/booking/add")
    Call<StripeModel> doStripeModels(@Header("X-Authorization") String authorizationKey, @FieldMap HashMap<String, Object> params);


    /**
     * Same path and header as doStripeModels, but the reply is parsed into EditRideLaterModel.
     */
    @FormUrlEncoded
    @POST("api/v1/booking/add")
    Call<EditRideLaterModel> doEditRideLaterModel(@Header("X-Authorization") String authorizationKey, @FieldMap HashMap<String, Object> params);


    /**
     * Same script as doAccepttripDetails, which adds a trailing "?". Both send only form fields
     * and parse the reply into different models.
     */
    @FormUrlEncoded
    @POST("trip_notification.php")
    Call<CcavenueModel> doCCAvenueModel(@FieldMap HashMap<String, Object> params);






//1st signup ne method
    @FormUrlEncoded
    @POST("api/v1/customer/add")
    Call<RegisterModel> doGetRegisterDetails(@Header("X-Authorization") String authorizationKey,@FieldMap HashMap<String, Object> params);


    //2nd signupne method
    @FormUrlEncoded
    @POST("add_customers.php?")
    Call<RegisterOTPModel> doGetResendOTPDetails( @FieldMap HashMap<String, Object> params);



    /**
     * The fixed query mode=view stays in the URL, while params go in the body.
     */
    @FormUrlEncoded
    @POST("vehicle_category.php?mode=view")
    Call<VehicletypeCategoryModel> doGetVehicleDetails(@FieldMap HashMap<String, Object> params);


    /**
     * Form fields only, with no header, and the reply is parsed into CashOnHandModel.
     */
    @FormUrlEncoded
    @POST("driver_edit.php")
    Call<CashOnHandModel> doCashNow(@FieldMap HashMap<String, Object> params);




//sendOtp driver api method
    @FormUrlEncoded
    @POST("api/v1/driver/sendOTP")
    Call<MobileEmailcheckingModel> doGetMobileEmailchecking(@Header("X-Authorization") String authorizationKey,@FieldMap HashMap<String, Object> params);





//update profile ne method
    @FormUrlEncoded
    @POST("api/v1/customer/update")
    Call<ProfileUpdateModel> doGetprofileUpdateDetails(@Header("X-Authorization") String authorizationKey,@FieldMap HashMap<String, Object> params);


    //profile ne method
    @FormUrlEncoded
    @POST("api/v1/customer/view")
    Call<ProfileModel> doGetprofileDetails(@Header("X-Authorization") String authorizationKey, @FieldMap HashMap<String, Object> params);





    /**
     * Unlike doProfilePicuploadFile, this sends form fields only, so no file body can go with it.
     */
    @FormUrlEncoded
    @POST("customer_profile_update.php")
    Call<ProfilePicModel> doGetprofilePhotoUpdateDetails(@FieldMap HashMap<String, Object> params);



    @FormUrlEncoded
    @POST("trip_notification.php?")
    Call<AcceptDetailsModel> doAccepttripDetails( @FieldMap HashMap<String,Object> params);


    /**
     * doGetStateDetails below takes the same header and map shape and parses into GetStateModel.
     */
    @FormUrlEncoded
    @POST("api/v1/booking/countriesList")
    Call<GetCountryModel> doGetCountryDetails(@Header("X-Authorization") String authorizationKey, @FieldMap HashMap<String, Object> params);


    //Get jo h Vo State dekhne k liye..........
    @FormUrlEncoded
    @POST("api/v1/booking/stateList")
    Call<GetStateModel> doGetStateDetails(@Header("X-Authorization") String authorizationKey, @FieldMap HashMap<String, Object> params);






    /**
     * This and doGetRideHistoryDetails both parse into RideHistoryModel from different paths. Only
     * this one sends the X-Authorization header.
     */
    @FormUrlEncoded
    @POST("api/v1/booking/history/past")
    Call<RideHistoryModel> doRideHistoryModel(@Header("X-Authorization") String authorizationKey, @FieldMap HashMap<String, Object> params);


    //Ride Ne Method
    @FormUrlEncoded
    @POST("customer_trip_view.php?")
    Call<RideHistoryModel> doGetRideHistoryDetails(@FieldMap HashMap<String, Object> params);


    //Upcoming ne method

    @FormUrlEncoded
    @POST("customer_trip_view.php?")
    Call<UpcomingTripsModel> doGetUpcomingTripsDetails( @FieldMap HashMap<String, Object> params);


    //Cancel ne method

    @FormUrlEncoded
    @POST("customer_location.php?")
    Call<CancelRideLaterModel> doGetCancelUpcomingTripsDetails(@FieldMap HashMap<String, Object> params);



    /**
     * customer_location.php? also backs doGetCancelUpcomingTripsDetails and
     * doGetServiceLaterUpdateBookingDetails. Each of the three parses the reply into its own
     * model.
     */
    @FormUrlEncoded
    @POST("customer_location.php?")
    Call<RideLaterModel> doGetServiceLaterBookingDetails(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("customer_location.php?")
    Call<RideLaterUpdateModel> doGetServiceLaterUpdateBookingDetails(@FieldMap HashMap<String, Object> params);






//ye hh kind of appointment ke liya
    @FormUrlEncoded
    @POST("api/v1/booking/add")
    Call<MapRequestModel> doGetServiceBookingDetails(@Header("X-Authorization") String authorizationKey, @FieldMap HashMap<String, Object> params);

    /**
     * Posts to its own path, while doTripCancelAfterAccept and doCancelTrip post to
     * api/v1/booking/add.
     */
    @FormUrlEncoded
    @POST("api/v1/booking/customer_timeout_cancel")
    Call<RequestCancelModel> doGetServiceBookingCancelDetails(@Header("X-Authorization") String authorizationKey, @FieldMap HashMap<String, Object> params);


    @FormUrlEncoded
    @POST("api/v1/customer/feedback")
    Call<FeedbackModel> addFeedback(@Header("X-Authorization") String authorizationKey, @FieldMap HashMap<String, Object> params);


//payment ne method
    @FormUrlEncoded
    @POST("api/v1/chargeStripe")
    Call<PayPalModel> doStripeModel(@Header("X-Authorization") String authorizationKey, @FieldMap HashMap<String, Object> params);

    /**
     * Posts to api/v1/booking/add, yet parses into the same PayPalModel as doStripeModel, which
     * posts to api/v1/chargeStripe.
     */
    @FormUrlEncoded
    @POST("api/v1/booking/add")
    Call<PayPalModel> doPayPalModel(@Header("X-Authorization") String authorizationKey, @FieldMap HashMap<String, Object> params);



//invoice email ke liya
    @FormUrlEncoded
    @POST("api/v1/booking/history/mailInvoice")
    Call<SendInvoiceModel> sendInvoice(@Header("X-Authorization") String authorizationKey, @FieldMap HashMap<String,Object> params);



    @FormUrlEncoded
    @POST("api/v1/customer/logout")
    Call<LogoutModel> doGetLogoutDetails(@Header("X-Authorization") String authorizationKey, @FieldMap HashMap<String, Object> params);

    /**
     * Sends no X-Authorization header, and the reply is parsed into PayPalModel as well.
     */
    @FormUrlEncoded
    @POST("api/v1/languageUpdate")
    Call<PayPalModel> dolanguageUpdate(@FieldMap HashMap<String,Object> params);



    @FormUrlEncoded
    @POST("api/v1/booking/add")
    Call<RideLaterModels>doRideLaterModel(@Header("X-Authorization") String authorizationKey,@FieldMap HashMap<String,Object> params);
    /**
     * Parses into UpcomingTripsModel, the same model as the header-less doGetUpcomingTripsDetails.
     */
    @FormUrlEncoded
    @POST("api/v1/booking/history/upcoming")
    Call<UpcomingTripsModel> doUpcomingModel(@Header("X-Authorization") String authorizationKey,@FieldMap HashMap<String,Object> params);
    @FormUrlEncoded
    @POST("api/v1/booking/add")
    Call<TripCancelModel> doTripCancelAfterAccept(@Header("X-Authorization") String authorizationKey,@FieldMap HashMap<String,Object> params);
    @FormUrlEncoded
    @POST("api/v1/booking/add")
    Call<ScheduleCustomerCancel> doUpcomingCancelModel(@Header("X-Authorization") String authorizationKey,@FieldMap HashMap<String,Object> params);

    @Multipart
    @POST("api/v1/customer/uploadImage")
    Call<ProfilePicModel> doProfilePicuploadFile(@Header("X-Authorization") String authorizationKey,@Part("id") RequestBody customerId,
                                                 @Part MultipartBody.Part file);
    //Referral ne method
    @FormUrlEncoded
    @POST("api/v1/my_referrals")
    Call<ReferralModel> doGetViewReferal(@Header("X-Authorization") String authorizationKey,@FieldMap HashMap<String, Object> params);
    /**
     * "json" resolves against the creating instance's base URL, like every other path here.
     * Retrofit encodes each argument into the query string and leaves out any argument that is
     * null.
     */
    @GET("json")
    Call<PlacesAutoComplete> getPlaces(
            @Query("input") String input,
            @Query("location") String location,
            @Query("key") String key,
            @Query("radius") String radius,
            @Query("language") String language);

    //Referral ne method
    @FormUrlEncoded
    @POST("api/v1/generateReferralUser")
    Call<ReferralgenerateModel> doGenerateCode(@Header("X-Authorization") String authorizationKey, @FieldMap HashMap<String, Object> params);



    /**
     * Same booking/add path as doCancelTrip below, with the reply parsed into CountTimerModel.
     */
    @FormUrlEncoded
    @POST("api/v1/booking/add")
    Call<CountTimerModel> doGetcounttimer(@Header("X-Authorization") String authorizationKey, @FieldMap HashMap<String, Object> params);

    /**
     * Last of the booking/add calls, with the reply parsed into CancelRequestModel.
     */
    @FormUrlEncoded
    @POST("api/v1/booking/add")
    Call<CancelRequestModel> doCancelTrip(@Header("X-Authorization") String authorizationKey, @FieldMap HashMap<String, Object> params);

}
