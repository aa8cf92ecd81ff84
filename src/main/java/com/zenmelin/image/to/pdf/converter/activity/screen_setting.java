/*
 * Shows the settings layout. Rate opens a RatingDialogue over this activity, and both the back
 * button and system back run onBackPressed.
 */
package com.zenmelin.image.to.pdf.converter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenmelin.image.to.pdf.converter.R;

/**
 * Settings: rate the app; back returns to Screen_home, which finished itself on the way here.
 */
public class screen_setting extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_setting);
        findViewById(R.id.txt_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new RatingDialogue(screen_setting.this).displayDialogue();
            }
        });
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Starts home explicitly instead of returning to a screen below this one.
        Intent i = new Intent(getApplicationContext(), Screen_home.class);
        startActivity(i);
        // finish removes settings from the stack, so it is not left under the new home screen.
        finish();
    }
}
