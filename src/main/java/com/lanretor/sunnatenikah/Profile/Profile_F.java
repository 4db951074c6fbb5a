/*
 * Builds the Profile tab from values cached in the shared preferences. It then asks the server for
 * the current likes and visitors counts and overwrites those two fields when the answer arrives.
 * The request is sent on every onCreateView through the shared Volley queue, and only the two
 * TextViews are kept as fields for the asynchronous callback. Upadting rebuilds the whole main
 * menu fragment rather than this one, so this tab is recreated and fetches its counts again.
 */
package com.lanretor.sunnatenikah.Profile;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.lanretor.sunnatenikah.CodeClasses.Functions;
import com.lanretor.sunnatenikah.CodeClasses.Variables;
import com.lanretor.sunnatenikah.Main_Menu.MainMenuActivity;
import com.lanretor.sunnatenikah.Main_Menu.MainMenuFragment;
import com.lanretor.sunnatenikah.Main_Menu.RelateToFragment_OnBack.RootFragment;
import com.lanretor.sunnatenikah.NewUser.Interface.Updateable;
import com.lanretor.sunnatenikah.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Profile tab. Shows the signed-in user's profile as registration stored it, with the likes and
 * visitors counts fetched from Variables.getUserInfo.
 */
public class Profile_F extends RootFragment implements Updateable {

    private TextView likes, visitors;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_, container, false);
        // A static reference set in MainMenuActivity.onCreate, so this tab relies on that activity
        // having created it.
        SharedPreferences sharedPreferences = MainMenuActivity.sharedPreferences;

        Glide.with(this).load(sharedPreferences.getString(Variables.u_pic, "")).into((ImageView) view.findViewById(R.id.profile_pic));
        ((TextView) view.findViewById(R.id.profile_name)).setText(sharedPreferences.getString(Variables.f_name, "") + " " + sharedPreferences.getString(Variables.l_name, ""));
        ((TextView) view.findViewById(R.id.profile_age)).setText(sharedPreferences.getString(Variables.birth_day, ""));
        ((TextView) view.findViewById(R.id.profile_gender)).setText(sharedPreferences.getString(Variables.gender, ""));
        ((TextView) view.findViewById(R.id.profile_location)).setText(sharedPreferences.getString(Variables.u_city, "") + "," + sharedPreferences.getString(Variables.u_state, ""));
        ((TextView) view.findViewById(R.id.profile_education)).setText(sharedPreferences.getString(Variables.u_education, ""));
        ((TextView) view.findViewById(R.id.profile_job)).setText(sharedPreferences.getString(Variables.u_job, ""));
        ((TextView) view.findViewById(R.id.profile_caste)).setText(sharedPreferences.getString(Variables.caste, ""));
        ((TextView) view.findViewById(R.id.profile_email)).setText(sharedPreferences.getString(Variables.u_email, ""));
        ((TextView) view.findViewById(R.id.profile_phone)).setText(sharedPreferences.getString(Variables.u_phonenumber, ""));
        ((TextView) view.findViewById(R.id.profile_guardian)).setText(sharedPreferences.getString(Variables.u_Gphonenumber, ""));
        likes = view.findViewById(R.id.profile_likes);
        visitors = view.findViewById(R.id.profile_visitors);
        // The stored counts, or "0", are shown first, so the fields are not blank while the
        // request runs.
        likes.setText(sharedPreferences.getString(Variables.likescount, "0"));
        visitors.setText(sharedPreferences.getString(Variables.visitorscount, "0"));

        JSONObject js = new JSONObject();
        try {
            // The server finds the user by this fb_id field, the same one the registration test
            // queries with.
            js.put("fb_id", MainMenuActivity.user_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestQueue requestQueue = Functions.requestQueue(getContext());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Variables.getUserInfo, js, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("profile", response.toString());
                // optJSONArray returns null when msg is missing or not an array; the check below
                // treats that like an empty result.
                JSONArray jsonArray = response.optJSONArray("msg");
                // The counts change only on code "200" with at least one record; any other answer
                // keeps the cached values. optString also turns a numeric 200 into "200".
                if (response.optString("code").equals("200") && jsonArray != null && jsonArray.length() > 0) {
                    // Only the first record is read. The fetched counts are displayed but not
                    // written back to likescount or visitorscount.
                    likes.setText(jsonArray.optJSONObject(0).optString("likes_count"));
                    visitors.setText(jsonArray.optJSONObject(0).optString("visitors_count"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("profile", error.toString());
            }
        });
        // Same policy as the notification call: a 1000 ms timeout and a single retry at the same
        // timeout.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(1000, 1, 1.0f));
        // Clears every cached response in the shared queue before this request is queued.
        requestQueue.getCache().clear();
        requestQueue.add(jsonObjectRequest);
        return view;
    }

    /**
     * MainMenuFragment.onBack() hands a new, unattached Profile_F, so the main menu itself is
     * rebuilt, which reloads this tab.
     */
    @Override
    public void Upadting(Fragment fragment, FragmentActivity activity, MainMenuFragment mainMenuFragment) {
        // Detaching and reattaching in one transaction keeps the MainMenuFragment instance but
        // destroys and recreates its view hierarchy.
        activity.getSupportFragmentManager().beginTransaction()
                .detach(mainMenuFragment)
                .attach(mainMenuFragment)
                .commit();
    }
}
