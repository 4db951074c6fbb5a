/*
 * Chooses the next activity in a fixed order, starts it and finishes itself without setting any
 * layout.
 */
package com.lanretor.sunnatenikah;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;

import com.lanretor.sunnatenikah.Accounts.Get_User_Info_A;
import com.lanretor.sunnatenikah.CodeClasses.Variables;
import com.lanretor.sunnatenikah.Main_Menu.MainMenuActivity;
import com.lanretor.sunnatenikah.NoInternetActivity.NoInternetActivity;
import com.lanretor.sunnatenikah.Utils.Utils;

/**
 * Launcher. Sends the user to the no-internet screen, the main menu when signed in, or
 * registration with this install's id.
 */
public class Splash_A extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sharedPreferences = getSharedPreferences(Variables.pref_name, MODE_PRIVATE);
        Intent intent;
        // Connectivity is checked first, so a signed-in user without a connection also lands on
        // the no-internet screen.
        if (!new Utils().checkInternetConnectivity(this)) {
            intent = new Intent(this, NoInternetActivity.class);
        } else if (sharedPreferences.getBoolean(Variables.islogin, false)) {
            intent = new Intent(this, MainMenuActivity.class);
        } else {
            intent = new Intent(this, Get_User_Info_A.class);
            // Registration uses this id as the user's fb_id and stores it as uid, as the
            // registration test checks.
            intent.putExtra("id", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        }
        startActivity(intent);
        // Finishing removes the splash from the back stack, so back from the next screen does not
        // return here.
        finish();
    }
}
