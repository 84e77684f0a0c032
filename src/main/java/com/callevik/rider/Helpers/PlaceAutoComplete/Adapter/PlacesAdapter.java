/*
 * Shows place autocomplete predictions as RecyclerView rows and turns a tapped row into
 * coordinates. onBindViewHolder fills a row and gives it a click listener only when the
 * PlacesAutoComplete status is "OK". A click hides the keyboard, shows a progress dialog and calls
 * getLatLngFromAddress with the prediction's place id. That method queues a Volley GET to the
 * Google Geocoding API through Controller. The reply handler reads results[0].geometry.location,
 * hands the LatLng to MainActivity or ScheduleTripFragment according to page, then removes the
 * autocomplete fragment through backButtonFunction. setPlacesAutoComplete must be called before
 * the first bind, and context must be an AppCompatActivity for the fragment removal.
 */
package com.callevik.rider.Helpers.PlaceAutoComplete.Adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.maps.model.LatLng;
import com.callevik.rider.Activities.BaseActivity;
import com.callevik.rider.Activities.MainActivity;
import com.callevik.rider.Fragments.ScheduleTripFragment;
import com.callevik.rider.Helpers.Controller;
import com.callevik.rider.Helpers.PlaceAutoComplete.PlacesAutoComplete;
import com.callevik.rider.Helpers.PlaceAutoComplete.Prediction;
import com.callevik.rider.Helpers.Utils;
import com.callevik.rider.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlacesAdapter extends RecyclerView.Adapter<PlacesAdapter.ViewHolder> {

    /**
     * The rows' backing list, kept by the reference the caller passed. getItemCount returns its
     * size and onBindViewHolder reads it by position, so a caller that changes it must notify the
     * adapter.
     */
    private ArrayList<Prediction> placesList;
    /**
     * Null until setPlacesAutoComplete is called. onBindViewHolder calls getStatus on it for every
     * row, so the setter has to run before the first bind.
     */
    private PlacesAutoComplete placesAutoComplete;
    public Activity activity;
    public Context context;
    /**
     * Passed through unchanged as the first argument of onPlaceSelected.
     */
    String layout;
    /**
     * Picks the receiver and the fragment to remove: "MainActivity" or "Sheduletrip". Any other
     * value still hides the dialog, but it delivers nothing and removes no fragment.
     */
    String page;

    public PlacesAdapter(ArrayList<Prediction> placesList, Activity activity, Context context, String layout, String page) {
        this.placesList = placesList;
        this.activity = activity;
        this.context = context;
        this.layout = layout;
        this.page = page;
    }

    public void setPlacesAutoComplete(PlacesAutoComplete placesAutoComplete) {
        this.placesAutoComplete = placesAutoComplete;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
        View view = activity.getLayoutInflater().inflate(R.layout.adapter_placesautocomplete, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        final Prediction prediction = placesList.get(i);
        // Rows are filled and made clickable only for an "OK" status. For any other status, the
        // holder keeps whatever the previous bind gave it.
        if (placesAutoComplete.getStatus().equals("OK")) {
            viewHolder.name.setText(prediction.getStructuredFormatting().getMainText());
            viewHolder.location.setText(prediction.getStructuredFormatting().getSecondaryText());
            viewHolder.places_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideKeyBoard();
                    // The dialog shown here is hidden in the response handler, just before the
                    // coordinates are delivered, or when the lookup fails.
                    BaseActivity.showProgressDialog(activity);
                    // The prediction's description is delivered as the address text. Only its
                    // place id goes into the geocoding request.
                    getLatLngFromAddress(layout,page,prediction.getDescription(),prediction.getPlaceId(),prediction);

                }
            });

        }
    }

    public void backButtonFunction(String page) {
        // Runs for every page value, before the page check.
        MainActivity.frameClickable(false);

        if (page.equals("MainActivity")) {
            removeFragment("PlacesAutoCompleteFragment");
        } else if (page.equals("Sheduletrip")) {
            removeFragment("ScheduleTripPlacesAutoCompleteFragment");
        }

    }

    /**
     * Clears Utils.CURRENT_TAG, then removes the fragment registered under Tag. A context that is
     * not an AppCompatActivity makes the cast throw ClassCastException.
     */
    public void removeFragment(String Tag) {
        Utils.CURRENT_TAG = null;
        FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(Tag);
        fm.beginTransaction().remove(fragment).commit();
    }

    @Override
    public int getItemCount() {
        return placesList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView name,location;
        LinearLayout places_layout;

        ViewHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.place_name);
            location = itemView.findViewById(R.id.place_detail);
            places_layout = itemView.findViewById(R.id.view_layout);
        }
    }

    private void hideKeyBoard(){
        // Only the focused view's window token can close the soft keyboard, so with nothing
        // focused the call is skipped.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void getLatLngFromAddress(String layout,String page, String geoAddress,String place_id,Prediction prediction) {

        // The lookup is by place id, so geoAddress plays no part in the request and is only handed
        // on to the receiver.
        String url = "https://maps.googleapis.com/maps/api/geocode/json?place_id=" + place_id + "&key=" + activity.getString(R.string.map_api_key);
        System.out.println("json rl"+url);

        JsonObjectRequest objectRequest =  new JsonObjectRequest(Request.Method.GET, url,null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Volley delivers this callback on the main thread, which lets it touch the
                // dialog, toasts and fragments directly.
                Log.d(Controller.TAG,response.toString());
                System.out.println("enter after url response"+response);
                try {

                    // Parsing json object response
                    // response will be a json object

                    JSONArray resultsArray = response.getJSONArray("results");
                    System.out.println("enter the values of the"+resultsArray);


                    // An empty "results" array makes getJSONObject(0) throw. The outer catch hides
                    // the dialog and asks to try again, so nothing is delivered.
                    Log.d("test", "formattted address:" + resultsArray.getJSONObject(0).getString("formatted_address"));
                    try {
                        // Both values come from results[0].geometry.location. If either is
                        // missing, getDouble throws JSONException, which the inner catch takes
                        // as the outer one does.
                        Double lat = ((JSONArray) response.get("results")).getJSONObject(0)
                                .getJSONObject("geometry").getJSONObject("location").getDouble("lat");
                        Double lng = ((JSONArray) response.get("results")).getJSONObject(0)
                                .getJSONObject("geometry").getJSONObject("location").getDouble("lng");
                        Log.e("Longitute~~~~",String.valueOf(lng));
                        Log.e("Latitude~~~~",String.valueOf(lat));

                        if (lat!=null && lng !=null) {
                            LatLng latLng = new LatLng(lat,lng);
                            BaseActivity.hideProgressDialog();
                            // The dialog is hidden before delivery, and backButtonFunction runs
                            // after it, so the autocomplete fragment is removed only once the
                            // receiver has the place.
                            if(page.equals("MainActivity")){
                                Log.i(Controller.TAG, "onResponse: if page called-->"+ page);
                                ((MainActivity) activity).onPlaceSelected(layout,geoAddress, prediction,latLng);
                            }else if(page.equals("Sheduletrip")){
                                Log.i(Controller.TAG, "onResponse: else page called-->"+page);
                                // A static call on ScheduleTripFragment, so no fragment instance
                                // is looked up here.
                                ScheduleTripFragment.onPlaceSelected(layout,geoAddress, prediction,latLng);
                            }
                            backButtonFunction(page);
                        }
                        else{
                            Toast.makeText(activity, R.string.please_try_again, Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        BaseActivity.hideProgressDialog();
                        Toast.makeText(activity, R.string.please_try_again, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    BaseActivity.hideProgressDialog();
                    Toast.makeText(activity, R.string.please_try_again, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Reached on network failures, on timeouts after the retry and on non-2xx HTTP
                // replies. Each ends with the dialog hidden and a retry prompt.
                VolleyLog.d(Controller.TAG, "Error: " + error.getMessage());
                System.out.println("exception of the url"+error.getMessage());
                BaseActivity.hideProgressDialog();
                Toast.makeText(activity, R.string.please_try_again, Toast.LENGTH_SHORT).show();
            }
        });



        // The first timeout is 20 000 ms, with one retry and a backoff multiplier of 1.0. Volley
        // grows the timeout by timeout times multiplier, so the retry waits 20 000 + 20 000 × 1.0
        // = 40 000 ms.
        objectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0F));
        // Adding request to request queue
        Controller.getInstance().addToRequestQueue(objectRequest);


    }


    private static void getLatLong(JSONObject jsonObject) {


    }

}
