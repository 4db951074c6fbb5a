/*
 * Shows another member's profile and lets the viewer block, dislike or super-like that member. The
 * member's id is read from shared preferences in initViews, which then wires the three confirm
 * dialogs and sends three POST requests: a visit record, the profile details and the contact
 * details. The replies fill the screen through Parse_user_info and ParseContact. The profile reply
 * also fills the image list behind the slider adapter and sets Name and sprlikeimage, which the
 * toasts and the super-like dialog read later. Block and dislike end by setting
 * MainMenuActivity.action_type and replacing the main container with a new MainMenuFragment, while
 * super-like looks up the member's Firebase token and sends a notification.
 */
package com.lanretor.sunnatenikah.ViewProfile;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.lanretor.sunnatenikah.CodeClasses.Functions;
import com.lanretor.sunnatenikah.CodeClasses.Variables;
import com.lanretor.sunnatenikah.Main_Menu.MainMenuActivity;
import com.lanretor.sunnatenikah.Main_Menu.MainMenuFragment;
import com.lanretor.sunnatenikah.Main_Menu.RelateToFragment_OnBack.RootFragment;
import com.lanretor.sunnatenikah.NewUser.Model.ImagesList;
import com.lanretor.sunnatenikah.R;
import com.shashank.sony.fancytoastlib.FancyToast;
import com.smarteist.autoimageslider.SliderView;
import com.smarteist.autoimageslider.SliderViewAdapter;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every view and listener is built in initViews, called once from onCreateView, so the fields
 * below are only usable after the view has been created.
 */
public class ViewProfile_F extends RootFragment {
    /**
     * profile_fb_id starts as the string "null", but initViews overwrites it from preferences with
     * "" when the key is missing. Name stays "" until the profile reply arrives, so a block or
     * dislike toast shown before then has a blank name.
     */
    String profile_fb_id = "null", Name = "";
    private ImageView blockbtn, caneclIcon, crossbtn, suprlikebtn;
    /**
     * All three confirm dialogs (block, dislike, super-like) share this one field. Each button
     * click creates a new dialog and overwrites it, so dismiss calls act on the most recently
     * created dialog.
     */
    private AlertDialog alertDialog;
    private LinearLayout guardianlayout, emaillayout;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private DatabaseReference rootref;
    private TextView about, cast, city, dob, education, emailid, father, fname, guardian, job, location, lname, mother, name, pincode, street, esister, ebrother, ysister, ybrother;
    /**
     * This same list object is handed to SliderAdap, so clearing and refilling it in
     * Parse_user_info changes what the slider shows without creating a new adapter.
     */
    private List<ImagesList> imagesLists = new ArrayList<>();
    private SliderAdap sliderAdap;
    private SliderView sliderView;
    /**
     * This holds the first profile image once the profile reply is parsed. Until then it stays the
     * string "null", and that string is what the super-like dialog passes to Picasso.
     */
    private String sprlikeimage = "null";
    /**
     * This is overwritten with the member's Firebase token just before the super-like notification
     * is built.
     */
    private String token = "null";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves the view unattached, so the fragment's container adds it itself
        // after this method returns.
        View view = inflater.inflate(R.layout.fragment_view_profile_, container, false);
        initViews(view);
        return view;
    }

    /**
     * Request bodies below copy profile_fb_id when they are built, so the preference read must
     * come before any of them. Each request is sent immediately, and their replies may arrive in
     * any order.
     */
    private void initViews(View view) {

        rootref = FirebaseDatabase.getInstance().getReference();
        sharedPreferences = getActivity().getSharedPreferences(Variables.pref_name, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        profile_fb_id = sharedPreferences.getString(Variables.viewProfile, "");

        blockbtn = view.findViewById(R.id.block_btn);
        blockbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The confirm dialog is inflated with attachToRoot false, so the builder alone
                // owns the view.
                ViewGroup viewGroup = view.findViewById(android.R.id.content);
                View dialogeView = LayoutInflater.from(getContext()).inflate(R.layout.block_btn_confimation, viewGroup, false);
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setView(dialogeView);

                Button confirmbtn = dialogeView.findViewById(R.id.confirmbtn);
                confirmbtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Blocking takes two requests in a chain. This body goes to UserFlag
                        // first, and the UserBlock request is built only inside its success reply.
                        JSONObject postparam = new JSONObject();
                        try {
                            postparam.put("fb_id", profile_fb_id);
                            postparam.put("my_id", MainMenuActivity.user_id);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        RequestQueue requestQueue = Functions.requestQueue(getContext());
                        JsonObjectRequest Jsonrequest = new JsonObjectRequest(Request.Method.POST, Variables.UserFlag, postparam, new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                Log.d("report", response.toString());
                                // The second body repeats both ids and adds block "1". If the
                                // first request fails, only the error toast shows and UserBlock is
                                // never sent.
                                JSONObject postparam = new JSONObject();
                                try {
                                    postparam.put("fb_id", profile_fb_id);
                                    postparam.put("my_id", MainMenuActivity.user_id);
                                    postparam.put("block", "1");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                RequestQueue requestQueue = Functions.requestQueue(getContext());
                                JsonObjectRequest Jsonrequest = new JsonObjectRequest(Request.Method.POST, Variables.UserBlock, postparam, new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        Log.d("report", response.toString());
                                        response.optString("code");
                                        // The user may have left this profile before the reply came.
                                        if (getActivity() == null) return;

                                        // This dismisses whatever dialog the shared field holds,
                                        // normally the block dialog that was just confirmed.
                                        alertDialog.dismiss();
                                        FancyToast.makeText(getActivity().getApplicationContext(), "This " + Name + " gets reported", FancyToast.LENGTH_SHORT, FancyToast.INFO, false).show();
                                        // action_type is set before the transaction, so the new
                                        // MainMenuFragment can read "match" when it starts.
                                        MainMenuActivity.action_type = "match";
                                        FragmentManager fm = getActivity().getSupportFragmentManager();
                                        FragmentTransaction ft = fm.beginTransaction();
                                        ft.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_right, R.anim.in_from_right, R.anim.out_to_right);
                                        ft.replace(R.id.MainMenuFragment, new MainMenuFragment()).commit();
                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        if (getActivity() != null) {
                                            FancyToast.makeText(getActivity(), "Error", FancyToast.LENGTH_SHORT, FancyToast.ERROR, false).show();
                                        }
                                    }
                                });
                                // With Volley's DefaultRetryPolicy, the first try waits 1000 ms
                                // and there is one retry. With multiplier 1.0 the retry timeout
                                // grows to 1000 + 1000 × 1.0 = 2000 ms.
                                Jsonrequest.setRetryPolicy(new DefaultRetryPolicy(1000, 1, 1.0f));
                                // The queue's cache is cleared before each add, so no earlier
                                // cached reply is used for this POST.
                                requestQueue.getCache().clear();
                                requestQueue.add(Jsonrequest);
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                if (getActivity() != null) {
                                    FancyToast.makeText(getActivity(), "Error", FancyToast.LENGTH_SHORT, FancyToast.ERROR, false).show();
                                }
                            }
                        });
                        Jsonrequest.setRetryPolicy(new DefaultRetryPolicy(1000, 1, 1.0f));
                        requestQueue.getCache().clear();
                        requestQueue.add(Jsonrequest);
                    }
                });


                Button cancelbtn = dialogeView.findViewById(R.id.cancel_btn);
                cancelbtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });
                // The confirm and cancel listeners read alertDialog only when clicked, and by then
                // this assignment has stored the dialog they belong to.
                alertDialog = builder.create();
                alertDialog.show();

            }
        });

        caneclIcon = view.findViewById(R.id.cancel_icon);
        caneclIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing goes through the activity's back handling instead of a direct fragment
                // transaction.
                getActivity().onBackPressed();
            }
        });
        // Unlike the block body, fb_id here carries the viewer's id and my_id the viewed profile's
        // id. The Visiters request is sent once per view creation.
        JSONObject postparam = new JSONObject();
        try {
            postparam.put("fb_id", MainMenuActivity.user_id);
            postparam.put("my_id", profile_fb_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestQueue requestQueue = Functions.requestQueue(getContext());
        JsonObjectRequest Jsonrequest = new JsonObjectRequest(Request.Method.POST, Variables.Visiters, postparam, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("responce", response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        Jsonrequest.setRetryPolicy(new DefaultRetryPolicy(1000, 1, 1.0f));
        requestQueue.getCache().clear();
        requestQueue.add(Jsonrequest);

        sliderView = view.findViewById(R.id.imageSlider_recyc);
        // The slider starts with an empty list and shows images only after Parse_user_info fills
        // the list and notifies the adapter.
        sliderAdap = new SliderAdap(imagesLists, getActivity().getApplicationContext(), getActivity());
        sliderView.setSliderAdapter(sliderAdap);

        name = view.findViewById(R.id.topname);
        city = view.findViewById(R.id.topcity);
        about = view.findViewById(R.id.about);

        fname = view.findViewById(R.id.getname);
        lname = view.findViewById(R.id.getlname);
        dob = view.findViewById(R.id.getdob);
        education = view.findViewById(R.id.geteducation);
        job = view.findViewById(R.id.getjob);
        father = view.findViewById(R.id.getfathername);
        mother = view.findViewById(R.id.getmothername);
        street = view.findViewById(R.id.getstreet);
        location = view.findViewById(R.id.getlocation);
        pincode = view.findViewById(R.id.getpincode);

        guardian = view.findViewById(R.id.getGuardian);
        emailid = view.findViewById(R.id.getemail);

        guardianlayout = view.findViewById(R.id.guardianlayout);
        emaillayout = view.findViewById(R.id.emailid_layout);

        esister = view.findViewById(R.id.gete_sister);
        ebrother = view.findViewById(R.id.gete_brother);
        ysister = view.findViewById(R.id.gety_sister);
        ybrother = view.findViewById(R.id.gety_brother);
        cast = view.findViewById(R.id.getcaste);


        // The dislike dialog works like the block dialog but needs a single request to
        // dislike_mymatch.
        crossbtn = view.findViewById(R.id.cross_btn);
        crossbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewGroup viewGroup = view.findViewById(android.R.id.content);
                View dialogeView = LayoutInflater.from(getContext()).inflate(R.layout.cross_btn_confimation, viewGroup, false);
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setView(dialogeView);

                Button confirmbtn = dialogeView.findViewById(R.id.confirmbtn);
                confirmbtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Any exception while building the body is swallowed, and the request is
                        // still sent with whatever fields were set.
                        JSONObject postparam = new JSONObject();
                        try {
                            postparam.put("fb_id", MainMenuActivity.user_id);
                            postparam.put("my_id", profile_fb_id);
                        } catch (Exception e) {
                        }
                        RequestQueue requestQueue = Functions.requestQueue(getContext());
                        JsonObjectRequest Jsonrequest = new JsonObjectRequest(Request.Method.POST, Variables.dislike_mymatch, postparam, new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                Log.d("report", response.toString());
                                // The user may have left this profile before the reply came.
                                if (getActivity() == null) return;

                                // On success the dialog closes, a toast names the member, and the
                                // screen returns to a new MainMenuFragment with action_type
                                // "match", the same ending as blocking.
                                alertDialog.dismiss();
                                FancyToast.makeText(getContext().getApplicationContext(), "You disliked the " + Name + " !", FancyToast.LENGTH_SHORT, FancyToast.INFO, false).show();
                                MainMenuActivity.action_type = "match";
                                FragmentManager fm = getActivity().getSupportFragmentManager();
                                FragmentTransaction ft = fm.beginTransaction();
                                ft.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_right, R.anim.in_from_right, R.anim.out_to_right);
                                ft.replace(R.id.MainMenuFragment, new MainMenuFragment()).commit();
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                if (getActivity() != null) {
                                    FancyToast.makeText(getActivity(), "Error", FancyToast.LENGTH_SHORT, FancyToast.ERROR, false).show();
                                }
                            }
                        });
                        Jsonrequest.setRetryPolicy(new DefaultRetryPolicy(1000, 1, 1.0f));
                        requestQueue.getCache().clear();
                        requestQueue.add(Jsonrequest);
                    }
                });


                Button cancelbtn = dialogeView.findViewById(R.id.cancel_btn);
                cancelbtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog = builder.create();
                alertDialog.show();

            }
        });


        // Super-like shows the member's first image in its dialog and posts to suprlike. On
        // success it sends a push notification to the member through the token stored in Firebase.
        suprlikebtn = view.findViewById(R.id.supr_like_btn);
        suprlikebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ViewGroup viewGroup = view.findViewById(android.R.id.content);
                View dialogeView = LayoutInflater.from(getContext()).inflate(R.layout.sprlike_btn_confimation, viewGroup, false);
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setView(dialogeView);
                CircleImageView imageView = dialogeView.findViewById(R.id.sprlikeimage);
                // If the profile reply has not arrived yet, or it had no image1, this loads the
                // string "null".
                Picasso.with(getContext()).load(sprlikeimage).into(imageView);

                TextView confirmbtn = dialogeView.findViewById(R.id.confirmbtn);
                confirmbtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Kept for the replies, which still send the request if the user has left.
                        final FragmentActivity activity = getActivity();
                        JSONObject postparam = new JSONObject();
                        try {
                            postparam.put("fb_id", MainMenuActivity.user_id);
                            postparam.put("my_id", profile_fb_id);
                            // The viewer's gender from MainMenuActivity is sent along with both
                            // ids.
                            postparam.put("gender", MainMenuActivity.gender);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        RequestQueue requestQueue = Functions.requestQueue(getContext());
                        JsonObjectRequest Jsonrequest = new JsonObjectRequest(Request.Method.POST, Variables.suprlike, postparam, new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                Log.d("sprlikeresponse", response.toString());

                                String code = response.optString("code");
                                // Only code "201" is treated as already liked. Any other code,
                                // including "200", goes on to the Firebase lookup and
                                // notification.
                                if (code.equals("201")) {
                                    FancyToast.makeText(activity, "Already Liked", FancyToast.LENGTH_SHORT, FancyToast.INFO, false).show();

                                } else {


                                    // This is a single read of Users/<profile_fb_id>, and the
                                    // listener is removed after it fires once.
                                    rootref.child("Users").child(profile_fb_id).addListenerForSingleValueEvent(new ValueEventListener() {
                                        @Override
                                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                                            // If the member has no node in Firebase, nothing
                                            // further happens and the dialog stays open.
                                            if (dataSnapshot.exists()) {

                                                // String.valueOf turns a missing token child into
                                                // the string "null", which is then sent as "tokon".
                                                token = String.valueOf(dataSnapshot.child("token").getValue());
                                                JSONObject whole_data = new JSONObject();
                                                try {
                                                    whole_data.put("fb_id", MainMenuActivity.user_id);
                                                    whole_data.put("title", "Sharing");
                                                    whole_data.put("message", "Request for sharing contact details");
                                                    // The icon is sent as the app's drawable resource
                                                    // id, an int, not as an image.
                                                    whole_data.put("icon", R.drawable.roundlogo);
                                                    whole_data.put("tokon", token);
                                                    whole_data.put("senderid", MainMenuActivity.user_id);
                                                    whole_data.put("receiverid", profile_fb_id);
                                                    whole_data.put("action_type", "match");
                                                    Log.d("notific data", whole_data.toString());
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                // The dialog is dismissed and the toast shown before
                                                // the notification call, so success is reported
                                                // whatever that call returns.
                                                alertDialog.dismiss();
                                                FancyToast.makeText(activity, "Successfully Superliked", FancyToast.LENGTH_SHORT, FancyToast.SUCCESS, false).show();
                                                Functions.Call_api_Send_Notification(activity, whole_data);
                                            }
                                        }

                                        @Override
                                        public void onCancelled(@NonNull DatabaseError databaseError) {

                                        }
                                    });

                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                if (getActivity() != null) {
                                    FancyToast.makeText(getActivity(), "Error", FancyToast.LENGTH_SHORT, FancyToast.ERROR, false).show();
                                }
                            }
                        });
                        Jsonrequest.setRetryPolicy(new DefaultRetryPolicy(1000, 1, 1.0f));
                        requestQueue.getCache().clear();
                        requestQueue.add(Jsonrequest);

                    }
                });

                TextView cancelbtn = dialogeView.findViewById(R.id.cancel_btn);
                cancelbtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog = builder.create();
                alertDialog.show();


            }
        });


        // The profile details request is keyed only by the viewed member's id. Its reply goes to
        // Parse_user_info.
        JSONObject postparam2 = new JSONObject();
        try {
            postparam2.put("fb_id", profile_fb_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestQueue requestQueue2 = Functions.requestQueue(getContext());
        JsonObjectRequest Jsonrequest2 = new JsonObjectRequest(Request.Method.POST, Variables.getUserInfo, postparam2, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String responces = response.toString();
                Log.d("responce", responces);
                Parse_user_info(responces);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null) {
                    FancyToast.makeText(getActivity(), "Error", FancyToast.LENGTH_SHORT, FancyToast.ERROR, false).show();
                }
            }
        });
        Jsonrequest2.setRetryPolicy(new DefaultRetryPolicy(1000, 1, 1.0f));
        requestQueue2.getCache().clear();
        requestQueue2.add(Jsonrequest2);


        // Contact details are fetched separately. Their layouts stay in their layout-defined state
        // unless ParseContact finds both values.
        JSONObject postparam3 = new JSONObject();
        try {
            postparam3.put("fb_id", profile_fb_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestQueue requestQueue3 = Functions.requestQueue(getContext());
        JsonObjectRequest Jsonrequest3 = new JsonObjectRequest(Request.Method.POST, Variables.ContactShare, postparam3, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String responces = response.toString();
                Log.d("once", responces);

                ParseContact(responces);
            }
        }, new Response.ErrorListener() {
            // A failed contact request is ignored, so the guardian and e-mail rows simply keep
            // their layout-defined state.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        Jsonrequest3.setRetryPolicy(new DefaultRetryPolicy(1000, 1, 1.0f));
        requestQueue3.getCache().clear();
        requestQueue3.add(Jsonrequest3);


    }

    /**
     * This parses the ContactShare reply. Only code "200" with a non-empty "msg" array is used,
     * and only its first element is read.
     */
    private void ParseContact(String responces) {

        try {
            JSONObject jsonObject = new JSONObject(responces);
            String code = jsonObject.optString("code");

            if (code.equals("200")) {
                JSONArray jsonArray = jsonObject.getJSONArray("msg");

                // An empty array shows a plain "empty" toast, and the contact rows are left as
                // they are.
                if (jsonArray.length() <= 0) {
                    Toast.makeText(getContext().getApplicationContext(), "empty", Toast.LENGTH_SHORT).show();
                } else {

                    JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                    // Contact details are shown only when both the guardian number and the e-mail are present
                    if (!jsonObject1.optString("guardian_number").equals("") && !jsonObject1.optString("email").equals("")) {
                        guardianlayout.setVisibility(View.VISIBLE);
                        emaillayout.setVisibility(View.VISIBLE);
                        guardian.setText(jsonObject1.optString("guardian_number"));
                        emailid.setText(jsonObject1.optString("email"));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * This parses the getUserInfo reply. It fills the image slider, the text fields, Name and
     * sprlikeimage from the first element of "msg", but only when code is "200".
     */
    private void Parse_user_info(String responces) {

        try {
            JSONObject jsonObject = new JSONObject(responces);
            String code = jsonObject.optString("code");

            if (code.equals("200")) {
                // getJSONArray throws if "msg" is missing or not an array. The catch below prints
                // the exception, and nothing on screen changes.
                JSONArray jsonArray = jsonObject.getJSONArray("msg");

                if (jsonArray.length() <= 0) {
                    Toast.makeText(getContext().getApplicationContext(), "empty", Toast.LENGTH_SHORT).show();
                } else {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(0);

                        ArrayList<String> arrayList = new ArrayList<>();

                        // Images are gathered in order from image1 to image6, skipping empty ones.
                        // For example, if only image1 and image3 are set, the list holds two
                        // entries, at slider positions 0 and 1.
                        if (!jsonObject1.optString("image1").equals("")) {
                            arrayList.add(jsonObject1.optString("image1"));
                            sprlikeimage = jsonObject1.optString("image1");
                        }
                        if (!jsonObject1.optString("image2").equals("")) {
                            arrayList.add(jsonObject1.optString("image2"));
                        }
                        if (!jsonObject1.optString("image3").equals("")) {
                            arrayList.add(jsonObject1.optString("image3"));
                        }
                        if (!jsonObject1.optString("image4").equals("")) {
                            arrayList.add(jsonObject1.optString("image4"));
                        }
                        if (!jsonObject1.optString("image5").equals("")) {
                            arrayList.add(jsonObject1.optString("image5"));
                        }
                        if (!jsonObject1.optString("image6").equals("")) {
                            arrayList.add(jsonObject1.optString("image6"));
                        }

                        // The shared list is cleared before refilling, so a repeated reply does
                        // not duplicate images.
                        imagesLists.clear();
                        for (int i = 0; i < arrayList.size(); i++) {
                            ImagesList imagesList = new ImagesList(arrayList.get(i));
                            imagesLists.add(imagesList);
                        }
                        // The adapter holds the same list object, so this notify alone makes the
                        // slider redraw with the new entries.
                        sliderAdap.notifyDataSetChanged();

                        // The full name is put in the top name view and then read back into Name,
                        // which the block and dislike toasts use.
                        name.setText(jsonObject1.optString("first_name") + " " + jsonObject1.optString("last_name"));
                        Name = name.getText().toString();
                        // fname shows first and last name together, which is why the separate
                        // last-name view is hidden.
                        fname.setText(jsonObject1.optString("first_name") + " " + jsonObject1.optString("last_name"));
                        lname.setVisibility(View.GONE);
                        city.setText(jsonObject1.optString("city"));
                        about.setText(jsonObject1.optString("about_me"));
                        dob.setText(jsonObject1.optString("birthday"));
                        education.setText(jsonObject1.optString("qualification"));
                        job.setText(jsonObject1.optString("job_title"));
                        father.setText(jsonObject1.optString("father_name"));
                        mother.setText(jsonObject1.optString("mother_name"));
                        street.setText(jsonObject1.optString("street"));
                        // State and city are joined by a bare comma. For example, state "A" and
                        // city "B" display as "A,B".
                        location.setText(jsonObject1.optString("state") + "," + jsonObject1.optString("city"));
                        pincode.setText(jsonObject1.optString("pincode"));
                        esister.setText(jsonObject1.optString("esister"));
                        ebrother.setText(jsonObject1.optString("ebrother"));
                        ysister.setText(jsonObject1.optString("ysister"));
                        ybrother.setText(jsonObject1.optString("ybrother"));
                        cast.setText(jsonObject1.optString("cast"));

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * SliderAdap reads the fragment's image list by reference. It loads each entry with Glide, and
     * a tap opens FullScreenActivity with that image's address.
     */
    private class SliderAdap extends SliderViewAdapter<SliderAdap.MySlider> {

        private Context context;
        private List<ImagesList> imagesLists;
        private FragmentActivity activity;


        public SliderAdap(List<ImagesList> imagesLists, Context context, FragmentActivity activity) {
            this.context = context;
            this.imagesLists = imagesLists;
            this.activity = activity;
        }

        @Override
        public MySlider onCreateViewHolder(ViewGroup parent) {

            // The item view is inflated with no parent, and the slider library attaches it.
            @SuppressLint("InflateParams") View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_layout_itemm, null);
            return new MySlider(view);
        }

        @SuppressLint("SetTextI18n")
        @SuppressWarnings("deprecation")
        @Override
        public void onBindViewHolder(MySlider viewHolder, final int position) {
            // Glide is tied to the item view, so a load for a recycled or detached view is dropped
            // with it.
            Glide.with(viewHolder.itemView)
                    .load(imagesLists.get(position).getUri())
                    .into(viewHolder.imageViewBackground);

            // The position captured here is used at click time to pick the image address sent as
            // the "imageuri" extra.
            viewHolder.imageViewBackground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.startActivity(new Intent(activity, FullScreenActivity.class)
                            .putExtra("imageuri", imagesLists.get(position).getUri()));

                }
            });
        }

        @Override
        public int getCount() {
            // The count follows the shared list, so it is 0 until the profile reply has been
            // parsed.
            return imagesLists.size();
        }

        /**
         * MySlider holds the item root and its image view, which is found once here and reused on
         * every bind.
         */
        public class MySlider extends SliderViewAdapter.ViewHolder {

            View itemView;
            ImageView imageViewBackground;
            TextView textViewDescription;

            public MySlider(View itemView) {
                super(itemView);
                imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
                this.itemView = itemView;
            }
        }

    }





}
