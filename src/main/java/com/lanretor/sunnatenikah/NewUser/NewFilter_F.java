/*
 * Shows a filtered list of user cards and a bottom sheet for choosing the filter. onCreateView and
 * swipe-to-refresh run initViews, which loads state names from the City.json asset, wires the
 * notification icons and the profile image, sets up a snapping RecyclerView, and starts a
 * one-second loop that redraws the notification badge from shared preferences. Whenever the
 * fragment becomes visible while added, a sheet with an age seekbar and a state spinner opens; its
 * filter button runs Backloader, which shows a placeholder and then calls GetUsersdata.
 * Parse_user_info refills the shared card list from the reply and sends a blocked user to
 * BlockActivity.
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
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.isapanah.awesomespinner.AwesomeSpinner;
import com.shashank.sony.fancytoastlib.FancyToast;
import com.zhouyou.view.seekbar.SignSeekBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

/**
 * Implements Updateable so that a caller can rebuild MainMenuFragment through Upadting.
 */
public class NewFilter_F extends RootFragment implements Updateable {
    public View view;
    /**
     * RecyclerViewAdapter receives this same list object. GetUsersdata and Parse_user_info clear
     * and refill it in place, then notify the adapter, so the field must not be reassigned.
     */
    private List<RecycUsersList> recycUsersLists = new ArrayList<>();
    private RecyclerViewAdapter recyclerViewAdapter;
    private RecyclerView recyclerView;
    private CircleImageView circleImageView;
    private TextView textView, textView1;
    private ImageView notificimage, notificimage1;
    /**
     * These are static, so they are shared across instances. onCreateView and initViews assign
     * sharedPreferences before refres and the notification clicks read it.
     */
    public static SharedPreferences sharedPreferences;
    public static SharedPreferences.Editor editor;
    private RelativeLayout user_list_layout, find_nearby_User, coun1, coun2;
    public SwipeRefreshLayout swipeRefreshLayout;
    private PulsatorLayout pulsatorLayout;
    /**
     * This holds the notification count that refres last read.
     */
    public static int notificcount;
    private String Searchinggender;
    private DatabaseReference rootref;
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private int page = 1;
    /**
     * The Handler is created with the fragment, on the thread that constructs it. It carries the
     * badge loop, and both refreshing and onDestroyView cancel its pending runs.
     */
    private final Handler handler = new Handler();
    TextView filtertv;
    private SignSeekBar age_seekbar;
    TextView age_range_txt;
    LinearLayout citylinearlayout;
    private String cou;
    private AwesomeSpinner userstate;
    /**
     * statespinner starts as the literal string "null" and changes whenever a spinner item is
     * clicked.
     */
    String cityspinner = "null", statespinner = "null";
    /**
     * listState backs the sheet's spinner adapter and is filled by objectList. listCity is filled
     * by CityList.
     */
    ArrayList<String> listState = new ArrayList<>();
    ArrayList<String> listCity = new ArrayList<>();
    /**
     * filteringage is seeded from the saved max age each time the sheet opens. filterigstate stays
     * empty until a state is picked, and Backloader empties it again after each request.
     */
    String filteringage = "";
    String filterigstate = "";
    /**
     * This keeps the "block" field of the last user in the latest successful reply. A value of "1"
     * logs the user out.
     */
    String block="0";

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When the menu opens on this tab, the pager makes it visible before it is attached, so
        // the sheet opens here instead.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A new dialog is built on each visible call once attached. Its views are found through
        // the dialog after setContentView.
        if (isVisibleToUser && isAdded()) {
            // The view is inflated with no parent because the dialog supplies its own container.
            View view = getLayoutInflater().inflate(R.layout.fragment_bottomsheet, null);
            final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
            dialog.setContentView(view);
            filtertv = dialog.findViewById(R.id.filter_tv);
            age_seekbar = dialog.findViewById(R.id.age_seekbar);
            age_range_txt = dialog.findViewById(R.id.age_range_txt);
            // The seekbar, its label and filteringage all start from the saved Variables.max_age,
            // falling back to Variables.default_age. For example, a saved 30 shows "30 Years" and
            // seeds filteringage with "30".
            age_seekbar.setProgress(MainMenuActivity.sharedPreferences.getInt(Variables.max_age, Variables.default_age));
            age_range_txt.setText(MainMenuActivity.sharedPreferences.getInt(Variables.max_age, Variables.default_age) + " Years");
            filteringage = String.valueOf(MainMenuActivity.sharedPreferences.getInt(Variables.max_age, Variables.default_age));


            age_seekbar.setOnProgressChangedListener(new SignSeekBar.OnProgressChangedListener() {
                @Override
                public void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {
                    // The label and filteringage follow every change. The preference is written
                    // only when the thumb is released.
                    age_range_txt.setText(progress + " Years");
                    filteringage = String.valueOf(progress);
                }

                @Override
                public void getProgressOnActionUp(SignSeekBar signSeekBar, int progress, float progressFloat) {
                    // On release, the chosen age is committed synchronously and
                    // Variables.is_reload_users is set. Releasing at 35 therefore makes the next
                    // sheet open at 35.
                    Variables.is_reload_users = true;
                    MainMenuActivity.sharedPreferences.edit().putInt(Variables.max_age, progress).commit();
                }

                @Override
                public void getProgressOnFinally(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {

                }
            });
            userstate = dialog.findViewById(R.id.user_state);
            // The adapter wraps listState itself, so the spinner offers whatever objectList has
            // loaded by the time the sheet is built.
            ArrayAdapter dataAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_list_item, listState);
            dataAdapter.setDropDownViewResource(android.support.v7.appcompat.R.layout.support_simple_spinner_dropdown_item);
            userstate.setSelectedItemHintColor(getResources().getColor(R.color.spinnercolortext));
            userstate.setAdapter(dataAdapter);
            userstate.setOnSpinnerItemClickListener(new AwesomeSpinner.onSpinnerItemClickListener<String>() {
                @Override
                public void onItemSelected(int position, String itemAtPosition) {
                    // statespinner comes from the spinner's selected item and filterigstate from
                    // the callback's item. The request sends only filterigstate.
                    statespinner = userstate.getSelectedItem().toString();
                    filterigstate = itemAtPosition;
                }
            });
                    filtertv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    System.out.println(filteringage + "       cwlsdcknls    " + filterigstate);
                    // filteringage is always seeded when the sheet opens, so in practice the
                    // missing value is the state, hence the toast text.
                    if (filteringage.equals("") || filterigstate.equals("")) {
                        FancyToast.makeText(getContext(), "Select state", FancyToast.LENGTH_SHORT, FancyToast.ERROR, false).show();

                    } else {
                        // execute runs onPreExecute on this thread before it returns, so the
                        // placeholder is already showing when the dialog is dismissed.
                        Backloader backloader = new Backloader();
                        backloader.execute();
                        dialog.dismiss();
                    }
                }
            });
            dialog.show();
        }
    }


    @Override
    public void onResume() {


        super.onResume();


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The badge loop stops with the views it updates; the next onCreateView starts it again.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The preferences are opened in private mode under Variables.pref_name and stored in the
        // static field.
        sharedPreferences = getActivity().getSharedPreferences(Variables.pref_name, Context.MODE_PRIVATE);
        view = inflater.inflate(R.layout.fragment_new_users_, container, false);
        swipeRefreshLayout = view.findViewById(R.id.swiperefresh);
        // A refresh reruns initViews whole: it rebuilds the adapter, reloads the states and
        // restarts the badge loop. Without a connection it opens NoInternetActivity and finishes
        // the host activity instead.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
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

    /**
     * Expects the asset to be an object whose "states" array holds entries with "state" and
     * "districts". listCity is replaced with the districts of the entry whose name equals the
     * spinner's selected item.
     */
    public void CityList() {
        try {
            JSONObject jsonObject = new JSONObject(getJson());
            JSONArray jsonArray = jsonObject.getJSONArray("states");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                if (obj.getString("state").equals(userstate.getSelectedItem())) {
                    JSONArray districtsarray = obj.getJSONArray("districts");
                    // The list is cleared only when a state matches. If nothing matches, listCity
                    // keeps its earlier contents.
                    listCity.clear();
                    for (int k = 0; k < districtsarray.length(); k++) {
                        listCity.add(String.valueOf(districtsarray.get(k)));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills listState with every state name from City.json.
     */
    private void objectList() {
        // Clearing first keeps names from doubling when initViews runs again on refresh.
        listState.clear();
        try {
            JSONObject jsonObject = new JSONObject(getJson());
            JSONArray jsonArray = jsonObject.getJSONArray("states");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);

                String state = obj.getString("state");
                listState.add(state);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole City.json asset into one buffer sized from available() and decodes it as
     * UTF-8. Returns null if opening or reading throws IOException.
     */
    private String getJson() {
        String json = null;
        try {
            InputStream is = getActivity().getAssets().open("City.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    private void initViews(View view) {
        // The refresh indicator is hidden at once. Cards are loaded only by GetUsersdata, not by
        // this method.
        swipeRefreshLayout.setRefreshing(false);


        objectList();


        // The badge views form two pairs. refres shows and sets coun1 with textView, and hides
        // both coun1 and coun2 when the count is zero.
        textView = view.findViewById(R.id.notification_count2);
        textView1 = view.findViewById(R.id.notification_count);
        coun1 = view.findViewById(R.id.notification_count_r2);
        coun2 = view.findViewById(R.id.notification_count_rl);
        sharedPreferences = getActivity().getSharedPreferences(Variables.pref_name, Context.MODE_PRIVATE);
        // This starts the badge loop. Because refreshing cancels pending runs first, calling
        // initViews again still leaves one loop.
        refres();
        notificimage = view.findViewById(R.id.notificimage);
        notificimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count is reset to 0 before NotificationFragment opens. apply writes
                // asynchronously, and the next refres tick reads 0 and hides the badge.
                editor = sharedPreferences.edit();
                editor.putInt(Variables.notifycount, 0);
                editor.apply();

                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_right, R.anim.in_from_right, R.anim.out_to_right);
                ft.addToBackStack(null);
                ft.replace(R.id.MainMenuFragment, new NotificationFragment()).commit();
            }
        });
        notificimage1 = view.findViewById(R.id.notificimage1);
        // The second notification icon does exactly what the first one does.
        notificimage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor = sharedPreferences.edit();
                editor.putInt(Variables.notifycount, 0);
                editor.apply();
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_right, R.anim.in_from_right, R.anim.out_to_right);
                ft.addToBackStack(null);
                ft.replace(R.id.MainMenuFragment, new NotificationFragment()).commit();
            }
        });
        circleImageView = view.findViewById(R.id.profileimage);
        circleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the profile image reloads with the current filterigstate and
                // filteringage. After a filter run the state is empty, because Backloader clears
                // it.
                GetUsersdata();
            }
        });
        pulsatorLayout = view.findViewById(R.id.pulsator);
        user_list_layout = view.findViewById(R.id.user_list_layout);
        find_nearby_User = view.findViewById(R.id.find_nearby_User);
        recyclerView = view.findViewById(R.id.recyclerview_card);
        rootref = FirebaseDatabase.getInstance().getReference();
        // A fresh adapter is built on each initViews, over the same recycUsersLists. It gets the
        // application context, the database root reference and the activity.
        recyclerViewAdapter = new RecyclerViewAdapter(recycUsersLists, getActivity().getApplicationContext(), rootref, getActivity());
        // The default LinearLayoutManager is vertical. Together with the PagerSnapHelper below,
        // each fling settles on one card.
        final LinearLayoutManager manager = new LinearLayoutManager(view.getContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(recyclerViewAdapter);
        // attachToRecyclerView throws IllegalStateException if a fling listener is already set, so
        // it is cleared first, with the scroll listeners of the previous run. This matters when
        // initViews runs again on refresh.
        recyclerView.setOnFlingListener(null);
        recyclerView.clearOnScrollListeners();
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        // The toast appears on each downward scroll step once the list can no longer scroll down.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    // Only the sign of the argument matters: View.FOCUS_DOWN is positive, so this
                    // asks whether the list can still scroll down.
                    if (!recyclerView.canScrollVertically(View.FOCUS_DOWN)) {
                        FancyToast.makeText(getActivity().getApplicationContext(), "You Reached the final person\nWait until you will get the new person ", FancyToast.LENGTH_LONG, FancyToast.INFO, false).show();
                    }
                }

            }
        });

        // Any stored gender other than "Male", including a missing value (read as "null"), makes
        // Searchinggender "Male". The value is only a fallback for Variables.show_me in
        // GetUsersdata.
        if (MainMenuActivity.sharedPreferences.getString(Variables.gender, "null").equals("Male")) {
            Searchinggender = "Female";
        } else {
            Searchinggender = "Male";
        }
    }

    /**
     * Runs refres after t milliseconds on the thread that created the Handler, in place of any
     * run still waiting, so a rebuild keeps one loop.
     */
    private void refreshing(int t) {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            public void run() {
                refres();

            }
        }, t);

    }

    // Updates the notification badge and schedules itself again one second later.
    private void refres() {
        // The count is read again on every tick. For example, 3 makes coun1 visible with "3", and
        // 0 hides coun1 and coun2.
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
        // Each run schedules the next one 1000 ms later, so the loop continues until onDestroyView
        // removes the callbacks.
        refreshing(1000);

    }

    private void GetUsersdata() {
        // The old cards are cleared and the adapter notified before the request, so stale results
        // vanish while the reply is pending.
        recycUsersLists.clear();
        recyclerViewAdapter.notifyDataSetChanged();

        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("state", filterigstate);
            jsonObject.put("age", filteringage);
            jsonObject.put("fb_id", MainMenuActivity.user_id);
            // The stored Variables.show_me value is sent if present; otherwise Searchinggender is
            // sent.
            jsonObject.put("gender", MainMenuActivity.sharedPreferences.getString(Variables.show_me, Searchinggender));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("resp", jsonObject.toString());

        // Volley delivers responses on the main thread, which lets Parse_user_info update views
        // directly. The app's one queue serves every call.
        final RequestQueue requestQueue = Functions.requestQueue(view.getContext());
        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, Variables.agestateFilters, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String responses = response.toString();
                Log.d("responce", responses);
                Parse_user_info(responses);
                System.out.println("kili  " + responses);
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
        // Each attempt gets a 1000 ms timeout, with Volley's default retry count and backoff
        // multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The queue's cache is cleared before this request is added.
        requestQueue.getCache().clear();
        requestQueue.add(request);
    }

    public void Parse_user_info(String responses) {
        // A reply that arrives after the fragment has left its activity has nowhere to go.
        if (getActivity() == null) return;

        try {
            JSONObject object = new JSONObject(responses);
            // optString turns a numeric code into text, so both 200 and "200" pass. With any other
            // code the list stays as GetUsersdata left it, empty.
            if (object.optString("code").equals("200")) {

                recycUsersLists.clear();
                // getJSONArray throws JSONException if "msg" is absent or not an array, which the
                // catch below handles.
                JSONArray jsonArray = object.getJSONArray("msg");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    ArrayList<String> images = new ArrayList<>();
                    // image1 is always added, even when empty. image2 to image6 are added only
                    // when non-empty. For example, "a", "", "c", "", "", "" gives ["a","c"].
                    images.add(jsonObject.optString("image1"));
                    if (!jsonObject.optString("image2").equals("")) {
                        images.add(jsonObject.optString("image2"));
                    }
                    if (!jsonObject.optString("image3").equals("")) {
                        images.add(jsonObject.optString("image3"));
                    }
                    if (!jsonObject.optString("image4").equals("")) {
                        images.add(jsonObject.optString("image4"));
                    }
                    if (!jsonObject.optString("image5").equals("")) {
                        images.add(jsonObject.optString("image5"));
                    }
                    if (!jsonObject.optString("image6").equals("")) {
                        images.add(jsonObject.optString("image6"));
                    }
                    // The name is built as first and last name joined by a space, and the location
                    // as city and state joined by a comma, for example "Pune,Maharashtra".
                    RecycUsersList list = new RecycUsersList(jsonObject.optString("first_name") + " " + jsonObject.optString("last_name"), jsonObject.optString("age"), images, jsonObject.optString("fb_id"), jsonObject.optString("swipe"), jsonObject.optString("city") + "," + jsonObject.optString("state"));
                    // The field is overwritten for every user, so only the last entry decides. An
                    // empty array leaves the previous value in place.
                    block=jsonObject.optString("block");
                    recycUsersLists.add(list);
                }
                // An empty "msg" array shows the placeholder with a running pulsator and a "No
                // Results found" toast. Otherwise the list replaces the placeholder.
                if (jsonArray.length() <= 0) {
                    user_list_layout.setVisibility(View.GONE);
                    find_nearby_User.setVisibility(View.VISIBLE);
                    pulsatorLayout.start();
                    FancyToast.makeText(getContext(), "No Results found", FancyToast.LENGTH_LONG, FancyToast.INFO, false).show();
                } else {
                    user_list_layout.setVisibility(View.VISIBLE);
                    find_nearby_User.setVisibility(View.GONE);
                    pulsatorLayout.stop();
                }
                recyclerViewAdapter.notifyDataSetChanged();
                // A blocked user gets Variables.islogin committed as false, then BlockActivity
                // starts and the host activity finishes.
                if (block.equals("1")){
                    MainMenuActivity.sharedPreferences.edit().putBoolean(Variables.islogin, false).commit();
                    startActivity(new Intent(getActivity(), BlockActivity.class));
                    FancyToast.makeText(getActivity().getApplicationContext(), "You Are Blocked", FancyToast.LENGTH_SHORT, FancyToast.WARNING, false).show();
                    getActivity().overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                    getActivity().finish();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * onPreExecute runs on the main thread and shows the placeholder. onPostExecute queues the
     * Volley request on the main thread too, since GetUsersdata empties the adapter's list.
     */
    private class Backloader extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {


            // No background work is done here. The task exists only to run onPreExecute and then
            // onPostExecute on the main thread.
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The placeholder stays visible until Parse_user_info hides it for a non-empty reply.
            find_nearby_User.setVisibility(View.VISIBLE);
            pulsatorLayout.start();

        }

        @Override
        protected void onPostExecute(String aVoid) {
            GetUsersdata();
            // The state is cleared after GetUsersdata has already put it into the request body.
            // The next filter tap therefore needs a fresh state pick, or the toast appears.
            filterigstate = "";
            super.onPostExecute(aVoid);


        }
    }

    /**
     * Detaching and then reattaching mainMenuFragment in one transaction rebuilds its view
     * hierarchy. The frag argument is not used.
     */
    @Override
    public void Upadting(Fragment frag, FragmentActivity activity, MainMenuFragment mainMenuFragment) {
        System.out.println("refreshing");

        activity.getSupportFragmentManager().beginTransaction()
                .detach(mainMenuFragment)
                .attach(mainMenuFragment)
                .commit();

    }
}
