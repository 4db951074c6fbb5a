/*
 * Shows a retry screen whose button rechecks connectivity through Utils on each tap. When the
 * device is still offline it shows an error toast and stays put. Otherwise it starts the splash
 * screen again and closes itself.
 */
package com.lanretor.sunnatenikah.NoInternetActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.lanretor.sunnatenikah.R;
import com.lanretor.sunnatenikah.Splash_A;
import com.lanretor.sunnatenikah.Utils.Utils;
import com.shashank.sony.fancytoastlib.FancyToast;

public class NoInternetActivity extends AppCompatActivity {
    private Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_internet);
        button=findViewById(R.id.retrynet);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if(!new Utils().checkInternetConnectivity(getApplicationContext())){
                    FancyToast.makeText(getApplicationContext(),"Check your internet connectivity",FancyToast.LENGTH_SHORT,FancyToast.ERROR,false).show();
                }else {
                    startActivity(new Intent(NoInternetActivity.this,Splash_A.class));
                    // finish() removes this screen, so pressing Back from the splash screen does
                    // not return here.
                    finish();
                }
            }
        });
    }
}
