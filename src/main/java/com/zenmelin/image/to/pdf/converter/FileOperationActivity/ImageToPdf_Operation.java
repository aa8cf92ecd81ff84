/*
 * Uploads an image chosen earlier to a remote conversion server, asks the server to convert it to
 * PDF, downloads the result into Constant.IMAGE_To_PDF and then lets the user open it. onCreate
 * builds a random upload token (MakeURL) and a random job id (FillValue) before DataUpload posts
 * the file, because both go into the request. Each step starts the next from its HTTP callback:
 * the upload handler calls DataConverting, the convert handler schedules DownloadFileFromURL, and
 * that task's onPostExecute shows the file's title and size. The steps share the static fields and
 * the instance fields URLIs, JOBID and OutPUT, and every step reads the file name from
 * PrefranceManager.
 */
package com.zenmelin.image.to.pdf.converter.FileOperationActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.adslibrary.InitAdsLibrary;
import com.adslibrary.utils.AdsLibrary;
import com.zenmelin.image.to.pdf.converter.R;
import com.zenmelin.image.to.pdf.converter.Utils.Constant;
import com.zenmelin.image.to.pdf.converter.Utils.PrefranceManager;
import com.zenmelin.image.to.pdf.converter.activity.RatingDialogue;
import com.zenmelin.image.to.pdf.converter.activity.Screen_home;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;
import java.util.Random;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class ImageToPdf_Operation extends Activity {

    private static final String TAG = "LOGID:--";
    /**
     * Static, so these values outlive this activity instance; the convert handler clears most of
     * them once conversion succeeds.
     */
    public static String ValueFirstUrl, Upload_Url = "",val_name = "", FILENAME, val_id, OnlyFileName;
    /**
     * Written by the download task on its background thread and read in onPostExecute to pick the
     * success or failure screen.
     */
    public static boolean SuccessfullyDownload;
    ImageButton btback,btfilegift;
    RelativeLayout rel_main, rel_openfile;
    GifImageView gif;
    TextView txt_result,  txtmessage, txtprocessmsg , txttitle , txtsize , fileopen;
    FrameLayout framenative;

    /**
     * URLIs is the random token in the upload, convert and download URLs; JOBID keeps a copy of
     * val_id that is not cleared with the static fields.
     */
    String URLIs, OutPUT, JOBID;
    /* ___________________________ Progress Diologe ________________________ */
    public static final int progress_bar_type = 0;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagetopdf_operation);

        new InitAdsLibrary(this).getBannerData("banner");
        framenative = findViewById(R.id.frame);
        btfilegift = findViewById(R.id.btfile_gift);

        final Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.myanimation);
        btfilegift.startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {}

            @Override
            public void onAnimationEnd(Animation arg0) {
                // Restarting the animation when it ends makes the gift button animate for as long
                // as the screen is shown.
                btfilegift.startAnimation(animation);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
                animation.setRepeatCount(2);
                System.out.println("=====>callreverse--->");
            }

        });

        btfilegift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdsLibrary.startADs(ImageToPdf_Operation.this);
            }
        });

        LoadNative(framenative);

        gif = findViewById(R.id.animated_gif);
        rel_main = findViewById(R.id.mainrootview);
        overrideFonts(getApplicationContext(), rel_main);
        btback = findViewById(R.id.btn_back);
        txtmessage = findViewById(R.id.txt_processmsg);
        txtprocessmsg = findViewById(R.id.txt_messageview);
        rel_openfile = findViewById(R.id.rel_openfile);
        txttitle = findViewById(R.id.filetitle);
        txtsize = findViewById(R.id.filesize);

        fileopen = findViewById(R.id.fileopen);

        fileopen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This path must match the one DownloadFileFromURL writes to, or the viewer opens
                // a missing file.
                File Filepath = new File(Constant.IMAGE_To_PDF + PrefranceManager.GETONLYFILENAME() + ".pdf");
                System.out.println("=======>>OpenFile====>screee=====>>>" + Filepath);

                OpenPdfFile(Filepath);
            }
        });


        btback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), Screen_home.class);
                startActivity(i);
                finish();
            }
        });


        rel_openfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // These timed labels are cosmetic: they change at 3, 6, 9 and 15 seconds whatever the real
        // upload and conversion state is.
        txtprocessmsg.postDelayed(new Runnable() {
            @Override
            public void run() {
                txtprocessmsg.setText("Process 1/3");
            }
        }, 3000);

        txtprocessmsg.postDelayed(new Runnable() {
            @Override
            public void run() {
                txtprocessmsg.setText("Process 2/3");
            }
        }, 6000);

        txtprocessmsg.postDelayed(new Runnable() {
            @Override
            public void run() {
                txtprocessmsg.setText("Process 2/3");
            }
        }, 9000);


        txtprocessmsg.postDelayed(new Runnable() {
            @Override
            public void run() {
                txtprocessmsg.setText("Process 3/3");
            }
        }, 15000);

        // Order matters: DataUpload reads Upload_Url from MakeURL and val_id from FillValue, so
        // both must run first.
        MakeURL();
        FillValue();
        DataUpload();



        overrideFonts(getApplicationContext(), rel_main);


    }

    public void OpenPdfFile(File file){

        String mimeType="application/pdf";
        openFileIntent(file, mimeType);

    }



    public void openFileIntent(File file, String mime) {
        try {
            Intent intent = new Intent();

            intent.setAction(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Uri uri = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(getApplicationContext(),
                        getApplicationContext().getPackageName() + ".provider", file);
            } else {
                uri = Uri.fromFile(file);
            }

            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri,mime);
            // A missing PDF viewer is reported to the user; any other error, such as getUriForFile
            // rejecting a path outside the provider's configured roots, is swallowed by the outer
            // catch.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), "Sorry, couldn't find a viewer for this kind of file",
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {}
    }



    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The fixed token is replaced right away, so every run uploads under a new 16-character token.
     */
    void MakeURL() {

        Upload_Url = "https://topdf.com/upload/n4prxf7u5up5rdef";
        URLIs = "n4prxf7u5up5rdef";

        String Strgenerate = getSaltString();
        Upload_Url = "https://topdf.com/upload/" + Strgenerate;
        URLIs = Strgenerate;
    }
    /**
     * Draws 16 characters from a 36-symbol alphabet with SecureRandom; for example, index 0 gives
     * 'A' and index 26 gives '1'.
     */
    protected String getSaltString() {
        String SALTCHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
        StringBuilder salt = new StringBuilder();
        SecureRandom rnd = new SecureRandom();
        while (salt.length() < 16) { // length of the random string.
            int index = rnd.nextInt(SALTCHARS.length());
            salt.append(SALTCHARS.charAt(index));
        }
        String saltStr = salt.toString();
        return saltStr;
    }

    /**
     * Sends a multipart POST with the file name, the job id and the image file to the token URL;
     * the response is handled by DoSignUpResponseHandler.
     */
    void DataUpload() {

        System.out.println("=========>>Prefrncenames----===>>" + PrefranceManager.GETONLYFILENAME());
        val_name = PrefranceManager.GETONLYFILENAME();


        RequestParams params = new RequestParams();
        params.put("name", PrefranceManager.GETONLYFILENAME());
        params.put("id", val_id);

        System.out.println("=========>>GETFILEPATH----===>>" + PrefranceManager.GETFILEPATH());

        File file = new File(PrefranceManager.GETFILEPATH());
        if (file != null) {
            // If the file does not exist, put throws FileNotFoundException and the request is
            // still sent, just without a file part.
            try {
                params.put("file", file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        System.out.println("========>>UPLODEDURL=====>" + Upload_Url);

        System.out.println("=======>>URL----->>>UPLOADDATA=====>>>" + Upload_Url);
        AsyncHttpClient client = new AsyncHttpClient();
        // 120000 ms gives a slow upload two minutes before onFailure fires.
        client.setTimeout(120000);

        client.post(Upload_Url, params,new DoSignUpResponseHandler());



        txtmessage.setText("File Uploading");

    }

    /**
     * Handles the upload reply; by default the client posts these callbacks to the thread that
     * made the request, here the UI thread, so views can be updated directly.
     */
    public class DoSignUpResponseHandler extends AsyncHttpResponseHandler {

        @Override
        public void onStart() {
            System.out.println("=======>>>>>StartUploding====>");
            super.onStart();
        }

        @Override
        public void onFinish() {
            super.onFinish();
        }

        @Override
        public void onSuccess(int status_code, Header[] headers, byte[] response) {
            System.out.println("===============>>----------===========success=>>" + response);
            String responce1 = new String(response);
            System.out.println("=>>>=====>>>responce" + responce1);
            try {
                // getString throws when the body is not JSON or has no "id", which sends control
                // to the error message; the id value is only logged, and conversion uses the local
                // val_id.
                JSONObject emps = new JSONObject(responce1);
                System.out.println("======>>FindJobId====>" + emps.getString("id"));
                DataConverting();

            } catch (Exception e) {
                txtmessage.setText("File Format Not Supported" + responce1);
                gif.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // the body is null when the request fails without a server response
            String responce1 = responseBody == null ? "" : new String(responseBody);
            System.out.println("===============>>----------===========responcefails===" + responce1);
            try {
                JSONObject emps = new JSONObject(responce1);
                System.out.println("===============>>----------===========Fails=>>" + emps.getString("id"));

            } catch (Exception e) {
            }

            // Shown for every failure, including timeouts and network errors, with the raw body
            // appended when there is one.
            txtmessage.setText("File Format Not Supported" + responce1);

            gif.setVisibility(View.GONE);
        }


    }

    void DataConverting() {

        // The convert step is a GET on the same token and job id used for the upload, so it only
        // works after that upload has been accepted.
        String SecondURL = "https://topdf.com/convert/" + URLIs + "/" + val_id ;
        RequestParams params = new RequestParams();
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(120000);

        txtmessage.setText("File Converting");
        System.out.println("=======>>URL----->>>CONVERTDATA=====>>>" + SecondURL);
        client.get(SecondURL, new DoSignUpResponseHandler1());

    }

    /**
     * val_id comes from the same 16-character generator as the token; JOBID keeps it for building
     * the download URL.
     */
    void FillValue(){


        val_name = PrefranceManager.GETONLYFILENAME();
        Random r = new Random();
        int Low = 10;
        int Result = r.nextInt(Low);
        val_id = getSaltString();
        JOBID = val_id;



    }

    void LoadNative(FrameLayout framenative){
        //  ---------------Native---------//
        try {
            NativeExpressAdView adView = new NativeExpressAdView(getApplicationContext());
            adView.setAdUnitId(getResources().getString(R.string.NativeLarg));
            // A full-width slot 250 dp tall; any error while creating or loading the ad is
            // swallowed so the conversion screen still works.
            adView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 250));
            framenative.addView(adView);

            AdRequest request = new AdRequest.Builder().build();
            adView.loadAd(request);
        }catch (Exception e){

        }
    }

    public class DoSignUpResponseHandler1 extends AsyncHttpResponseHandler {

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onFinish() {
            super.onFinish();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] response) {
            System.out.println("===============>>----------===========success=>>" + response);
            String responce1 = new String(response);
            System.out.println("=>>>=====>>>SuccessSecond" + responce1);

            try {



                System.out.println("======PrefranceFileName====>" + PrefranceManager.GETONLYFILENAME());


                // The download URL repeats the token and job id and appends the stored file name,
                // e.g. token/job/report.pdf.
                OutPUT = "https://topdf.com/download/" +
                        URLIs + "/" + JOBID + "/" + PrefranceManager.GETONLYFILENAME() + ".pdf";

                System.out.println("=>>>=====>>>SuccessOutPut====>" + OutPUT);


                System.out.println("=======>>URL----->>>DOWNLOAD=====>>>" + OutPUT);

                // The Handler is created on the UI thread, so the download task starts there 15
                // seconds later, giving the server time to finish the PDF.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {

                        txtmessage.setText("File Downloading");
                        new DownloadFileFromURL().execute(OutPUT);
                    }
                }, 15000);


                txt_result.setText(OnlyFileName + ".pdf");

                // Clears the shared static values for the next conversion; the scheduled download
                // uses OutPUT, which is already built.
                Upload_Url = "";
                val_name = "";
                val_id = "";
                FILENAME = "";
                OnlyFileName = "";
                ValueFirstUrl = "";



            } catch (Exception e) {
                System.out.println("===============>>----------===========FileNotFound");


            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            txtmessage.setText("File Format Not Supported");
            gif.setVisibility(View.GONE);
        }


    }

    /* ____________________  Multithreading _______________ */

    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * Streams the PDF into Constant.IMAGE_To_PDF under the stored file name; any exception
         * marks the download as failed both in the static flag and in preferences.
         */
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();

                conection.connect();

                int lenghtOfFile = conection.getContentLength();

                InputStream input = new BufferedInputStream(url.openStream(), 8192);


                File dir = new File(Constant.IMAGE_To_PDF);

                try {
                    // mkdir creates only the last directory level and returns false when it
                    // already exists, which is logged but not treated as an error.
                    if (dir.mkdir()) {
                        System.out.println("Directory created");
                    } else {
                        System.out.println("Directory is not created");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                System.out.println("======>>>SaveFileNameWithUrl=====>" + Constant.IMAGE_To_PDF + PrefranceManager.GETONLYFILENAME() + ".pdf");


                OutputStream output = new FileOutputStream(Constant.IMAGE_To_PDF +  PrefranceManager.GETONLYFILENAME() + ".pdf");

                byte data[] = new byte[1024];

                long total = 0;

                // Set before copying so that a fresh run starts as successful; only the catch
                // block turns it false.
                SuccessfullyDownload = true;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // Percent of the reported length, e.g. 51200 of 102400 bytes gives 50;
                    // onProgressUpdate ignores these values.
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();

            } catch (Exception e) {
                Log.e("Error: ", String.valueOf(e.getMessage()));
                System.out.println("=======>>>Error====>" + e);
                SuccessfullyDownload = false;
                PrefranceManager.PUTTDOWNLOADSUCCESS(false);


            }
            return null;
        }

        protected void onProgressUpdate(String... progress) {
        }

        /**
         * Runs on the UI thread after doInBackground and chooses the screen from
         * SuccessfullyDownload.
         */
        @Override
        protected void onPostExecute(String file_url) {

            String ShowFileName = String.valueOf(Constant.IMAGE_To_PDF);
            System.out.println("===========>>Dispmiss==>" + SuccessfullyDownload);

            if (SuccessfullyDownload == false) {
                txtmessage.setText("Download Fail ");
                txtprocessmsg.setText("Server Error. ");
                gif.setVisibility(View.GONE);

            } else {


                txtmessage.setText("Download Compelete");
                txtprocessmsg.setText("Download Compelete");
                gif.setVisibility(View.GONE);
                rel_openfile.setVisibility(View.VISIBLE);
                txttitle.setText(PrefranceManager.GETONLYFILENAME()+".pdf");
                GetFileSize();


                // The rating dialog appears only while the user has not rated yet and the activity
                // is still alive, since showing a dialog on a finishing activity can throw.
                if((!PrefranceManager.GETRATE()) && !isFinishing()){
                    RatingDialogue mRatingDialogue=new RatingDialogue(ImageToPdf_Operation.this);
                    mRatingDialogue.displayDialogue();
                }

            }


        }

    }

    /**
     * Always shares through the FileProvider URI, with a read grant so the receiving app can open
     * the PDF.
     */
    void ShareFile(){

        File Fileuri = new File(Constant.IMAGE_To_PDF+PrefranceManager.GETONLYFILENAME() + ".pdf");
        System.out.println("======InFileArrayName====>" + Fileuri);

        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", Fileuri);
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setType("application/pdf");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, "Share image using"));


    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Returning null means this activity supplies no managed dialogs, whatever the id.
        return null;
    }

    @Override
    public void onBackPressed() {

        // Back always returns to the home screen and finishes this one instead of going back
        // through the activity stack.
        Intent i = new Intent(getApplicationContext(), Screen_home.class);
        startActivity(i);
        finish();
    }

    /**
     * Walks the view tree depth-first and applies the asset font to every TextView; a failure such
     * as a missing font file leaves the default fonts in place.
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


    void GetFileSize(){


        File files1 = new File(Constant.IMAGE_To_PDF + PrefranceManager.GETONLYFILENAME() + ".pdf");

        long freeSpace = files1.getUsableSpace();
        long lengthSize =  files1.length();
        // Integer division truncates: 512000 bytes becomes 500 and shows as "500 Kb", while
        // 1572864 bytes becomes 1536 KB and then shows as "1 Mb"; a missing file has length 0 and
        // shows "0 Kb".
        lengthSize = lengthSize / 1024;
        System.out.println("=====>>>FileLengthFound===>" + lengthSize);
        if(lengthSize <= 1024){
            System.out.println("==================FileSize====Found===>" + lengthSize + " KB");
            txtsize.setText(lengthSize + " Kb");
        }else {
            long SizeMB = lengthSize/1024;
            System.out.println("==================FileSize====Found===>" + SizeMB + " Mb");
            txtsize.setText(SizeMB + " Mb");
        }

    }

}
