/*
 * Shows one image full screen: the launcher passes its location as the "imageuri" string extra,
 * and Glide loads it into the layout's image view.
 */
package com.lanretor.sunnatenikah.ViewProfile;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanretor.sunnatenikah.R;

public class FullScreenActivity extends AppCompatActivity {
    ImageView imagevi;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen);
        imagevi=findViewById(R.id.imagevi);
        // This key must match the one the launching intent used, or the lookup returns null.
        String imageuri=getIntent().getStringExtra("imageuri");
        Glide.with(this).load(imageuri).into(imagevi);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
