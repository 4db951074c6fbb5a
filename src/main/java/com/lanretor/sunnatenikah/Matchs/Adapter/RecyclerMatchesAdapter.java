/*
 * Shows each RecyclerMatchesList as a matchrecycle row with the name, the city and an image that
 * Glide loads from getImagess. Tapping a row stores that row's Myfbid in
 * MainMenuActivity.sharedPreferences under Variables.viewProfile. It then replaces the
 * R.id.MainMenuFragment container with a new ViewProfile_F and puts that change on the back stack.
 * The adapter keeps the caller's list reference rather than a copy. The caller must notify the
 * adapter after it changes that list.
 */
package com.lanretor.sunnatenikah.Matchs.Adapter;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanretor.sunnatenikah.CodeClasses.Variables;
import com.lanretor.sunnatenikah.Main_Menu.MainMenuActivity;
import com.lanretor.sunnatenikah.Matchs.Model.RecyclerMatchesList;
import com.lanretor.sunnatenikah.R;
import com.lanretor.sunnatenikah.ViewProfile.ViewProfile_F;

import java.util.List;

public class RecyclerMatchesAdapter extends RecyclerView.Adapter<RecyclerMatchesAdapter.MyViewHolder> {
    /**
     * This is the caller's list, not a copy. getItemCount and every bind read it directly.
     */
    private List<RecyclerMatchesList> recyclerMatchesLists;
    private Context context;
    /**
     * This is needed for its support fragment manager, which a plain Context does not provide.
     */
    private FragmentActivity fragmentActivity;

    public RecyclerMatchesAdapter(List<RecyclerMatchesList> recyclerMatchesLists, Context context, FragmentActivity fragmentActivity) {
        this.recyclerMatchesLists = recyclerMatchesLists;
        this.context = context;
        this.fragmentActivity = fragmentActivity;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated with the Context given at construction. attachToRoot is false
        // because RecyclerView attaches row views itself.
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.matchrecycle, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        holder.name.setText(recyclerMatchesLists.get(position).getName());
        holder.city.setText(recyclerMatchesLists.get(position).getCity());
        System.out.println("huhuhuhuhuh  " + recyclerMatchesLists.get(position).getMyfbid());
        // The listener captures the position from bind time and reads the row at that index when
        // the row is tapped.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewProfile_F viewProfile_f = new ViewProfile_F();
                SharedPreferences.Editor editor = MainMenuActivity.sharedPreferences.edit();
                editor.putString(Variables.viewProfile, recyclerMatchesLists.get(position).getMyfbid());
                // commit writes synchronously, so the value is stored before the fragment
                // transaction below runs.
                editor.commit();
                FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_right, R.anim.in_from_right, R.anim.out_to_right);
                // The replace goes on the back stack, so Back removes ViewProfile_F and restores
                // what the container held before.
                ft.addToBackStack(null);
                ft.replace(R.id.MainMenuFragment, viewProfile_f).commit();
            }
        });
        // The image load is tied to the adapter's Context. Its result goes into the holder's
        // ImageView, which RecyclerView reuses across rows.
        Glide.with(context).load(recyclerMatchesLists.get(position).getImagess()).into(holder.imageView);

    }

    @Override
    public int getItemCount() {
        return recyclerMatchesLists.size();
    }

    /**
     * Each holder looks up its four views by id once, so a bind only sets their content.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView name, city;
        private ImageView imageView;
        private LinearLayout linearLayout;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.ll1);
            name = itemView.findViewById(R.id.match_name_tv);
            city = itemView.findViewById(R.id.match_city_tv);
            imageView = itemView.findViewById(R.id.match_images);
        }
    }
}
