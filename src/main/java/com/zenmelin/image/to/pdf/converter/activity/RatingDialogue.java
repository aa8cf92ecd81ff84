/*
 * Builds a title-less, animated dialogue over the activity it was given and wires its two buttons;
 * both buttons cancel the dialogue when their work is done.
 */
package com.zenmelin.image.to.pdf.converter.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;

import com.zenmelin.image.to.pdf.converter.R;
import com.zenmelin.image.to.pdf.converter.Utils.PrefranceManager;

/**
 * Asks the user to rate the app. "Rate now" remembers that the user rated and opens the app's
 * store page; "later" only closes the dialogue.
 */
public class RatingDialogue {
    Activity activity;

    public RatingDialogue(Activity activity) {
        this.activity = activity;
    }

    public void displayDialogue() {
        // Each call builds a new dialogue, so the same object can show it again.
        final Dialog dialog = new Dialog(activity, R.style.GdxTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.setContentView(R.layout.rating_dialogue);
        dialog.findViewById(R.id.txt_ratenow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is stored before the store page is started, so it stays set even if
                // starting the page fails.
                PrefranceManager.PUTRATE(true);
                Intent i = new Intent(Intent.ACTION_VIEW);
                // The store link uses the running package name, so it follows the app's id.
                i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
                activity.startActivity(i);
                dialog.cancel();
            }
        });
        dialog.findViewById(R.id.txt_later).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }
}
