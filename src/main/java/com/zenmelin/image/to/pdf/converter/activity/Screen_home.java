/*
 * Home-screen activity that builds the converter menu, applies a font from assets to its text
 * views, loads a banner ad and, on API 23 and above, asks for storage and camera permissions. Taps
 * on each conversion tile or button start the matching file-picker activity with a custom enter
 * animation. Either settings button opens the settings screen and closes this one. Back never
 * leaves directly: it toggles an exit panel that loads a large native ad when a network is
 * connected. That panel offers one button that goes to the launcher and another that opens a store
 * page.
 */
package com.zenmelin.image.to.pdf.converter.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adslibrary.InitAdsLibrary;
import com.adslibrary.utils.AdsLibrary;
import com.zenmelin.image.to.pdf.converter.FIlePickerActivity.DocumentFilePicker;
import com.zenmelin.image.to.pdf.converter.FIlePickerActivity.ExcelFilePicker;
import com.zenmelin.image.to.pdf.converter.FIlePickerActivity.ImageFilePicker;
import com.zenmelin.image.to.pdf.converter.FIlePickerActivity.PowerpointFilePicker;
import com.zenmelin.image.to.pdf.converter.FIlePickerActivity.TextfilePicker;
import com.zenmelin.image.to.pdf.converter.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.ArrayList;
import java.util.List;

public class Screen_home extends Activity implements View.OnClickListener {
    /**
     * Views bound in Initview; onClick tells them apart by reference, so each field must hold the
     * very view that was given this listener.
     */
    Button bt_texttopdf, bt_exceltopdf, bt_imagetopdf, bt_wordtopdf, bt_ppttopdf, bt_jpgtopdf;
    RelativeLayout rel_txttopdf, rel_exceltopdf, rel_wordtopdf, rel_ppttopdf, rel_imagetopdf, rel_rootview,rel_exit;
    TextView txtyes, txtexit;
    private DrawerLayout mDrawerLayout;
    Toolbar toolbar;
    ImageButton btnhome_setting, btngift_home, btnhome_gift, bthomesetting;

    private NavigationView navigationView;
    AdView adView;
    /**
     * frm_native is the frame for the large native ad on the exit panel; the ad listener in
     * LoadLargNative makes it visible again once an ad arrives.
     */
    FrameLayout frm_native, frmsmallnative,NativeAds_one,NativeAds_second;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before Initview, LoadBanner or overrideFonts run, because
        // they look views up by id.
        setContentView(R.layout.home_screen);
        Initview();
        // Runs after Initview because rel_rootview is only assigned there.
        overrideFonts(getApplicationContext(), rel_rootview);
        LoadBanner();       // Load Google AAdmob Banner Ads
        // Runtime permissions only exist from API 23, so older devices skip the request entirely.
        if (Build.VERSION.SDK_INT >= 23) {
            Get_CameraAndStorage_Permission();
        }


    }


    /**
     * Request code sent with the permission request, so its result can be matched when delivered
     * to the activity.
     */
    private static final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;

    /**
     * Collects each of read storage, write storage and camera that is not yet granted into
     * isPermissionGranted, and asks for all of them in one system request. Both inner branches
     * send the identical request, so the readable labels in listPermissionsNeeded only decide
     * which return runs. Example: with only camera denied, the list is [CAMERA] and just that
     * permission is requested. With all three granted, the list is empty and nothing is requested.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void Get_CameraAndStorage_Permission() {
        List<String> listPermissionsNeeded = new ArrayList<>();
        final List<String> isPermissionGranted = new ArrayList<String>();

        if (!addPermission(isPermissionGranted, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
            listPermissionsNeeded.add("Read Storage");
        }
        if (!addPermission(isPermissionGranted, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            listPermissionsNeeded.add("Write Storage");
        }
        if (!addPermission(isPermissionGranted, android.Manifest.permission.CAMERA)) {
            listPermissionsNeeded.add("Camera");
        }

        if (isPermissionGranted.size() > 0) {
            if (listPermissionsNeeded.size() > 0) {
                requestPermissions(isPermissionGranted.toArray(new String[isPermissionGranted.size()]),
                        REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                return;
            }
            requestPermissions(isPermissionGranted.toArray(new String[isPermissionGranted.size()]),
                    REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
            return;
        }
    }

    /**
     * Adds the permission to the list when it is not granted. It returns false only in that case,
     * and only when the system says no rationale is needed, as on a first request or after the
     * user chose not to be asked again. A granted permission, or a denied one that needs a
     * rationale, returns true.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            if (!shouldShowRequestPermissionRationale(permission))
                return false;
        }
        return true;
    }


    /**
     * Binds the home_screen views, registers this activity as their click listener and starts the
     * looping gift animation. It must run after setContentView.
     */
    public void Initview() {

        // btngift_home is the view with id btnhome_gift, and btnhome_gift is the view with id
        // bt_gift, the gift button that gets the click listener and the animation.
        new InitAdsLibrary(Screen_home.this).getBannerData("banner");

        btngift_home = (ImageButton) findViewById(R.id.btnhome_gift);
        frm_native = (FrameLayout) findViewById(R.id.framelargnative);
        btnhome_gift = (ImageButton) findViewById(R.id.bt_gift);
        btnhome_setting = (ImageButton) findViewById(R.id.bt_setting);
        rel_txttopdf = (RelativeLayout) findViewById(R.id.rel_texttopdf);
        rel_exceltopdf = (RelativeLayout) findViewById(R.id.rel_exceltopdf);
        rel_wordtopdf = (RelativeLayout) findViewById(R.id.rel_Word_to_Pdf);
        rel_ppttopdf = (RelativeLayout) findViewById(R.id.rel_ppttopdf);
        rel_imagetopdf = (RelativeLayout) findViewById(R.id.rel_imgtopdf);

        // Tiles and buttons share this activity as listener; onClick dispatches by comparing the
        // clicked view with each field.
        rel_txttopdf.setOnClickListener(this);
        rel_exceltopdf.setOnClickListener(this);
        rel_wordtopdf.setOnClickListener(this);
        rel_ppttopdf.setOnClickListener(this);
        rel_imagetopdf.setOnClickListener(this);


        rel_exit = (RelativeLayout) findViewById(R.id.exitdialog);
        txtyes = (TextView) findViewById(R.id.txt_yes);
        txtexit = (TextView) findViewById(R.id.txt_exit);

        bt_texttopdf = (Button) findViewById(R.id.bt_texttopdf);
        bt_exceltopdf = (Button) findViewById(R.id.bt_exceltopdf);
        bt_imagetopdf = (Button) findViewById(R.id.bt_imagetopdf);
        bt_wordtopdf = (Button) findViewById(R.id.bt_wordtopdf);
        bt_ppttopdf = (Button) findViewById(R.id.bt_ppttopdf);
        bthomesetting = (ImageButton) findViewById(R.id.bthome_setting);
        rel_rootview = (RelativeLayout) findViewById(R.id.rel_rootview);

        btnhome_gift.setOnClickListener(this);
        bt_texttopdf.setOnClickListener(this);
        bt_exceltopdf.setOnClickListener(this);
        bt_imagetopdf.setOnClickListener(this);
        bt_wordtopdf.setOnClickListener(this);
        bt_ppttopdf.setOnClickListener(this);
        btnhome_setting.setOnClickListener(this);
        // The animation is loaded once and reused, so the end listener below can restart the same
        // instance each cycle.
        final Animation myRotation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.myanimation);
        btnhome_gift.startAnimation(myRotation);
        // Restart the gift button animation each time it ends
        myRotation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                btnhome_gift.startAnimation(myRotation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Runs only if the animation resource itself repeats; it then sets the repeat
                // count to 2.
                animation.setRepeatCount(2);
                System.out.println("=====>callreverse--->");

            }
        });

    }

    /**
     * Loads an ad request with default settings into the adView declared in the layout.
     */
    public void LoadBanner() {
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);
    }

    private void setupNavitionDrawer() {
    }

    /**
     * Builds a small native express ad that spans the full width and is 100 dp tall, adds it to
     * the given frame and requests an ad. Any exception during setup is swallowed, so the screen
     * keeps working without the ad.
     */
    void LoadNative(FrameLayout framenative) {
        try {

            NativeExpressAdView adView = new NativeExpressAdView(getApplicationContext());
            adView.setAdUnitId(getResources().getString(R.string.Nativesmall));
            adView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 100));
            framenative.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }
            });

        } catch (Exception e) {
        }
    }


    /**
     * Same as LoadNative, but 250 dp tall and using the NativeLarg unit. When an ad loads, it
     * shows frm_native, which onBackPressed hid just before the call, so the frame appears only
     * once an ad has arrived.
     */
    void LoadLargNative(FrameLayout framenative) {
        try {
            NativeExpressAdView adView = new NativeExpressAdView(getApplicationContext());
            adView.setAdUnitId(getResources().getString(R.string.NativeLarg));
            adView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 250));
            framenative.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    frm_native.setVisibility(View.VISIBLE);
                }
            });

        } catch (Exception e) {
        }
    }


    @Override
    public void onBackPressed() {
        // Checked up front so the ad is only requested while a connection is active.
        boolean checkinternet = isNetworkAvailable();


        // The panel works as a toggle: a second Back press hides it again, and the activity is
        // never closed by Back itself.
        if (rel_exit.getVisibility() == View.VISIBLE) {
            rel_exit.setVisibility(View.GONE);
        } else {
            rel_exit.setVisibility(View.VISIBLE);
            // Without a connection no ad is requested, and the panel shows without a new ad.
            if (checkinternet) {
                frm_native.setVisibility(View.GONE);
                LoadLargNative(frm_native);
            }
            // Both button listeners are reassigned each time the panel opens; each new assignment
            // replaces the previous one.
            txtexit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the user to the device home screen before finishing, so finishing does
                    // not bring another screen of the app to the front.
                    Intent startMain = new Intent(Intent.ACTION_MAIN);
                    startMain.addCategory(Intent.CATEGORY_HOME);
                    startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(startMain);
                    Screen_home.this.finish();
                }
            });
            txtyes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String url = "https://play.google.com/store/apps/developer?id=Sample%20Studio&hl=en";
                    // Opens the store page in whichever app handles a VIEW intent for that web
                    // address; startActivity throws ActivityNotFoundException if no app can handle
                    // it.
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                }
            });

        }

    }

    /**
     * True only when there is an active network that reports itself connected; when no network
     * exists, getActiveNetworkInfo returns null and the result is false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Walks the view tree depth-first and sets the typeface from the bundled font file on every
     * TextView leaf, including subclasses such as Button. ViewGroups are only recursed into, not
     * styled. The font is loaded again for each text view. Each recursive call has its own try, so
     * an exception for one view is caught there and its siblings are still processed.
     */
    private void overrideFonts(final Context context, final View v) {
        try {
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    overrideFonts(context, child);
                }
            } else if (v instanceof TextView) {
                ((TextView) v).setTypeface(Typeface.createFromAsset(context.getAssets(), "Helvetica_C.otf"));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Dispatches by reference equality against the stored view fields; a tile and a button of the
     * same type open the same picker. Pickers are started from the application context, which
     * requires FLAG_ACTIVITY_NEW_TASK, and the enter/exits animations go through ActivityOptions,
     * which needs API 16.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View v) {
        if (v == btnhome_gift) {
            AdsLibrary.startADs(Screen_home.this);
        } else if (v == bthomesetting) {
            Intent myIntent = new Intent(getApplicationContext(), screen_setting.class);
            ActivityOptions activityOptions = ActivityOptions.makeCustomAnimation(getApplicationContext(),
                    R.anim.enter, R.anim.exits);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(myIntent, activityOptions.toBundle());
            // Finishing removes the home screen from the back stack, unlike the picker branches,
            // which keep it underneath.
            finish();
        } else if (v == rel_txttopdf) {
            Intent myIntent = new Intent(getApplicationContext(), TextfilePicker.class);
            ActivityOptions activityOptions = ActivityOptions.makeCustomAnimation(getApplicationContext(),
                    R.anim.enter, R.anim.exits);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(myIntent, activityOptions.toBundle());
        } else if (v == rel_exceltopdf) {
            Intent myIntent = new Intent(getApplicationContext(), ExcelFilePicker.class);
            ActivityOptions activityOptions = ActivityOptions.makeCustomAnimation(getApplicationContext(),
                    R.anim.enter, R.anim.exits);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(myIntent, activityOptions.toBundle());
        } else if (v == rel_imagetopdf) {
            Intent myIntent = new Intent(getApplicationContext(), ImageFilePicker.class);
            ActivityOptions activityOptions = ActivityOptions.makeCustomAnimation(getApplicationContext(),
                    R.anim.enter, R.anim.exits);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(myIntent, activityOptions.toBundle());
        } else if (v == rel_ppttopdf) {
            Intent myIntent = new Intent(getApplicationContext(), PowerpointFilePicker.class);
            ActivityOptions activityOptions = ActivityOptions.makeCustomAnimation(getApplicationContext(),
                    R.anim.enter, R.anim.exits);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(myIntent, activityOptions.toBundle());
        } else if (v == rel_wordtopdf) {
            Intent myIntent = new Intent(getApplicationContext(), DocumentFilePicker.class);
            ActivityOptions activityOptions = ActivityOptions.makeCustomAnimation(getApplicationContext(),
                    R.anim.enter, R.anim.exits);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(myIntent, activityOptions.toBundle());
        } else if (v == bt_texttopdf) {
            Intent myIntent = new Intent(getApplicationContext(), TextfilePicker.class);
            ActivityOptions activityOptions = ActivityOptions.makeCustomAnimation(getApplicationContext(),
                    R.anim.enter, R.anim.exits);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(myIntent, activityOptions.toBundle());
        } else if (v == bt_exceltopdf) {
            Intent myIntent = new Intent(getApplicationContext(), ExcelFilePicker.class);
            ActivityOptions activityOptions = ActivityOptions.makeCustomAnimation(getApplicationContext(),
                    R.anim.enter, R.anim.exits);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(myIntent, activityOptions.toBundle());
        } else if (v == bt_imagetopdf) {
            Intent myIntent = new Intent(getApplicationContext(), ImageFilePicker.class);
            ActivityOptions activityOptions = ActivityOptions.makeCustomAnimation(getApplicationContext(),
                    R.anim.enter, R.anim.exits);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(myIntent, activityOptions.toBundle());
        } else if (v == bt_wordtopdf) {
            Intent myIntent = new Intent(getApplicationContext(), DocumentFilePicker.class);
            ActivityOptions activityOptions = ActivityOptions.makeCustomAnimation(getApplicationContext(),
                    R.anim.enter, R.anim.exits);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(myIntent, activityOptions.toBundle());
        } else if (v == bt_ppttopdf) {
            Intent myIntent = new Intent(getApplicationContext(), PowerpointFilePicker.class);
            ActivityOptions activityOptions = ActivityOptions.makeCustomAnimation(getApplicationContext(),
                    R.anim.enter, R.anim.exits);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(myIntent, activityOptions.toBundle());
        } else if (v == btnhome_setting) {
            // This settings path starts from the activity itself, so it uses no NEW_TASK flag and
            // no custom animation, but it still finishes the home screen.
            Intent i = new Intent(getApplicationContext(), screen_setting.class);
            startActivity(i);
            finish();
        }

    }
}
