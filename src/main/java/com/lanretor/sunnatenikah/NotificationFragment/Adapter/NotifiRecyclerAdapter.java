/*
 * Binds notification entries to RecyclerView rows and picks each row's style by an exact match on
 * the message text: contact-sharing requests get Accept and Deny buttons, match notices get a
 * fixed heading, and any other message shows the last status chosen. Accept and Deny change the
 * row at once, then POST the current user id and the sender id through Volley. An accepted request
 * also stores the sender id in shared preferences and opens ViewProfile_F in the main menu
 * container. The status field is shared by all rows, so a choice made on one row changes the
 * heading later bound to plain rows.
 */
package com.lanretor.sunnatenikah.NotificationFragment.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.lanretor.sunnatenikah.NotificationFragment.Model.NotifiRecyclerList;
import com.lanretor.sunnatenikah.R;
import com.lanretor.sunnatenikah.ViewProfile.ViewProfile_F;
import com.shashank.sony.fancytoastlib.FancyToast;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NotifiRecyclerAdapter extends RecyclerView.Adapter<NotifiRecyclerAdapter.MyViewHolder>
{
    private List<NotifiRecyclerList> notifiRecyclerLists;
    /**
     * Used for inflating rows, Picasso loads and toasts; NotificationFragment passes the
     * application context here.
     */
    private Context context;
    /**
     * Shared by every row and never reset by the adapter: it starts empty, becomes "Accepted" or
     * "Denied" on a tap, and plain rows display whichever value was set last.
     */
    String status="";
    /**
     * Supplies the support fragment manager for opening the profile and the context for the
     * request queue.
     */
    private FragmentActivity activity;

    /**
     * The list is kept by reference, so the owner fills it and then calls notifyDataSetChanged.
     */
    public NotifiRecyclerAdapter(List<NotifiRecyclerList> notifiRecyclerLists, Context applicationContext, FragmentActivity activity)
    {
        this.activity = activity;
        context=applicationContext;
        this.notifiRecyclerLists=notifiRecyclerLists;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
       // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
       // only so the layout params resolve.
       View view = LayoutInflater.from(context).inflate(R.layout.notificlayout,parent,false);
       return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, final int position)
    {
        // Only the last branch hides the heading, and a recycled row may carry that.
        myViewHolder.messgi.setVisibility(View.VISIBLE);

        // The branch is chosen by an exact, case-sensitive comparison with the server's message,
        // so a message that differs by even one trailing space falls through to the last branch.
        if(notifiRecyclerLists.get(position).getMessage().equals("Request for sharing contact details"))
        {
            myViewHolder.linearLayout.setVisibility(View.VISIBLE);
            // Picasso loads the sender's image asynchronously into the CircleImageView, which may
            // belong to a recycled row.
            Picasso.with(context).load(notifiRecyclerLists.get(position).getImages()).into(myViewHolder.circleImageView);   myViewHolder.notifiname.setText(notifiRecyclerLists.get(position).getName());
            // A pending request is headed "SuperLike"; Accept or Deny replace that heading with
            // the chosen status.
            myViewHolder.messgi.setText("SuperLike");myViewHolder.notifiadditional.setText(notifiRecyclerLists.get(position).getMessage());

            myViewHolder.accept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // The row changes at once, before the server replies. It changes back if the
                    // request fails.
                    status = "Accepted";
                    myViewHolder.messgi.setText(status);
                    myViewHolder.linearLayout.setVisibility(View.GONE);

                    // The body sends the logged-in user's id as fb_id and the sender's id as
                    // my_id.
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("fb_id", MainMenuActivity.user_id);
                        obj.put("my_id", notifiRecyclerLists.get(position).getSenderId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    RequestQueue requestQueue0 = Functions.requestQueue(activity.getApplicationContext());
                    JsonObjectRequest jsonObjectRequest0 = new JsonObjectRequest(Request.Method.POST, Variables.AcceptNotification, obj, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d("responce", response.toString());
                            // On success the sender id is written under Variables.viewProfile with
                            // commit(), which writes synchronously, before ViewProfile_F replaces
                            // the main menu container. addToBackStack(null) lets Back return to
                            // this list.
                            ViewProfile_F fragment = new ViewProfile_F();
                            SharedPreferences.Editor editor = MainMenuActivity.sharedPreferences.edit();
                            editor.putString(Variables.viewProfile, notifiRecyclerLists.get(position).getSenderId());
                            editor.commit();
                            FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_right, R.anim.in_from_right, R.anim.out_to_right);
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.replace(R.id.MainMenuFragment, fragment).commit();
                            FancyToast.makeText(context,
                                    "You Accepted the Request",
                                    FancyToast.LENGTH_SHORT,FancyToast.SUCCESS,false).show();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.d("respoeee", error.toString());
                            // Restores the pending look set at bind time. The shared status field
                            // keeps the choice that failed, so plain rows may still show it.
                            myViewHolder.messgi.setText("SuperLike");
                            myViewHolder.linearLayout.setVisibility(View.VISIBLE);
                            FancyToast.makeText(context, "Error", FancyToast.LENGTH_SHORT, FancyToast.ERROR, false).show();
                        }
                    });
                    // Timeout 1000 ms, one retry, multiplier 1. The retry's timeout grows by 1000
                    // × 1 to 2000 ms, so a server that never answers reaches the error listener
                    // after about 3 s.
                    jsonObjectRequest0.setRetryPolicy(new DefaultRetryPolicy(1000, 1, 1f));
                    // Empties the queue's whole response cache, not only the entry for this URL.
                    requestQueue0.getCache().clear();
                    requestQueue0.add(jsonObjectRequest0);

                }
            });

            myViewHolder.deny.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                   // Same optimistic update as Accept. On success Deny only shows a toast and does
                   // not navigate.
                   status = "Denied";
                   myViewHolder.messgi.setText(status);
                   myViewHolder.linearLayout.setVisibility(View.GONE);
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("fb_id", MainMenuActivity.user_id);
                        obj.put("my_id", notifiRecyclerLists.get(position).getSenderId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    RequestQueue requestQueue0 = Functions.requestQueue(activity.getApplicationContext());
                    // Same body and policy as Accept, sent to the deny endpoint instead.
                    JsonObjectRequest jsonObjectRequest0 = new JsonObjectRequest(Request.Method.POST, Variables.deniednotifc, obj, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d("responce", response.toString());
                            FancyToast.makeText(context,
                                    "You Denied the Request",
                                    FancyToast.LENGTH_SHORT,FancyToast.INFO,false).show();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.d("respoeee", error.toString());
                            myViewHolder.messgi.setText("SuperLike");
                            myViewHolder.linearLayout.setVisibility(View.VISIBLE);
                            FancyToast.makeText(context, "Error", FancyToast.LENGTH_SHORT, FancyToast.ERROR, false).show();
                        }
                    });
                    jsonObjectRequest0.setRetryPolicy(new DefaultRetryPolicy(1000, 1, 1f));
                    requestQueue0.getCache().clear();
                    requestQueue0.add(jsonObjectRequest0);

                }
            });
            // The empty listener makes the row clickable, but a tap does nothing.
            myViewHolder.notiflayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        else if(notifiRecyclerLists.get(position).getMessage().equals("Congrats! you got a match check it in your matches"))
        {
            // The buttons are hidden here because a recycled row may have shown them for a
            // request.
            myViewHolder.linearLayout.setVisibility(View.GONE);
            Picasso.with(context).load(notifiRecyclerLists.get(position).getImages()).into(myViewHolder.circleImageView);
            myViewHolder.notifiname.setText(notifiRecyclerLists.get(position).getName());
            myViewHolder.messgi.setText("It's A Match");
            myViewHolder.notifiadditional.setText(notifiRecyclerLists.get(position).getMessage());
            myViewHolder.notiflayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        }
        else{
            // Plain rows never offer Accept or Deny, so the button strip is hidden.
            myViewHolder.linearLayout.setVisibility(View.GONE);
            Picasso.with(context).load(notifiRecyclerLists.get(position).getImages()).into(myViewHolder.circleImageView);
            myViewHolder.notifiname.setText(notifiRecyclerLists.get(position).getName());
            // Before any Accept or Deny the status is empty and the heading is hidden. After one,
            // every plain row bound later shows that word, for example "Denied".
            if(status.equals("")){myViewHolder.messgi.setVisibility(View.GONE);}
            else{  myViewHolder.messgi.setText(status);}
            myViewHolder.notifiadditional.setText(notifiRecyclerLists.get(position).getMessage());
            myViewHolder.notiflayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }



    }


    @Override
    public int getItemCount()
    {
        // The row count follows the shared list, so the owner must notify the adapter after any
        // change to it.
        return notifiRecyclerLists.size();
    }

    /**
     * Looks up each child view once per inflated row, so onBindViewHolder only sets values and
     * listeners.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        private LinearLayout linearLayout;
        private TextView notifiname,messgi;
        private CircleImageView circleImageView;
        private  TextView notifiadditional;
        private TextView accept,deny;
        private LinearLayout notiflayout;

        public MyViewHolder(@NonNull View itemView)
        {
            super(itemView);

            // linearLayout is the strip shown only for pending requests and hidden after a choice;
            // notiflayout is the whole row's tap target.
            linearLayout =itemView.findViewById(R.id.notifyVisi);
            notiflayout =itemView.findViewById(R.id.notiflayout);

            notifiname=itemView.findViewById(R.id.notifiname);
            circleImageView=itemView.findViewById(R.id.notifyimage);
            messgi=itemView.findViewById(R.id.notifimessage);
            notifiadditional=itemView.findViewById(R.id.notifiadditional);
            deny =itemView.findViewById(R.id.deny_notifi);
            accept=itemView.findViewById(R.id.accept_noti);

        }
    }
}
