/*
 * Converts a document chosen elsewhere into a PDF through a remote upload, convert and download
 * sequence, then offers to open the result. onCreate builds a random upload path and job id, then
 * uploads the file whose path PrefranceManager holds. The upload's success handler starts the
 * convert request, and the convert handler schedules a background download into the folder
 * PdfFolder returns. The random path segment and job id are shared fields, so MakeURL and
 * FillValue must run before DataUpload. Timed labels show "Process n/3" on a fixed schedule,
 * independent of the network calls.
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

/**
 * Its screen state lives in instance fields, but the upload URL, id and result names are static,
 * so they outlive this activity.
 */
public class DocumentToPDF_Operation extends Activity {
    /**
     * Full upload endpoint, rebuilt by MakeURL on every onCreate.
     */
    public static String Upload_Url = "";
    public static String val_name = "";

    /**
     * Holds the same random value as val_id, set together in FillValue, and is used in the
     * download URL.
     */
    String JOBID;
    /**
     * Download URL built in the convert handler and handed to DownloadFileFromURL.
     */
    String OutPUT;
    /**
     * Random job id sent as the upload's id parameter and appended to the convert URL.
     */
    public static String val_id;
    // Progress Dialog
    public static final int progress_bar_type = 0;
    public static String FILENAME;
    public static String OnlyFileName;
    public static String ValueFirstUrl;
    /**
     * Set true just before the copy loop and false in the catch, so onPostExecute sees true only
     * when the copy finished without an exception.
     */
    public static boolean SuccessfullyDownload = false;
    TextView fileopen, txttitle, txtsize;
    GifImageView gif;
    RelativeLayout rel_openfile;
    TextView txt_result, txtmessage, txtprocessmsg;
    ImageButton btback;
    RelativeLayout rel_main;
    /**
     * The random 16-character path segment shared by the upload, convert and download URLs.
     */
    String URLIs;
    /* Native Ads */
    FrameLayout framenative;
    ImageButton btfilegift;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.documenttopdf_operation);
        new InitAdsLibrary(DocumentToPDF_Operation.this).getBannerData("banner");
        framenative = findViewById(R.id.frame);
        btfilegift = findViewById(R.id.btfile_gift);
        // The listener restarts the animation each time it ends, so the gift button keeps
        // animating while the screen is shown.
        final Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.myanimation);
        btfilegift.startAnimation(myAnim);
        myAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                btfilegift.startAnimation(animation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // The repeat count is changed only from inside onAnimationRepeat, so it takes
                // effect only if the loaded animation already repeats.
                animation.setRepeatCount(2);
                System.out.println("=====>callreverse--->");
            }
        });
        btfilegift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdsLibrary.startADs(DocumentToPDF_Operation.this);
            }
        });
        LoadNative(framenative);


        gif = findViewById(R.id.animated_gif);
        rel_main = findViewById(R.id.mainrootview);
        // Walks the whole view tree under the root and sets the asset font on every TextView it
        // finds.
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
                // Builds the same folder-plus-name path string the download writes to, so both
                // must agree for the open to find the file.
                File Filepath = new File(PdfFolder() + PrefranceManager.GETONLYFILENAME() + ".pdf");
                System.out.println("=======>>OpenFile====>screee=====>>>" + Filepath);
                OpenPdfFile(Filepath);
            }
        });

        //Manage onclick

        btback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation returns to the home screen and finishes this one; onBackPressed
                // does the same.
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

        // First Call here
        txtprocessmsg.postDelayed(new Runnable() {

            @Override
            public void run() {
                txtprocessmsg.setText("Process 1/3");
            }

        }, 3000);
        // The 6000 and 9000 ms posts both show "Process 2/3", so the visible label changes at 3 s,
        // 6 s and 15 s only.
        txtprocessmsg.postDelayed(new Runnable() {

            @Override
            public void run() {
                txtprocessmsg.setText("Process 2/3");

            }
        }, 6000);
        // Second Call here
        txtprocessmsg.postDelayed(new Runnable() {
            @Override
            public void run() {
                txtprocessmsg.setText("Process 2/3");

            }
        }, 9000);
        // Third Call Here
        txtprocessmsg.postDelayed(new Runnable() {
            @Override
            public void run() {
                txtprocessmsg.setText("Process 3/3");


            }
        }, 15000);

        //Upload File Once here
        MakeURL();
        // FillValue sets val_id, which DataUpload sends and DataConverting appends, so it has to
        // run before the upload starts.
        FillValue();
        // Returns at once; every later step runs from the asynchronous response handlers.
        DataUpload();
         /* Main Rootview Set Fonts Style */
        overrideFonts(getApplicationContext(), rel_main);
    }

    // The folder the PDF is saved in, opened and shared from
    String PdfFolder() {
        // Callers append the file name straight onto this value with no separator of their own.
        return Constant.DOCUMENT_To_PDF;
    }

    /**
     * Opens the converted file in any installed PDF viewer.
     */
    public void OpenPdfFile(File Url) {
        String mimeType = "application/pdf";
        openFileIntent(Url, mimeType);
    }

    /**
     * Builds a view intent for the file, with a URI suited to the running API level.
     */
    public void openFileIntent(File Url, String mimeType) {
        try {
            Intent intent = new Intent();
            Uri fileUri;
            intent.setAction(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= 24) {
                fileUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", Url);
            } else {
                fileUri = Uri.fromFile(Url);
            }
            // setFlags replaces the NEW_TASK flag set above, so the intent carries only the read
            // grant for the URI.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(fileUri, mimeType);
            // A missing viewer gets a toast; any other exception, such as FileProvider refusing a
            // path outside its configured roots, is dropped by the outer catch.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(getApplicationContext(), "Sorry, couldn't find a viewer for this kind of file", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    //Manage Upload Url File

    void MakeURL() {
        // These fixed values are replaced at once below by a fresh random segment, so each run
        // uploads to its own path.
        Upload_Url = "https://topdf.com/upload/n4prxf7u5up5rdef";
        URLIs = "n4prxf7u5up5rdef";

        String Strgenerate = getSaltString();
        Upload_Url = "https://topdf.com/upload/" + Strgenerate;
        URLIs = Strgenerate;
    }

    /**
     * Builds a 16-character string from a 36-symbol alphabet of capitals and digits, drawing each
     * symbol with SecureRandom; separate calls give independent values, so path and id differ.
     */
    protected String getSaltString() {
        String SALTCHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
        StringBuilder salt = new StringBuilder();
        SecureRandom rnd = new SecureRandom();
        // Each pass appends one symbol, so the loop runs exactly 16 times.
        while (salt.length() < 16) { // length of the random string.
            int index = rnd.nextInt(SALTCHARS.length());
            salt.append(SALTCHARS.charAt(index));
        }
        String saltStr = salt.toString();
        return saltStr;
    }

    //Request File Upload First Here

    void DataUpload() {
        System.out.println("=========>>Prefrncenames----===>>" + PrefranceManager.GETONLYFILENAME());
        val_name = PrefranceManager.GETONLYFILENAME();
        RequestParams params = new RequestParams();
        params.put("name", PrefranceManager.GETONLYFILENAME());

        // val_id is null here unless FillValue has already run.
        params.put("id", val_id); // Add two server parameter to RequestParams
        // request

        System.out.println("=========>>GETFILEPATH----===>>" + PrefranceManager.GETFILEPATH());
        // A constructor never yields null, so this branch always runs; if put throws
        // FileNotFoundException it is only printed and the request goes out without the file part.
        File file = new File(PrefranceManager.GETFILEPATH());
        if (file != null) {
            try {
                params.put("file", file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        System.out.println("========>>UPLODEDURL=====>" + Upload_Url);
        // Set client timeout
        System.out.println("=======>>URL----->>>UPLOADDATA=====>>>" + Upload_Url);
        AsyncHttpClient client = new AsyncHttpClient();
        // 150 * 800 = 120000 ms, a two-minute timeout; the convert request uses the same value.
        client.setTimeout(150 * 800); // Time out in miliseconds
        // Results arrive in DoSignUpResponseHandler, which starts the conversion step on success.
        client.post(Upload_Url, params, new DoSignUpResponseHandler());
        txtmessage.setText("File Uploading");

    }


    //Return Data After Uploded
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
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            System.out.println("===============>>----------===========success=>>" + responseBody);
            String response = new String(responseBody);
            System.out.println("=>>>=====>>>responce" + response);
            try {
                JSONObject emps = new JSONObject(response);
                System.out.println("======>>FindJobId====>"+emps.getString("id"));
                DataConverting();
            } catch (Exception ex) {
                // A body that is not JSON or lacks "id" lands here, showing the raw body after the
                // message and hiding the progress animation.
                txtmessage.setText("File Format Not Supported" + response);
                gif.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            // responseBody is null when no response arrived (e.g. no network)
            String response = responseBody != null ? new String(responseBody) : "";
            System.out.println("===============>>----------===========responcefails===" + response);
            try {
                // Parsing here serves only the log; the error message below is shown whether or
                // not it succeeds.
                JSONObject emps = new JSONObject(response);
                System.out.println("===============>>----------===========Fails=>>" + emps.getString("id"));
            } catch (Exception e) {
            }
            txtmessage.setText("File Format Not Supported" + response);
            gif.setVisibility(View.GONE);
        }
    }

    //Data first time Upload Here
    //Second Convert Url Hit

    void DataConverting() {
        // Reuses the same path segment and id the upload was sent with.
        String SecondURL = "https://topdf.com/convert/" + URLIs + "/" + val_id;
        RequestParams params = new RequestParams();
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(150 * 800); // Timeout in miliseconds
        txtmessage.setText("File Converting");
        System.out.println("=======>>URL----->>>CONVERTDATA=====>>>" + SecondURL);
        // A GET with no parameters; DoSignUpResponseHandler1 handles the reply.
        client.get(SecondURL, new DoSignUpResponseHandler1());
    }

    public class DoSignUpResponseHandler1 extends AsyncHttpResponseHandler {

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onFinish() {
            // Complete and result
            super.onFinish();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            System.out.println("===============>>----------===========success=>>" + responseBody);
            String response = new String(responseBody);
            System.out.println("=>>>=====>>>SuccessSecond" + response);

            // In this Fucnation DownLoad converted file form server to devices
            try {
                System.out.println("======PrefranceFileName====>" + PrefranceManager.GETONLYFILENAME());
                // The download URL joins the shared segment, JOBID and the stored file name with
                // ".pdf".
                OutPUT = "https://topdf.com/download/" + URLIs+"/"+JOBID+"/"+ PrefranceManager.GETONLYFILENAME() + ".pdf";
                System.out.println("=>>>=====>>>SuccessOutPut====>" + OutPUT);
                System.out.println("=======>>URL----->>>DOWNLOAD=====>>>" + OutPUT);
                // The Handler binds to the current thread's looper and starts the download 15
                // seconds later; AsyncTask.execute must be called on the main thread.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        txtmessage.setText("File Downloading");
                        DownloadFileFromURL download = new DownloadFileFromURL();
                        download.execute(OutPUT);
                    }
                }, 15000);
                txt_result.setText(OnlyFileName + ".pdf");
                Upload_Url = "";
                val_name = "";
                val_id = "";
                FILENAME = "";
                OnlyFileName = "";
                ValueFirstUrl = "";
            } catch (Exception ex) {
                System.out.println("===============>>----------===========FileNotFound");
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Any convert failure ends the flow here with the progress animation hidden.
            txtmessage.setText("File Format Not Supported");
            gif.setVisibility(View.GONE);
        }
    }


    //Fill Value First set
    void FillValue() {
        val_name = PrefranceManager.GETONLYFILENAME();
        Random rand = new Random();
        int rand_int1 = rand.nextInt(10);
        // Uses the same 16-character generator as the upload path; JOBID keeps a copy for the
        // download URL.
        val_id = getSaltString();
        JOBID=val_id;
    }

    /**
     * Adds a full-width, 250 dp high native ad to the given frame; any exception is ignored, so ad
     * problems leave the rest of the screen working.
     */
    void LoadNative(FrameLayout framenative) {
        try {
            NativeExpressAdView adView = new NativeExpressAdView(getApplicationContext());
            adView.setAdUnitId(getResources().getString(R.string.NativeLarg));
            AdSize adSize = new AdSize(AdSize.FULL_WIDTH, 250);
            adView.setAdSize(adSize);
            framenative.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } catch (Exception ex) {

        }
    }

    //Share File
    void ShareFile(){
        // Shares the same file path the download writes to, through a FileProvider URI with a read
        // grant and a chooser.
        File Fileuri = new File(PdfFolder() + PrefranceManager.GETONLYFILENAME() + ".pdf");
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
    public void onBackPressed() {
        Intent i = new Intent(getApplicationContext(), Screen_home.class);
        startActivity(i);
        finish();
    }
    @Override
    protected Dialog onCreateDialog(int id) {
        // Both branches return null, so showDialog with progress_bar_type (0) or any other id
        // creates no dialog.
        switch (id) {
            case progress_bar_type: // we set this to 0
                return null;
            default:
                return null;
        }
    }

    /**
     * Copies the converted PDF from the URL passed to execute into PdfFolder in the background,
     * then updates the result panel on the main thread.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();
                conection.connect();
                // getting file length
                int lenghtOfFile = conection.getContentLength();
                File dir = new File(PdfFolder());
                // if the directory does not exists create it
                try {
                    // mkdir creates only the last directory level and returns false when it
                    // already exists, so "not created" is also printed on later runs.
                    if (dir.mkdir()) {
                        System.out.println("Directory created");
                    } else {
                        System.out.println("Directory is not created");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // input stream to read file - with 8k buffer
                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                // Output stream to write file
                System.out.println("======>>>SaveFileNameWithUrl=====>" + PdfFolder() + PrefranceManager.GETONLYFILENAME() + ".pdf");
                // FileOutputStream truncates any existing file with the same name.
                OutputStream output = new FileOutputStream(PdfFolder() + PrefranceManager.GETONLYFILENAME() + ".pdf");
                byte data[] = new byte[1024];
                long total = 0;
                SuccessfullyDownload = true;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    // writing data to file
                    output.write(data, 0, count);
                }
                // flushing output
                output.flush();
                // closing streams
                output.close();
                input.close();
            } catch (Exception e) {
                Log.e("Error: ", String.valueOf(e.getMessage()));
                System.out.println("=======>>>Error====>"+e);
                SuccessfullyDownload = false;
                // Only the failure is written to preferences here; success is not stored.
                PrefranceManager.PUTTDOWNLOADSUCCESS(SuccessfullyDownload);
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
        }

        @Override
        protected void onPostExecute(String file_url) {
            String Filepath = String.valueOf(PdfFolder());
            System.out.println("===========>>Dispmiss==>" + SuccessfullyDownload);

            // The static flag is the only signal from doInBackground, since it always returns
            // null.
            if (SuccessfullyDownload == false) {
                txtmessage.setText("Download Fail ");
                txtprocessmsg.setText("Server Error. ");
                gif.setVisibility(View.GONE);
            } else {
                txtmessage.setText("Download Compelete");
                txtprocessmsg.setText("Download Compelete");
                gif.setVisibility(View.GONE);
                rel_openfile.setVisibility(View.VISIBLE);
                txttitle.setText(PrefranceManager.GETONLYFILENAME() + ".pdf");
                GetFileSize();
                // The rating dialog appears only if the user has not rated yet and the activity is
                // not finishing, since a dialog cannot attach to a finishing window.
                if (!PrefranceManager.GETRATE() && !isFinishing()) {
                    RatingDialogue mRatingDialogue = new RatingDialogue(DocumentToPDF_Operation.this);
                    mRatingDialogue.displayDialogue();
                }
            }

        }

    }

    void GetFileSize() {
        long FileLength = 0;
        File files1 = new File(PdfFolder() + PrefranceManager.GETONLYFILENAME() + ".pdf");
        FileLength = files1.getUsableSpace();
        FileLength = files1.length();
        // Integer division truncates, so a missing or empty file, or one under 1024 bytes, shows
        // "0 Kb".
        FileLength = FileLength / 1024;
        System.out.println("=====>>>FileLengthFound===>" + FileLength);
        long SizeMB = 0;
        if (FileLength <= 1024) {
            System.out.println("==================FileSize====Found===>" + FileLength + " KB");
            txtsize.setText(FileLength + " Kb");
        } else {
            // Sizes over 1024 KB are shown in whole megabytes, e.g. 1536000 bytes gives 1500 KB
            // and then 1 Mb.
            SizeMB = FileLength / 1024;
            System.out.println("==================FileSize====Found===>" + SizeMB + " Mb");
            txtsize.setText(SizeMB + " Mb");
        }
    }

    /*  Fonts style Changes Here */
    private void overrideFonts(final Context context, final View v) {
        try {
            // Recurses through every child group; buttons are TextView subclasses and get the
            // font, while image buttons do not. The typeface is loaded again for each view, and
            // any failure such as a missing asset is swallowed.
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
}
