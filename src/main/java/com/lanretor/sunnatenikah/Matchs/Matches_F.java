/*
 * Loads the signed-in user's matches from the server and shows them in a two-column grid, or an
 * animated empty state when there are none. onCreateView and every swipe-to-refresh run initViews,
 * which finds the views, builds an adapter over the shared list and calls getting. getting posts
 * the user id with Volley, and the reply goes through parsethedata, which refills the list and
 * picks which layout shows. Tapping the empty-state image runs getting alone. The refresh
 * indicator is turned off at the start of initViews, on an error and when parsing starts.
 */
package com.lanretor.sunnatenikah.Matchs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.lanretor.sunnatenikah.CodeClasses.Functions;
import com.lanretor.sunnatenikah.CodeClasses.Variables;
import com.lanretor.sunnatenikah.Main_Menu.MainMenuActivity;
import com.lanretor.sunnatenikah.Main_Menu.MainMenuFragment;
import com.lanretor.sunnatenikah.Main_Menu.RelateToFragment_OnBack.RootFragment;
import com.lanretor.sunnatenikah.Matchs.Adapter.RecyclerMatchesAdapter;
import com.lanretor.sunnatenikah.Matchs.Model.RecyclerMatchesList;
import com.lanretor.sunnatenikah.NewUser.Interface.Updateable;
import com.lanretor.sunnatenikah.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public class Matches_F extends RootFragment implements Updateable{

    private RecyclerView recyclerView;
    /**
     * The adapter holds this same list object, so the list is cleared and refilled in place rather
     * than replaced.
     */
    private List<RecyclerMatchesList> recyclerMatchesLists = new ArrayList<>();
    private RecyclerMatchesAdapter recyclerMatchesAdapter;
    private DatabaseReference rootref;
    private FragmentActivity fragmentActivity;
    private RelativeLayout rl1, rl2;
    private SwipeRefreshLayout swipeRefreshLayout;
    private PulsatorLayout pulsatorLayout;
    private CircleImageView imageView;

    public Matches_F() {

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews already cleared the indicator inside onCreateView, so this turns it back on.
        // The reply, or the request's failure, turns it off again.
        swipeRefreshLayout.setRefreshing(true);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_matches_, container, false);

        swipeRefreshLayout = view.findViewById(R.id.swiperefresh);

        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {

                        // Re-runs the whole setup on the same root view, so each refresh also
                        // builds a new adapter over the same list.
                        initViews(view);
                    }
                }
        );

        initViews(view);


        return view;


    }

    private void initViews(View view) {

        swipeRefreshLayout.setRefreshing(false);

        rl1 = view.findViewById(R.id.rl1);
        rl2 = view.findViewById(R.id.rl2);

        pulsatorLayout = view.findViewById(R.id.pulsator);
        imageView = view.findViewById(R.id.notfoundloader);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refetches without looking up the views again or creating another adapter.
                getting();


            }
        });

        rootref = FirebaseDatabase.getInstance().getReference();

        recyclerView = view.findViewById(R.id.recyclerview_matches);
        recyclerMatchesAdapter = new RecyclerMatchesAdapter(recyclerMatchesLists, getActivity().getApplicationContext(),getActivity());

        getting();

    }

    private void getting() {

        // Two spans give two columns; the layout manager and adapter are reattached on each fetch.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 2);

        mLayoutManager.setStackFromEnd(false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(recyclerMatchesAdapter);

        JSONObject js = new JSONObject();
        try {
            // The body is {"fb_id": user id}. If put fails, the exception is only logged and the
            // request is still sent.
            js.put("fb_id", MainMenuActivity.user_id);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestQueue requestQueue = Functions.requestQueue(getContext());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(com.android.volley.Request.Method.POST, Variables.myMatch, js, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                String response = jsonObject.toString();
                Log.d("hihuhhi", response);
                // A reply that arrives after the fragment has left its activity has nowhere to go.
                if (getActivity() == null) return;
                parsethedata(response);

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                Log.d("uhhi", volleyError.toString());
                swipeRefreshLayout.setRefreshing(false);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Timeout is 1000 ms with one retry. A multiplier of 1.0 gives the retry 2000 ms,
        // so about 3 s pass before onErrorResponse.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(1000, 1, 1.0f));
        requestQueue.getCache().clear();
        requestQueue.add(jsonObjectRequest);
    }

    private void parsethedata(String response) {

        // Runs before parsing, so the indicator stops even when the reply is malformed.
        swipeRefreshLayout.setRefreshing(false);
        try {
            // Emptied first, so a non-200 reply or a parse failure leaves an empty grid instead of
            // stale matches.
            recyclerMatchesLists.clear();
            recyclerMatchesAdapter.notifyDataSetChanged();
            JSONObject jsonObject = new JSONObject(response);
            // optString also turns a numeric code into text, so 200 and "200" both pass. A missing
            // code gives an empty string and leads to the error toast.
            if (jsonObject.optString("code").equals("200")) {
                JSONArray jsonArray = jsonObject.getJSONArray("msg");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject js = jsonArray.getJSONObject(i);
                    // Missing fields become empty strings, so a match with no names shows a single
                    // space as its name.
                    RecyclerMatchesList recyclerMatchesList = new RecyclerMatchesList(js.optString("image1"), js.optString("first_name") + " " + js.optString("last_name"), js.optString("city"), js.optString("fb_id"));
                    recyclerMatchesLists.add(recyclerMatchesList);
                    recyclerMatchesAdapter.notifyDataSetChanged();

                }

                // Empty array: hide the grid rl1, show rl2 and start the pulse animation;
                // otherwise the reverse.
                if (jsonArray.length() <= 0) {
                    rl1.setVisibility(View.GONE);
                    rl2.setVisibility(View.VISIBLE);
                    pulsatorLayout.start();

                } else {
                    rl1.setVisibility(View.VISIBLE);
                    rl2.setVisibility(View.GONE);
                    pulsatorLayout.stop();
                }


            } else {
                Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT).show();
            }


        } catch (JSONException e) {
            e.printStackTrace();

        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void Upadting(Fragment fragment, FragmentActivity fragmentActivity, MainMenuFragment mainMenuFragment) {
        // Detaching and reattaching the given fragment in one transaction tears down and rebuilds
        // its view, which in this class reruns onCreateView and so the fetch. The later onStart
        // call acts on this instance and only runs the base method.
        fragmentActivity.getSupportFragmentManager().beginTransaction().detach(fragment).attach(fragment).commit();
        onStart();
    }
}
