/*
 * Shows a user's scheduled trips in a RecyclerView and lets the user edit or cancel each one that
 * is still pending. The fragment supplies the list; each DataListHolder fills its row from one
 * UpcomingTripsDataExtra and wires a popup menu to that trip. Edit hands the trip's fields to
 * ScheduleTripFragment in a Bundle, and cancel confirms in a dialog before posting a cancel
 * request and reporting success through the static successResponse. Paging uses isLoading and
 * isMoreDataAvailable: binding the last row asks the listener for more, and notifyDataChanged must
 * be called afterwards so a later bind can ask again.
 */
package com.callevik.rider.Adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.callevik.rider.Activities.BaseActivity;
import com.callevik.rider.Activities.MainActivity;
import com.callevik.rider.CustomViews.CustomTextView;
import com.callevik.rider.Fragments.UpcomingTripsFragment;
import com.callevik.rider.Helpers.Retrofit.APIClient;
import com.callevik.rider.Helpers.Retrofit.APIInterface;
import com.callevik.rider.Helpers.Utils;
import com.callevik.rider.Models.ScheduleCustomerCancel;
import com.callevik.rider.Models.SendInvoiceModel;
import com.callevik.rider.Models.UpcomingTripsDataExtra;
import com.callevik.rider.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every view type reported is TYPE_NORMAL, so rows are always DataListHolder instances and each
 * position maps one-to-one onto dataList.
 */
public class UpcomingTripsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These three fields are static and are set by the constructor, so building a second adapter
     * replaces the context, activity and fragment seen by every holder and by the static
     * sendInvoice.
     */
    private static Context context;
    private static MainActivity activity;
    private static UpcomingTripsFragment fragment;

    /**
     * The adapter keeps the caller's list reference rather than a copy, so changes the caller
     * makes to that list show after the next notify call.
     */
    private List<UpcomingTripsDataExtra> dataList;
    public String strCurrency;
    public final int TYPE_NORMAL = 0;
    public final int TYPE_LOAD = 1;
    public String TAG = "UpcomingTripsAdapter";
    OnLoadMoreListener loadMoreListener;
    /**
     * isLoading blocks repeat load-more calls while a page is in flight, and isMoreDataAvailable
     * stops them once the caller reports the last page.
     */
    boolean isLoading = false, isMoreDataAvailable = true;
    /**
     * Set from outside the adapter; a successful cancel is reported only while this is non-null.
     */
    public static SuccessResponse successResponse;

    public UpcomingTripsAdapter(Context context, List<UpcomingTripsDataExtra> dataList, UpcomingTripsFragment fragment, MainActivity activity) {
        this.context = context;
        this.dataList = dataList;
        this.fragment = fragment;
        this.activity = activity;
    }

    /**
     * Swaps in a new list reference and redraws; isLoading is left as it is, so only
     * notifyDataChanged ends a pending load.
     */
    public void updateAdapter(List<UpcomingTripsDataExtra> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();

    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_NORMAL;
    }

    /**
     * Inflates the trip row layout for TYPE_NORMAL and the load-more layout for any other type.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        Log.i(TAG, "onCreateViewHolder: " + viewType);

        if (viewType == TYPE_NORMAL) {
            return new DataListHolder(inflater.inflate(R.layout.adapter_upcomingtrips1, parent, false));
        } else {
            return new LoadHolder(inflater.inflate(R.layout.layout_load_more, parent, false));

        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Log.i(TAG, "onBindViewHolder: loadmore outside-->" + isMoreDataAvailable + " " + isLoading + " ");
        if (loadMoreListener != null)
            Log.i(TAG, "onBindViewHolder: loadMoreListener not null");
        // Fires when the last row is bound: with 10 trips, binding position 9 meets 9 >= 10 - 1,
        // so if more data is expected and no load is running, isLoading becomes true before the
        // listener runs, and rebinding row 9 will not fire again.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            Log.i(TAG, "onBindViewHolder: loadmore");
            isLoading = true;
            loadMoreListener.onLoadMore();
        }
        // Cast is sound because getItemViewType yields TYPE_NORMAL for every position, so
        // onCreateViewHolder always built a DataListHolder.
        if (getItemViewType(position) == TYPE_NORMAL)
            ((DataListHolder) holder).bindData(dataList.get(position));


    }

    /**
     * An empty list gives zero rows, so onBindViewHolder never runs and load-more is never
     * triggered by binding.
     */
    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /*
   View holder for one scheduled trip
   */
    class DataListHolder extends RecyclerView.ViewHolder {
        RelativeLayout llUpcomingHeader, rlTopview;
        CustomTextView txtCategory, txtDate, txtTime, txtPickuplocation, txtDroplocation, txtPaymentMethod,
                txtStarttime, txtEndtime, txtPaid_Notpaid;
        /**
         * These holder fields are read once from the app's private shared preferences when the
         * holder is created.
         */
        private String userId, strCurrency;
        private ImageView ivPaymentMethod, ivEditDelMenu;

        /**
         * Only the views bindData uses are looked up here; the other declared text views and
         * rlTopview stay null.
         */
        DataListHolder(View itemView) {
            super(itemView);
            SharedPreferences prefs = context.getSharedPreferences(Utils.MY_PREFS_NAME,
                    Context.MODE_PRIVATE);
            userId = prefs.getString(Utils.SP_CURRENCY, null);
            strCurrency = prefs.getString(Utils.SP_CURRENCY, null);
            llUpcomingHeader = itemView.findViewById(R.id.ll_ridehistory);
            txtCategory = itemView.findViewById(R.id.txt_category);
            txtDate = itemView.findViewById(R.id.txt_date);
            txtTime = itemView.findViewById(R.id.txt_time);
            txtPickuplocation = itemView.findViewById(R.id.txt_locationone);
            txtDroplocation = itemView.findViewById(R.id.txt_locationtwo);


            ivPaymentMethod = itemView.findViewById(R.id.iv_payment_method);
            ivEditDelMenu = itemView.findViewById(R.id.iv_menu);
        }

        /**
         * Called on every bind, including when a recycled holder is reused, so each branch sets
         * both the status icon and the menu visibility explicitly to avoid keeping the previous
         * trip's state.
         */
        void bindData(final UpcomingTripsDataExtra datalistModel) {
            txtDroplocation.setText(datalistModel.getDropLocation());
            txtPickuplocation.setText(datalistModel.getPickUp());
            // Only the text "0" keeps the trip editable: it shows the waiting icon and the
            // edit/cancel menu, while "1" and any other value show the cancelled icon and hide the
            // menu.
            String cancelStatus = String.valueOf(datalistModel.getCancelStatus());
            if (cancelStatus != null) {
                switch (cancelStatus) {
                    case "0":
                        ivPaymentMethod.setImageResource(R.mipmap.img_waiting_list_circle);
                        ivEditDelMenu.setVisibility(View.VISIBLE);
                        break;
                    case "1":
                        ivPaymentMethod.setImageResource(R.mipmap.img_cancelled_booking);
                        ivEditDelMenu.setVisibility(View.GONE);
                        break;
                    default:
                        ivPaymentMethod.setImageResource(R.mipmap.img_cancelled_booking);
                        ivEditDelMenu.setVisibility(View.GONE);
                        break;
                }

            }
            txtTime.setText(context.getString(R.string.pickup_time_at) + datalistModel.getPickUpTime());
            // Underscores in the vehicle type become spaces, so "mini_suv" is shown as "mini suv"
            // after the category label.
            txtCategory.setText(context.getString(R.string.Category) + datalistModel.getVehicleType().replaceAll("_", " "));

            String todayDate = datalistModel.getTodayDate();

            // Date arrives as year-month-day and is shown as Mon-day-year
            if (todayDate != null && (!todayDate.equals("null"))) {

                String getYear = null, getDatefgh = null, getMonth = null;
                // The date must have at least three dash-separated parts: index 0 is the year, 1
                // the month and 2 the day.
                String[] fromSubDate = todayDate.split("-");
                for (int i = 0; i < fromSubDate.length; i++) {

                    getYear = fromSubDate[0];
                    getMonth = fromSubDate[1];
                    getDatefgh = fromSubDate[2];

                }
                Log.i("getYear", "" + getYear);
                Log.i("getDatefg", "" + getDatefgh);
                Log.i("getMonth", "" + getMonth);
                Calendar c = Calendar.getInstance();

                // Calendar months start at 0, so month 3 is set as 2 and formats as "March". That
                // name uses the default locale and is cut to its first three letters, giving e.g.
                // "Mar-07-" followed by the year. The day is set to 1 first, so that today's day
                // (e.g. the 30th) does not roll a shorter month into the next one.
                int month = Integer.parseInt(getMonth);
                SimpleDateFormat month_date = new SimpleDateFormat("MMMM");
                c.set(Calendar.DAY_OF_MONTH, 1);
                c.set(Calendar.MONTH, month - 1);
                String month_name = month_date.format(c.getTime());
                Log.i("month_name", "" + month_name);

                // Takes the first three characters of the full month name; the day and year are
                // shown as they arrived, so a zero-padded day such as 07 keeps its leading zero.
                String actualyMonth = month_name.substring(0, 3).concat("");
                txtDate.setText(context.getString(R.string.pickup_date_at) + actualyMonth + "-" + getDatefgh + "-" + getYear);

            }


            llUpcomingHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.getTag();

                }
            });

            // The popup is created on each tap and captures this row's trip, so the menu actions
            // always act on the trip bound when the menu was opened.
            ivEditDelMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final PopupMenu popup = new PopupMenu(context, ivEditDelMenu);
                    MenuInflater inflater = popup.getMenuInflater();
                    inflater.inflate(R.menu.upcoming_menu, popup.getMenu());
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                // Numbers such as the id, coordinates and vehicle id are passed as
                                // strings through String.valueOf, and the dates and places as the
                                // raw strings from the model.
                                case R.id.upcoming_edit:
                                    Log.i("UpcomingTripAdapter", "onMenuItemClick:--> " + datalistModel.getId());
                                    Bundle args = new Bundle();
                                    // The key is stored with itself as value; its presence tells
                                    // the next fragment that it is editing a trip rather than
                                    // creating one.
                                    args.putString(Utils.B_EDITSCHEDULETRIP, Utils.B_EDITSCHEDULETRIP);
                                    args.putString(Utils.B_EDIT_BOOKINGID_SCHEDULETRIP, String.valueOf(datalistModel.getId()));
                                    args.putString(Utils.B_EDIT_PICKUP_DATE_SCHEDULETRIP, datalistModel.getTodayDate());
                                    args.putString(Utils.B_EDIT_PICKUP_TIME_SCHEDULETRIP, datalistModel.getPickUpTime());
                                    args.putString(Utils.B_EDIT_PICKUP_LAT_SCHEDULETRIP, String.valueOf(datalistModel.getPickupLat()));
                                    args.putString(Utils.B_EDIT_PICKUP_LNG_SCHEDULETRIP, String.valueOf(datalistModel.getPickupLon()));
                                    args.putString(Utils.B_EDIT_DROP_LAT_SCHEDULETRIP, String.valueOf(datalistModel.getDropLat()));
                                    args.putString(Utils.B_EDIT_DROP_LNG_SCHEDULETRIP, String.valueOf(datalistModel.getDropLon()));
                                    args.putString(Utils.B_EDIT_PICKUP_LOCATION_SCHEDULETRIP, datalistModel.getPickUp());
                                    args.putString(Utils.B_EDIT_DROP_LOCATION_SCHEDULETRIP, datalistModel.getDropLocation());
                                    args.putString(Utils.B_EDIT_CATEGORY_SCHEDULETRIP, datalistModel.getVehicleType());
                                    args.putString(Utils.B_EDIT_CATEGORY_ID_SCHEDULETRIP, String.valueOf(datalistModel.getVehicleId()));
                                    // The map frame is made clickable before ScheduleTripFragment
                                    // is swapped into frame_map with a fade-in.
                                    MainActivity.frameClickable(true);
                                    Utils.switchContent(R.id.frame_map, "ScheduleTripFragment", activity, args, Utils.AnimationType.FADE_IN);

                                    // Returning false reports the click as not consumed after the
                                    // screen switch has already been started.
                                    return false;
                                case R.id.upcoming_cancel:
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    // Back presses and outside taps cannot close the dialog, so
                                    // the user must pick Yes or No.
                                    builder.setCancelable(false);
                                    // The app font is loaded from assets using the path held in
                                    // the App_Font string, and one span of it is set on the title,
                                    // message and both button labels.
                                    Typeface font = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.App_Font));
                                    BaseActivity.CustomTFSpan font1 = new BaseActivity.CustomTFSpan(font);
                                    SpannableString spannableString = new SpannableString(context.getString(R.string.upcomingtrips_cancel_title));
                                    spannableString.setSpan(font1, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    SpannableString spannableString1 = new SpannableString(context.getString(R.string.upcomingtrips_are_you_sure_cancel));
                                    spannableString1.setSpan(font1, 0, spannableString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    SpannableString spannableString2 = new SpannableString(context.getString(R.string.yes));
                                    spannableString2.setSpan(font1, 0, spannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    SpannableString spannableString3 = new SpannableString(context.getString(R.string.no));
                                    spannableString3.setSpan(font1, 0, spannableString3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    builder.setTitle(spannableString);
                                    builder.setMessage(spannableString1);
                                    // Yes sends the cancel request for this row's booking id; the
                                    // dialog closes itself as the button is pressed, with no
                                    // explicit dismiss needed.
                                    builder.setPositiveButton(spannableString2, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            String book = String.valueOf(datalistModel.getId());
                                            Log.i(TAG, "onClick: book===>" + book);
                                            callCancelScheduledTrips(book);

                                        }
                                    });
                                    builder.setNegativeButton(spannableString3, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    AlertDialog alert11 = builder.show();
                                default:
                                    return false;
                            }
                        }
                    });
                    // The menu is anchored to the row's menu icon.
                    popup.show();
                }
            });


        }

        /**
         * Posts a cancel request for one booking and reports success through the static
         * successResponse.
         */
        private void callCancelScheduledTrips(String book) {
            HashMap<String, Object> jsonParams = new HashMap<>();
            jsonParams.put("mode", "schedule_customer_cancel");
            jsonParams.put("booking_id", book);


            Log.i("load-->", "~~~" + jsonParams);
            // The request carries the authorization key header and the two parameters above as its
            // body map.
            Call<ScheduleCustomerCancel> call = APIClient.getClient().create(APIInterface.class).doUpcomingCancelModel(Utils.X_AUTHORIZATION_KEY, jsonParams);
            Log.i("UpcomingTrips", "load:--> " + call.request().url().toString());
            // The progress dialog is shown before the call is queued and hidden first thing in
            // both onResponse and onFailure.
            BaseActivity.showProgressDialog(context);

            call.enqueue(new Callback<ScheduleCustomerCancel>() {
                @Override
                public void onResponse(Call<ScheduleCustomerCancel> call, Response<ScheduleCustomerCancel> response) {
                    BaseActivity.hideProgressDialog();
                    // Any status other than 200 or 201 ends here with only the progress dialog
                    // hidden and no message to the user.
                    if (response.code() == Utils.RESPONSECODE_200 || response.code() == Utils.RESPONSECODE_201) {
                        // Success is judged by matching this exact message text, ignoring case; a
                        // null body makes requireNonNull throw.
                        if (Objects.requireNonNull(response.body()).getMessage().equalsIgnoreCase("Request saved successfully.")) {
                            HashMap<String, Object> response1 = new HashMap<>();

                            // The listener gets a one-entry map, bookingid mapped to cancel, to
                            // tell it a trip was cancelled.
                            response1.put("bookingid", "cancel");
                            if (successResponse != null)
                                successResponse.onSuccess(response1);


                        } else {
                            // Any other message text means the cancel was not saved, so the user
                            // is asked to try again.
                            BaseActivity.hideProgressDialog();
                            Toast.makeText(context, R.string.please_try_again, Toast.LENGTH_SHORT).show();
                        }


                    }

                }

                // On a network or parsing failure the user is shown nothing beyond the progress
                // dialog closing.
                @Override
                public void onFailure(Call<ScheduleCustomerCancel> call, Throwable t) {
                    Log.i("thrrrrooooo", "" + t);
                    BaseActivity.hideProgressDialog();
                    call.cancel();


                }
            });
        }


    }


//  Notified after a trip was cancelled

    public interface SuccessResponse {
        /**
         * From this adapter the map always holds the single entry bookingid mapped to cancel.
         */
        void onSuccess(HashMap<String, Object> response);
    }

    /*
    Load more holder
     */
    static class LoadHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the load-more layout; no data is bound to it.
         */
        public LoadHolder(View itemView) {
            super(itemView);
        }
    }

    /*
    Sends the invoice of a booking by e-mail
     */
    private static void sendInvoice(String bookId) {
        // Static, so it shows its progress dialog and toasts on the shared static context set by
        // the most recent adapter.
        HashMap<String, Object> jsonParams = new HashMap<>();
        jsonParams.put("bookingid", bookId);
        Log.i("SendInvoice", "~~~~" + jsonParams);
        // Sent through the same client with the same authorization key as the cancel call, with
        // bookingid as the only parameter.
        Call<SendInvoiceModel> call = APIClient.getClient().create(APIInterface.class).sendInvoice(Utils.X_AUTHORIZATION_KEY, jsonParams);
        BaseActivity.showProgressDialog(context);
        call.enqueue(new Callback<SendInvoiceModel>() {
            @Override
            public void onResponse(Call<SendInvoiceModel> call, Response<SendInvoiceModel> response) {
                BaseActivity.hideProgressDialog();
                if (response.code() == Utils.RESPONSECODE_200 || response.code() == Utils.RESPONSECODE_201) {

                    // Three known message texts, compared ignoring case, each map to a toast; any
                    // other text, and any status other than 200 or 201, shows nothing.
                    if (response.body().getMessage().equalsIgnoreCase("Mail sent with pdf in attachment.")) {
                        Toast.makeText(context, "Your invoice has send successfully,Check your email", Toast.LENGTH_LONG).show();
                    } else if (response.body().getMessage().equalsIgnoreCase("Invalid booking id.")) {
                        Toast.makeText(context, "Booking id has invalid", Toast.LENGTH_LONG).show();
                    } else if (response.body().getMessage().equalsIgnoreCase("No such invoice.")) {
                        Toast.makeText(context, "There is no such invoice available here.", Toast.LENGTH_LONG).show();
                    }
                }


            }

            // Failure only hides the progress dialog and cancels the call.
            @Override
            public void onFailure(@NonNull Call<SendInvoiceModel> call, @NonNull Throwable t) {
                BaseActivity.hideProgressDialog();
                call.cancel();

            }


        });


    }


    /*
  Interface for loading more items
   */

    public interface OnLoadMoreListener {
        /**
         * Called at most once per page, because onBindViewHolder sets isLoading before calling it.
         */
        void onLoadMore();
    }

    /**
     * The caller sets this to false after the last page arrives so that binding the last row stops
     * asking for more.
     */
    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /* Refreshes the list and ends the loading state */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        // Clearing isLoading lets the next bind of the last row ask for another page; if this is
        // never called after a load, paging stops for good.
        isLoading = false;
    }

    /**
     * A null listener turns paging off, because onBindViewHolder checks for it before calling
     * onLoadMore.
     */
    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }
}
