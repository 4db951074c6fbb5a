/*
 * Binds a list of RecycUsersList entries to user-card views in a RecyclerView. Tapping a card
 * saves that person's fb_id in the preferences under viewProfile, then swaps ViewProfile_F into
 * the main menu container and adds it to the back stack. The id is handed over through that
 * preference, not through fragment arguments.
 */
package com.lanretor.sunnatenikah.NewUser.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.firebase.database.DatabaseReference;
import com.lanretor.sunnatenikah.CodeClasses.Variables;
import com.lanretor.sunnatenikah.Main_Menu.MainMenuActivity;
import com.lanretor.sunnatenikah.NewUser.Model.RecycUsersList;
import com.lanretor.sunnatenikah.R;
import com.lanretor.sunnatenikah.ViewProfile.ViewProfile_F;

import java.util.List;

/**
 * One card per person with the first photo, name, age and place. Tapping a card opens that
 * person's profile in place of the main menu content.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.MyViewHolder> {
    private List<RecycUsersList> recycUsersLists;
    private Context context;
    private DatabaseReference rootref;
    private FragmentActivity fragmentActivity;

    public RecyclerViewAdapter(List<RecycUsersList> recycUsersLists, Context context, DatabaseReference rootref, FragmentActivity fragmentActivity) {
        this.recycUsersLists = recycUsersLists;
        this.context = context;
        this.rootref = rootref;
        this.fragmentActivity = fragmentActivity;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, so the RecyclerView can attach and recycle
        // the card itself.
        View view = LayoutInflater.from(context).inflate(R.layout.usercard, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        holder.name.setText(recycUsersLists.get(position).getName());
        holder.age.setText(recycUsersLists.get(position).getAge());
        holder.location.setText(recycUsersLists.get(position).getLocation());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MainMenuActivity.sharedPreferences must already be set, which happens in that
                // activity's onCreate.
                SharedPreferences.Editor editor = MainMenuActivity.sharedPreferences.edit();
                editor.putString(Variables.viewProfile, recycUsersLists.get(position).getFb_id());
                // commit() writes synchronously, so the id is saved before the profile fragment is
                // created.
                editor.commit();
                FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
                // The four animations are enter, exit, pop-enter and pop-exit: the profile slides
                // in from the right, and the same animations play when back is pressed.
                ft.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_right, R.anim.in_from_right, R.anim.out_to_right);
                // On the back stack, so back restores the previous content of
                // R.id.MainMenuFragment instead of leaving the activity.
                ft.addToBackStack(null);
                ft.replace(R.id.MainMenuFragment, new ViewProfile_F()).commit();
            }
        });
        // Every entry needs at least one image: get(0) on an empty list throws
        // IndexOutOfBoundsException.
        Glide.with(context).load(recycUsersLists.get(position).getImages().get(0)).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return recycUsersLists.size();
    }

    /**
     * Looks up the card's views once, so rebinding a recycled card needs no findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView name, age, location;
        private ImageView imageView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.user_name_tv);
            age = itemView.findViewById(R.id.user_age_tv);
            location = itemView.findViewById(R.id.user_location_tv);
            imageView = itemView.findViewById(R.id.user_image);
        }
    }
}
