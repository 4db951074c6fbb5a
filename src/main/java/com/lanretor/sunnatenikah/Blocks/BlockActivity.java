package com.lanretor.sunnatenikah.Blocks;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lanretor.sunnatenikah.R;

/**
 * Shown to a user the server marks as blocked.
 */
public class BlockActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_block);
    }
}
