/*
 * Loads the signed-in user from the shared preferences file and publishes this device's messaging
 * token under Users/<user_id>/token. It then adds the main menu fragment once. Back presses go
 * first to MainMenuFragment, and the activity handles them only when that fragment declines.
 */
package com.lanretor.sunnatenikah.Main_Menu;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;
import com.lanretor.sunnatenikah.CodeClasses.Variables;
import com.lanretor.sunnatenikah.R;

/**
 * Hosts MainMenuFragment in R.id.MainMenuFragment. Its static fields carry the signed-in user and
 * the current tab to every fragment.
 */
public class MainMenuActivity extends AppCompatActivity {

    public static String action_type = "none";
    public static String user_id, gender;
    public static String receiverid, title, Receiver_pic;
    /**
     * Other classes read this static reference directly, so it is set only after this activity's
     * onCreate has run.
     */
    public static SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);
        sharedPreferences = getSharedPreferences(Variables.pref_name, MODE_PRIVATE);
        user_id = sharedPreferences.getString(Variables.uid, "");
        gender = sharedPreferences.getString(Variables.gender, "");

        // ViewProfile_F reads this token to send a superlike to this user.
        FirebaseDatabase.getInstance().getReference().child("Users").child(user_id).child("token")
                .setValue(FirebaseInstanceId.getInstance().getToken());

        // After recreation, the fragment manager restores the fragment itself; replacing it again
        // would discard the restored state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.MainMenuFragment, new MainMenuFragment()).commit();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.MainMenuFragment);
        // Default back handling, which can finish the activity, runs only when the fragment
        // returns false.
        if (fragment instanceof MainMenuFragment && ((MainMenuFragment) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
