/*
 * Holds the app-wide constants shared by the network, preference and fragment code, plus two UI
 * helpers. switchContent maps a fragment name to a new fragment, attaches the caller's bundle,
 * picks an animation from AnimationType and replaces whatever sits in the container. It then
 * records the name in the static CURRENT_TAG. rlLayoutAnimation plays a platform fade on a
 * RelativeLayout and shows or hides it to match. All state is static, and the helpers must run on
 * the main thread, as fragment transactions and view changes require.
 */
package com.callevik.rider.Helpers;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.callevik.rider.Fragments.PlacesAutoCompleteFragment;
import com.callevik.rider.Fragments.RideHistoryFragment;
import com.callevik.rider.Fragments.ForgotPasswordFragment;
import com.callevik.rider.Fragments.ResetPasswordFragment;
import com.callevik.rider.Fragments.SigninFragment;
import com.callevik.rider.Fragments.SignupFragment;
import com.callevik.rider.Fragments.ScheduleTripFragment;
import com.callevik.rider.Fragments.ScheduleTripPlacesAutoCompleteFragment;
import com.callevik.rider.Fragments.UpcomingTripsFragment;
import com.callevik.rider.R;
import com.callevik.rider.Referral.Fragments.InviteFriendsFragment;
import com.callevik.rider.Referral.Fragments.ReferralFragment;

/**
 * App-wide constants (server, preference files and keys, bundle keys) and the helpers that switch
 * fragments into a container and fade the no-internet banner.
 */
public class Utils {

    /**
     * switchContent sets no custom animation for FADE_OUT or null. rlLayoutAnimation treats every
     * value except FADE_IN, including null, as a fade-out that hides the layout.
     */
    public enum AnimationType {
        FADE_IN, FADE_OUT, SLIDE_IN_SLIDE_OUT, SLIDE_IN_SLIDE_OUT_RIGHT
    }

    /** Tag of the fragment last switched in; each fragment clears it when it removes itself. */
    public static String CURRENT_TAG = null;

    /** The app server's root; the system property callevik.base_url points it elsewhere. */
    public static final String BASE_URL = System.getProperty("callevik.base_url", "http://127.0.0.1:8080/");
    /**
     * This is the same root as BASE_URL, so it follows the callevik.base_url property too.
     */
    public static final String BASE_URL_CATEGORY_IMAGE = BASE_URL;
    public static final String X_AUTHORIZATION_KEY = "callevik-local-key";

    public static final int RESPONSECODE_200 = 200;
    public static final int RESPONSECODE_201 = 201;
    public static final int SPLASH_DISPLAY_LENGTH = 2000;

    // Preference files
    public static final String MY_PREFS_NAME = "callevik_user";
    public static final String MY_PREFS_CURRENCY_LANGUAGE = "callevik_currency_language";
    public static final String PREFS_NAME_CURRENCY = "callevik_currency_list";
    public static final String GLOBAL_STORED_ID = "callevik_global";

    // Keys in MY_PREFS_NAME
    public static final String SP_USERID = "user_id";
    public static final String SP_USER_FNAME = "user_fname";
    public static final String SP_USER_LNAME = "user_lname";
    public static final String SP_USER_EMAIL = "user_email";
    public static final String SP_USER_PRO_PIC = "user_pro_pic";
    public static final String SP_USER_DOB = "user_dob";
    public static final String SP_USER_STATE = "user_state";
    public static final String SP_USER_COUNTRY = "user_country";
    public static final String SP_USER_ADDRESS = "user_address";
    /**
     * The stored key string is what saved preferences depend on. The constant can be renamed
     * freely, but changing the value orphans data already written.
     */
    public static final String SP_USER_REFERAL_CODE = "user_referral_code";
    public static final String SP_OTP_STATUS = "otp_status";

    // Keys in MY_PREFS_CURRENCY_LANGUAGE
    public static final String SP_CURRENCY = "currency";
    public static final String SP_CURRENCY_SYMBOL = "currency_symbol";
    /**
     * The constant name and the stored key "currency_rate" differ. Readers and writers must both
     * go through this constant to hit the same preference.
     */
    public static final String SP_CURRENCY_COMMON_VALUES = "currency_rate";
    public static final String SP_LANGUAGE = "language";
    public static final String SP_LANGUAGE_TYPE = "language_type";
    public static final String SP_LANGUAGE_COUNTRY_TYPE = "language_country_type";

    // Bundle keys and values
    public static final String B_USERID = "b_user_id";
    public static final String B_AUTOCOMPLETELAYOUT = "b_autocomplete_layout";
    public static final String B_PICKUPAUTOCOMPLETELAYOUT = "pickup";
    public static final String B_DROPAUTOCOMPLETELAYOUT = "drop";
    public static final String B_EDITSCHEDULETRIP = "b_edit_schedule_trip";
    public static final String B_NORMALSCHEDULETRIP = "b_normal_schedule_trip";
    public static final String B_EDIT_BOOKINGID_SCHEDULETRIP = "b_edit_booking_id";
    public static final String B_EDIT_PICKUP_DATE_SCHEDULETRIP = "b_edit_pickup_date";
    public static final String B_EDIT_PICKUP_TIME_SCHEDULETRIP = "b_edit_pickup_time";
    public static final String B_EDIT_PICKUP_LAT_SCHEDULETRIP = "b_edit_pickup_lat";
    public static final String B_EDIT_PICKUP_LNG_SCHEDULETRIP = "b_edit_pickup_lng";
    public static final String B_EDIT_DROP_LAT_SCHEDULETRIP = "b_edit_drop_lat";
    public static final String B_EDIT_DROP_LNG_SCHEDULETRIP = "b_edit_drop_lng";
    public static final String B_EDIT_PICKUP_LOCATION_SCHEDULETRIP = "b_edit_pickup_location";
    public static final String B_EDIT_DROP_LOCATION_SCHEDULETRIP = "b_edit_drop_location";
    public static final String B_EDIT_CATEGORY_SCHEDULETRIP = "b_edit_category";
    public static final String B_EDIT_CATEGORY_ID_SCHEDULETRIP = "b_edit_category_id";

    /**
     * Replaces the content of the container with a new instance of the named fragment, tagged
     * with that name so the fragment can find and remove itself later.
     */
    public static void switchContent(int containerId, String fragmentName, FragmentActivity activity, Bundle args, AnimationType animation) {
        // This stays null for any name not listed in the switch. The method then returns without
        // starting a transaction or changing CURRENT_TAG.
        Fragment fragment = null;
        // The name must match a case label exactly, including letter case. A null fragmentName
        // throws NullPointerException from the string switch.
        switch (fragmentName) {
            case "ReferralFragment": fragment = new ReferralFragment(); break;
            case "InviteFriendsFragment": fragment = new InviteFriendsFragment(); break;
            case "PlacesAutoCompleteFragment": fragment = new PlacesAutoCompleteFragment(); break;
            case "RideHistoryFragment": fragment = new RideHistoryFragment(); break;
            case "SigninFragment": fragment = new SigninFragment(); break;
            case "SignupFragment": fragment = new SignupFragment(); break;
            case "ForgotPasswordFragment": fragment = new ForgotPasswordFragment(); break;
            case "ResetPasswordFragment": fragment = new ResetPasswordFragment(); break;
            case "ScheduleTripFragment": fragment = new ScheduleTripFragment(); break;
            case "ScheduleTripPlacesAutoCompleteFragment": fragment = new ScheduleTripPlacesAutoCompleteFragment(); break;
            case "UpcomingTripsFragment": fragment = new UpcomingTripsFragment(); break;
            default:
                break;
        }
        if (fragment == null) {
            return;
        }
        // args may be null, in which case the fragment gets no arguments bundle. Arguments must be
        // set before the fragment is added, so this step precedes the transaction.
        fragment.setArguments(args);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // setCustomAnimations only applies to operations added after it, so it must come before
        // replace below.
        if (animation == AnimationType.FADE_IN) {
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        } else if (animation == AnimationType.SLIDE_IN_SLIDE_OUT) {
            transaction.setCustomAnimations(R.anim.slide_left, R.anim.slide_out_left);
        } else if (animation == AnimationType.SLIDE_IN_SLIDE_OUT_RIGHT) {
            transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
        // replace removes every fragment currently in the container and adds this one with
        // fragmentName as its tag, so findFragmentByTag(fragmentName) finds it.
        // commitAllowingStateLoss lets the switch run even after onSaveInstanceState, but then the
        // switch can be lost if the activity is recreated. The commit itself runs later on the
        // main thread.
        transaction.replace(containerId, fragment, fragmentName).commitAllowingStateLoss();
        // This is set as soon as the commit is scheduled, before the fragment is attached. For
        // example, switching to "SignupFragment" makes CURRENT_TAG "SignupFragment" while the
        // previous fragment may still be showing.
        CURRENT_TAG = fragmentName;
    }

    /** FADE_IN shows the layout with a fade, FADE_OUT fades it away. */
    public static void rlLayoutAnimation(Context context, RelativeLayout layout, AnimationType animation) {
        boolean show = animation == AnimationType.FADE_IN;
        layout.startAnimation(AnimationUtils.loadAnimation(context, show ? android.R.anim.fade_in : android.R.anim.fade_out));
        // GONE rather than INVISIBLE, so the hidden layout also gives up its space in the parent.
        layout.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
