/*
 * Shows the current user's notifications in a RecyclerView backed by one list that this fragment
 * owns. initViews runs on creation and on each pull-to-refresh. Each run rebinds the toolbar
 * buttons, builds a fresh adapter over the same list, and POSTs the user id to the list endpoint.
 * Parse_notifications then refills the list in reverse order and notifies the adapter. The clear
 * button POSTs the same id to the clear endpoint and leaves the screen once the server replies.
 */
package com.lanretor.sunnatenikah.NotificationFragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.lanretor.sunnatenikah.CodeClasses.Functions;
import com.lanretor.sunnatenikah.CodeClasses.Variables;
import com.lanretor.sunnatenikah.Main_Menu.MainMenuActivity;
import com.lanretor.sunnatenikah.Main_Menu.RelateToFragment_OnBack.RootFragment;
import com.lanretor.sunnatenikah.NotificationFragment.Adapter.NotifiRecyclerAdapter;
import com.lanretor.sunnatenikah.NotificationFragment.Model.NotifiRecyclerList;
import com.lanretor.sunnatenikah.R;
import com.shashank.sony.fancytoastlib.FancyToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationFragment extends RootFragment
{
    private ImageView navback;
    private TextView clear;

    private RecyclerView notifireccycler;

    private NotifiRecyclerAdapter notifiRecyclerAdapter;
    /**
     * Created once per fragment instance and shared with each adapter; Parse_notifications clears
     * and refills it in place and never replaces it.
     */
    private List<NotifiRecyclerList> notifiRecyclerLists = new ArrayList<>();
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_notification, container, false);

        swipeRefreshLayout = view.findViewById(R.id.swiperefresh);
        // A pull reruns all of initViews, so every refresh repeats the listeners, adapter setup
        // and list request.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initViews(view);
            }
        });

        initViews(view);

        return view;
    }

    private void initViews(View view)
    {
        // Stops the spinner straight away, before the request is sent, so the indicator never
        // waits for the server's reply.
        swipeRefreshLayout.setRefreshing(false);
        navback = view.findViewById(R.id.backNavig);
        clear = view.findViewById(R.id.threedotsclear);

        navback.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                // Back is delegated to the activity, so its back stack decides which screen comes
                // next.
                getActivity().onBackPressed();
            }
        });

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clear request's body holds only the user id, as fb_id.
                JSONObject objj = new JSONObject();
                try {
                    objj.put("fb_id", MainMenuActivity.user_id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }RequestQueue requestQueue0 = Functions.requestQueue(getActivity().getApplicationContext());
                JsonObjectRequest jsonObjectRequest0 = new JsonObjectRequest(Request.Method.POST, Variables.ClearNotif, objj, new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        Log.d("responce", response.toString());
                        // The user may have left this screen before the reply came.
                        if (getActivity() == null) return;
                        FancyToast.makeText(getActivity().getApplicationContext(),
                                "Notifications cleared",
                                FancyToast.LENGTH_SHORT,FancyToast.INFO,false).show();
                        // On success the screen is closed with onBackPressed, and the local list
                        // is not emptied.
                        getActivity().onBackPressed();
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Failures are logged and, while the screen is still shown, reported.
                        Log.d("respoeee", error.toString());
                        if (getActivity() != null) {
                            FancyToast.makeText(getActivity(), "Error", FancyToast.LENGTH_SHORT, FancyToast.ERROR, false).show();
                        }
                    }
                });
                // Same policy as the adapter's requests: 1000 ms, then one retry at 2000 ms.
                jsonObjectRequest0.setRetryPolicy(new DefaultRetryPolicy(1000, 1, 1f));
                requestQueue0.getCache().clear();
                requestQueue0.add(jsonObjectRequest0);
            }
        });

        notifireccycler = view.findViewById(R.id.notifirecycler);
        // Each new adapter wraps the same notifiRecyclerLists. Parse_notifications's
        // clear-and-refill is what the rows show.
        notifiRecyclerAdapter = new NotifiRecyclerAdapter(notifiRecyclerLists, getActivity().getApplicationContext(),getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        // Rows are laid out from the top, so the reversed loop in Parse_notifications puts the
        // last array entry first.
        layoutManager.setStackFromEnd(false);
        notifireccycler.setLayoutManager(layoutManager);
        notifireccycler.setItemAnimator(new DefaultItemAnimator());
        notifireccycler.setAdapter(notifiRecyclerAdapter);

        // The list request sends the same single fb_id field.
        JSONObject obj = new JSONObject();
        try {
            obj.put("fb_id", MainMenuActivity.user_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }RequestQueue requestQueue = Functions.requestQueue(getActivity().getApplicationContext());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Variables.listNotif, obj, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The reply is turned back into text because Parse_notifications takes a string
                // and parses it again.
                String responce = response.toString();
                Log.d("responce", responce);
                Parse_notifications(responce);
                System.out.println("kili  " + responce);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("respoeee", error.toString());
                if (getActivity() != null) {
                    FancyToast.makeText(getActivity(), "Error", FancyToast.LENGTH_SHORT, FancyToast.ERROR, false).show();
                }
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(1000, 1, 1f));
        requestQueue.getCache().clear();
        requestQueue.add(jsonObjectRequest);
    }

    private void Parse_notifications(String response) {

        try {
            JSONObject obj = new JSONObject(response);
            // optString turns a numeric 200 into "200", so both forms pass. Any other code leaves
            // the previous rows untouched.
            if (obj.optString("code").equals("200")) {
                notifiRecyclerLists.clear();

                    // If msg is absent or is not an array, getJSONArray throws and the catch below
                    // ends the parse.
                    JSONArray jsonArray = obj.getJSONArray("msg");
                    int count = jsonArray.length();

                    // newest notifications first
                    for(int i = count-1; i>=0; i--){
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // optString gives an empty string for any absent field, so first_name "A"
                        // with no last_name yields the name "A " with a trailing space.
                        NotifiRecyclerList notifiRecyclerList = new NotifiRecyclerList(
                                jsonObject.optString("senderid"),
                                jsonObject.optString("message"),
                                jsonObject.optString("image1"),
                                jsonObject.optString("first_name")+" "
                                +jsonObject.optString("last_name")
                        );
                        System.out.println(jsonObject.optString("first_name")+" "+jsonObject.optString("last_name"));

                                    notifiRecyclerLists.add(notifiRecyclerList);
                                }
                            // A single notify after the loop redraws every row, and it also runs
                            // when the array is empty.
                            notifiRecyclerAdapter.notifyDataSetChanged();
                            // An empty array leaves the list empty; the raw reply is only logged.
                            if (jsonArray.length() <= 0) {
                                Log.d("onnume illa ", response);
                            }

            }
        } catch(JSONException e){
            e.printStackTrace();
        }
    }
}
