/*
 * Shows a feed of other users fetched from a server, one card per snap of a vertical list,
 * alongside a notification badge read from shared preferences once a second. onCreateView inflates
 * the layout and calls initViews, which pull-to-refresh calls again on the same view. initViews
 * binds the views, starts the badge loop (refres schedules refreshing, which calls refres again),
 * picks the opposite gender as the default search, and runs Backloader. Backloader shows the
 * searching animation and then calls GetUsersdata to post the request. Parse_user_info refills the
 * list the adapter reads and switches between list and animation; if the server marks the user
 * blocked, it logs the user out and opens BlockActivity.
 */
package com.lanretor.sunnatenikah.NewUser;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.lanretor.sunnatenikah.Blocks.BlockActivity;
import com.lanretor.sunnatenikah.CodeClasses.Functions;
import com.lanretor.sunnatenikah.CodeClasses.Variables;
import com.lanretor.sunnatenikah.Main_Menu.MainMenuActivity;
import com.lanretor.sunnatenikah.Main_Menu.MainMenuFragment;
import com.lanretor.sunnatenikah.Main_Menu.RelateToFragment_OnBack.RootFragment;
import com.lanretor.sunnatenikah.NewUser.Adapter.RecyclerViewAdapter;
import com.lanretor.sunnatenikah.NewUser.Interface.Updateable;
import com.lanretor.sunnatenikah.NewUser.Model.RecycUsersList;
import com.lanretor.sunnatenikah.NoInternetActivity.NoInternetActivity;
import com.lanretor.sunnatenikah.NotificationFragment.NotificationFragment;
import com.lanretor.sunnatenikah.R;
import com.lanretor.sunnatenikah.Utils.Utils;
import com.shashank.sony.fancytoastlib.FancyToast;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

/**
 * Updateable lets a caller rebuild the main menu fragment through Upadting; the fragment's own
 * feed is reloaded by initViews and GetUsersdata.
 */
public class NewUsers_F extends RootFragment implements Updateable {
    /**
     * The adapter is given this exact list object, and the code only ever clears and refills it in
     * place, never reassigns it, so notifyDataSetChanged is enough for the adapter to see new
     * contents.
     */
    private List<RecycUsersList> recycUsersLists = new ArrayList<>();
    private RecyclerViewAdapter recyclerViewAdapter;
    private RecyclerView recyclerView;
    private DatabaseReference rootref;
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private int page = 1;
    /**
     * One handler carries every pending badge update, so removeCallbacksAndMessages(null) on it
     * cancels the whole loop at once.
     */
    private final Handler handler = new Handler();
    private CircleImageView circleImageView;
    private PulsatorLayout pulsatorLayout;
    private RelativeLayout find_nearby_User, user_list_layout;
    /**
     * Holds the "block" field of the last user parsed; it stays "0" until a successful response
     * sets it.
     */
    String block="0";
    /**
     * Static, so every instance and any other class reading these fields shares the latest
     * preferences and editor.
     */
    public static SharedPreferences sharedPreferences;
    public static SharedPreferences.Editor editor;
    public View view;
    private RelativeLayout coun1, coun2;
    private ImageView notificimage, notificimage1;
    public SwipeRefreshLayout swipeRefreshLayout;
    private TextView textView, textView1;
    /**
     * Last badge value read by refres; static, so it is shared across instances.
     */
    public static int notificcount;
    private String cou;
    /**
     * Default value for the "gender" request field, used only when no show_me preference is
     * stored.
     */
    private String Searchinggender;

    public NewUsers_F() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The badge loop stops with the views it updates; the next onCreateView starts it again.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Assigned before initViews because refres, called from there, reads the notification
        // count from it.
        sharedPreferences = getActivity().getSharedPreferences(Variables.pref_name, Context.MODE_PRIVATE);
        view = inflater.inflate(R.layout.fragment_new_users_, container, false);
        swipeRefreshLayout = view.findViewById(R.id.swiperefresh);
        // With connectivity, a pull reruns initViews on the view kept from onCreateView. Without
        // it, the host activity is swapped for NoInternetActivity and finished.
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        if (new Utils().checkInternetConnectivity(getContext())) {
                            initViews(view);
                        } else {
                            getActivity().startActivity(new Intent(getActivity().getApplicationContext(), NoInternetActivity.class));
                            getActivity().finish();
                        }
                    }
                });
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        // The pull spinner is stopped at once; while results load, Backloader shows the pulsator
        // instead.
        swipeRefreshLayout.setRefreshing(false);
        textView = view.findViewById(R.id.notification_count2);
        textView1 = view.findViewById(R.id.notification_count);
        coun1 = view.findViewById(R.id.notification_count_r2);
        coun2 = view.findViewById(R.id.notification_count_rl);
        sharedPreferences = getActivity().getSharedPreferences(Variables.pref_name, Context.MODE_PRIVATE);
        // Must come after the four badge views are looked up, since refres writes into them
        // immediately and then keeps itself running every second.
        refres();
        notificimage = view.findViewById(R.id.notificimage);
        notificimage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Resets the stored count to 0 so the next badge tick hides the badge, then puts
                // NotificationFragment into the MainMenuFragment container on the back stack, so
                // Back returns here.
                editor = sharedPreferences.edit();
                editor.putInt(Variables.notifycount, 0);
                editor.apply();
                FragmentTransaction fm = getActivity().getSupportFragmentManager().beginTransaction();
                fm.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_right, R.anim.in_from_right, R.anim.out_to_right);
                fm.addToBackStack(null);
                fm.replace(R.id.MainMenuFragment, new NotificationFragment()).commit();

            }
        });
        notificimage1 = view.findViewById(R.id.notificimage1);
        // Same action as the first icon: reset the count and open the notifications screen.
        notificimage1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putInt(Variables.notifycount, 0);
                editor.apply();
                FragmentTransaction fm = getActivity().getSupportFragmentManager().beginTransaction();
                fm.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_right, R.anim.in_from_right, R.anim.out_to_right);
                fm.addToBackStack(null);
                fm.replace(R.id.MainMenuFragment, new NotificationFragment()).commit();
            }
        });
        circleImageView = view.findViewById(R.id.profileimage);
        circleImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Tapping the profile image reloads the feed, emptying the current cards before
                // the request goes out.
                GetUsersdata();
            }
        });
        pulsatorLayout = view.findViewById(R.id.pulsator);
        user_list_layout = view.findViewById(R.id.user_list_layout);
        find_nearby_User = view.findViewById(R.id.find_nearby_User);
        recyclerView = view.findViewById(R.id.recyclerview_card);
        rootref = FirebaseDatabase.getInstance().getReference();
        // A new adapter is created on each initViews run, but always around the same
        // recycUsersLists instance.
        recyclerViewAdapter = new RecyclerViewAdapter(recycUsersLists, getActivity().getApplicationContext(), rootref, getActivity());

        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setAdapter(recyclerViewAdapter);
        // PagerSnapHelper.attachToRecyclerView throws IllegalStateException if a fling listener is
        // already set. initViews runs again on every pull-to-refresh with the same RecyclerView,
        // so the previous helper's listeners and the end-of-list listener are cleared first.
        recyclerView.setOnFlingListener(null);
        recyclerView.clearOnScrollListeners();
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                if (dy > 0) {
                    // End of the list reached while scrolling towards it
                    if (!rv.canScrollVertically(View.FOCUS_DOWN)) {
                        FancyToast.makeText(getActivity().getApplicationContext(), "You Reached the final person\n" +
                                "Wait until you will get the new person ", FancyToast.LENGTH_LONG, FancyToast.INFO, false).show();
                    }
                }
            }
        });

        // Only the exact string "Male" selects "female"; any other value, including the "null"
        // default when nothing is stored, searches for "male".
        String myGender = MainMenuActivity.sharedPreferences.getString(Variables.gender, "null");
            if (myGender.equals("Male")) {
                Searchinggender = "female";
            } else {
                Searchinggender = "male";
            }
            new Backloader().execute();
    }

    // Replaces any run still waiting, so a pull-to-refresh keeps one loop.
    private void refreshing(int i) {
        handler.removeCallbacksAndMessages(null);
        // Runs refres after i milliseconds; refres passes 1000, giving one badge update per
        // second.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refres();
            }
        }, i);
    }

    // Updates the notification badge and schedules the next update
    private void refres() {
        // coun1 is shown first and hidden again only for a zero count. Example: count 3 shows
        // coun1 with "3"; count 0 hides both coun1 and coun2. coun2 is only ever hidden here.
        notificcount = sharedPreferences.getInt(Variables.notifycount, 0);
        coun1.setVisibility(View.VISIBLE);
        textView.setText(String.valueOf(notificcount));
        if (notificcount == 0) {
            coun1.setVisibility(View.GONE);
            coun2.setVisibility(View.GONE);
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("fb_id", MainMenuActivity.user_id);
            jsonObject.put("lat_long", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reschedules the next tick, so the loop runs until onDestroyView removes the handler's
        // callbacks.
        refreshing(1000);
    }

    private void GetUsersdata() {
        // Emptying the list before the request means stale cards vanish while the reply is
        // pending, and stay gone if it fails.
        recycUsersLists.clear();
        recyclerViewAdapter.notifyDataSetChanged();
        JSONObject object = new JSONObject();
        try {
            object.put("fb_id", MainMenuActivity.user_id);
            object.put("lat_long", "");
            // The show_me preference wins over Searchinggender. age_range carries only the stored
            // maximum age, sent as a string, falling back to Variables.default_age.
            object.put("gender",MainMenuActivity.sharedPreferences.getString(Variables.show_me, Searchinggender));
            object.put("age_range", ""+MainMenuActivity.sharedPreferences.getInt(Variables.max_age, Variables.default_age));
            object.put("distance", "");
            object.put("version", Variables.versionname);
            object.put("device", "android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("resp", object.toString());
        RequestQueue queue = Functions.requestQueue(view.getContext());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Variables.userNearByMe, object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String re = response.toString();
                Log.d("responce", re);
                Parse_user_info(re);
                System.out.println("kili  " + re);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("respoeee", error.toString());
                if (getActivity() != null) {
                    FancyToast.makeText(getActivity(), "Error", FancyToast.LENGTH_SHORT, FancyToast.ERROR, false).show();
                }
            }
        });
        // Each attempt starts with a 1000 ms timeout and there is one retry. With multiplier 1.0,
        // Volley grows the retry's timeout by 1000 × 1.0, to 2000 ms, before the error listener
        // fires.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                1000,
                1,
                1.0f));
        // The queue's cache is emptied before each request is added.
        queue.getCache().clear();
        queue.add(jsonObjectRequest);
    }

    public void Parse_user_info(String response) {
        // A reply that arrives after the fragment has left its activity has nowhere to go.
        if (getActivity() == null) return;
        // A malformed reply falls through to the catch block, leaving the list empty and the
        // animation running.
        try {
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.optString("code");
            // Only code "200" changes anything. Any other code leaves the list empty, as
            // GetUsersdata left it, and the searching animation showing.
            if (code.equals("200")) {
                recycUsersLists.clear();
                JSONArray jsonArray = jsonObject.getJSONArray("msg");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    // image1 is always added, even when empty; image2 to image6 are added only
                    // when non-empty. Example: image1 "a", image3 "c", the rest empty gives ["a",
                    // "c"].
                    ArrayList<String> list = new ArrayList<>();
                    list.add(jsonObject1.optString("image1"));
                    if (!jsonObject1.optString("image2").equals("")) {
                        list.add(jsonObject1.optString("image2"));
                    }
                    if (!jsonObject1.optString("image3").equals("")) {
                        list.add(jsonObject1.optString("image3"));
                    }
                    if (!jsonObject1.optString("image4").equals("")) {
                        list.add(jsonObject1.optString("image4"));
                    }
                    if (!jsonObject1.optString("image5").equals("")) {
                        list.add(jsonObject1.optString("image5"));
                    }
                    if (!jsonObject1.optString("image6").equals("")) {
                        list.add(jsonObject1.optString("image6"));
                    }
                    // The name is built as "first last" and the location as "city,state"; missing
                    // fields become empty strings, so the location can be just ",".
                    RecycUsersList new_user = new RecycUsersList(jsonObject1.optString("first_name") + " " + jsonObject1.optString("last_name"), jsonObject1.optString("age"), list, jsonObject1.optString("fb_id"), jsonObject1.optString("swipe"), jsonObject1.optString("city") + "," + jsonObject1.optString("state"));
                    // Overwritten on every element, so only the last user's block flag counts. An
                    // empty array keeps the previous value.
                    block = jsonObject1.optString("block");
                    recycUsersLists.add(new_user);
                }
                // An empty result brings back the searching animation with a toast; any users hide
                // the animation and show the list.
                if (jsonArray.length()<=0){
                    user_list_layout.setVisibility(View.GONE);
                    find_nearby_User.setVisibility(View.VISIBLE);
                    pulsatorLayout.start();
                    FancyToast.makeText(getContext(), "No Results found", FancyToast.LENGTH_LONG, FancyToast.INFO, false).show();
                }else {
                    user_list_layout.setVisibility(View.VISIBLE);
                    find_nearby_User.setVisibility(View.GONE);
                    pulsatorLayout.stop();
                }
                recyclerViewAdapter.notifyDataSetChanged();
                if(block.equals("1")){
                    // commit writes the logged-out flag synchronously, so it is stored before the
                    // activity is finished below.
                    MainMenuActivity.sharedPreferences.edit().putBoolean(Variables.islogin, false).commit();
                    startActivity(new Intent(getActivity(), BlockActivity.class));
                    FancyToast.makeText(getActivity().getApplicationContext(),"You Are Blocked",FancyToast.LENGTH_SHORT,FancyToast.WARNING,false).show();
                    getActivity().overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                    getActivity().finish();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void Upadting(Fragment fragment, FragmentActivity activity, MainMenuFragment mainMenuFragment) {
        FragmentTransaction fragmentTransaction;
        System.out.println("refreshing");
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // Detaching and then attaching mainMenuFragment in one transaction tears down its view and
        // builds it again. The fragment argument is not used for this.
        fragmentTransaction = fragmentManager.beginTransaction().detach(mainMenuFragment);
        fragmentTransaction.attach(mainMenuFragment).commit();
    }

    /**
     * onPreExecute runs on the main thread and shows the searching animation. onPostExecute queues
     * the request on the main thread too, since GetUsersdata empties the adapter's list; Volley
     * delivers the response on the main thread, where Parse_user_info switches to the list or
     * back to the animation.
     */
    private class Backloader extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            find_nearby_User.setVisibility(View.VISIBLE);
            pulsatorLayout.start();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The request is queued here rather than in doInBackground because GetUsersdata
            // empties the adapter's list. The list must only change on the main thread.
            GetUsersdata();

        }
    }
}
