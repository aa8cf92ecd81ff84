/*
 * Reads the text-to-PDF output folder when the fragment is created, and again after each delete or
 * successful rename, turning each PDF into rows for TexttoPdf_adeptor. A tap comes back through
 * callbackEvent, which saves the file's index in the static inFiles through PrefranceManager and
 * opens the action dialog. Every action then reads that saved index, so the index and inFiles must
 * stay in step. NewDialog builds each dialog, and the dialog and the open, share and rename
 * actions each request an interstitial ad.
 */
package com.zenmelin.image.to.pdf.converter.Fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmelin.image.to.pdf.converter.R;
import com.zenmelin.image.to.pdf.converter.Utils.CallbackEvent;
import com.zenmelin.image.to.pdf.converter.Utils.CompressfileDetailsClass;
import com.zenmelin.image.to.pdf.converter.Utils.Constant;
import com.zenmelin.image.to.pdf.converter.Utils.PrefranceManager;
import com.zenmelin.image.to.pdf.converter.Utils.ToastAdListener;
import com.zenmelin.image.to.pdf.converter.adeptor.TexttoPdf_adeptor;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

/**
 * Lists the .pdf files directly inside Constant.TEXT_TO_PDF and offers open, share, rename and
 * delete on a tapped row.
 */
public class TexttoPDF_Fragment extends Fragment {
    /**
     * Static, so every instance of this fragment shares it; onCreate and Rescan clear it before
     * each scan, which fills it in the folder's listing order.
     */
    public static ArrayList<File> inFiles = new ArrayList<>();
    /**
     * Counts the PDFs added so far and places the ad rows; a new fragment starts at 0 and Rescan
     * resets it.
     */
    public int pos = 0;
    RecyclerView recycle_compressfile;
    TexttoPdf_adeptor texttoPdf_adeptor;
    /**
     * Holds the ad rows as well as the file rows, so a row index differs from the file's index in
     * inFiles; ItemClick maps between them by path.
     */
    ArrayList<CompressfileDetailsClass> compressfileDetailsClasses = new ArrayList<>();
    CallbackEvent callbackEvent;
    String Renamefiles;
    TextView txtnodata;

    /**
     * Public no-argument constructor, which Android needs to recreate the fragment from saved
     * state.
     */
    public TexttoPDF_Fragment() {
    }

    /**
     * The context is not used; the fragment reaches its activity through getActivity once it is
     * attached.
     */
    public TexttoPDF_Fragment(Context context) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntializeInteraface();
        // Clears entries an earlier instance left in the static list; the rows list belongs to
        // this instance and starts empty.
        inFiles.clear();
        // The callback is set up and the folder scanned before onCreateView, so the first adaptor
        // gets the full list and txtnodata can be set at once.
        getListFiles(new File(Constant.TEXT_TO_PDF));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.texttopdf_fragment, container, false);
        recycle_compressfile = (RecyclerView) rootView.findViewById(R.id.compresslistview);
        recycle_compressfile.setLayoutManager(new LinearLayoutManager(getContext()));
        texttoPdf_adeptor = new TexttoPdf_adeptor(getActivity(), compressfileDetailsClasses, callbackEvent);
        recycle_compressfile.setAdapter(texttoPdf_adeptor);
        txtnodata = (TextView) rootView.findViewById(R.id.txtnodata);
        // An ad row comes before the first PDF, so the list is non-empty exactly when the folder
        // holds a PDF.
        txtnodata.setVisibility(compressfileDetailsClasses.size() > 0 ? View.GONE : View.VISIBLE);
        return rootView;
    }

    /**
     * Scans the folder's .pdf files into inFiles and the rows, with an ad row (type 2) before the
     * 1st, 6th, 11th... PDF.
     */
    private void getListFiles(File parentDir) {
        // listFiles returns null for a missing or unreadable folder, which leaves both lists
        // empty.
        File[] files = parentDir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Subfolders are not entered, and the suffix match is case-sensitive, so
                // REPORT.PDF is skipped.
                if (!file.isDirectory() && file.getName().endsWith(".pdf")) {
                    inFiles.add(file);
                    String Date = new Date(file.lastModified()).toString();
                    // Whole kilobytes, shown in Mb above 1024 Kb, both truncated: 3,500,000 bytes
                    // gives 3417 Kb, shown as 3 Mb, and a file under 1024 bytes shows 0 Kb.
                    long length = file.length() / 1024;
                    String strsize = length <= 1024 ? length + " Kb" : length / 1024 + " Mb";
                    if ((pos % 5) == 0) {
                        compressfileDetailsClasses.add(new CompressfileDetailsClass(file.getName(), strsize, file.getAbsolutePath(), Date, 2));
                    }
                    compressfileDetailsClasses.add(new CompressfileDetailsClass(file.getName(), strsize, file.getAbsolutePath(), Date, 0));
                    pos++;
                }
            }
        }
    }

    /**
     * Stores the tapped row's PDF as its index in inFiles, which every dialog action reads.
     */
    public void IntializeInteraface() {
        callbackEvent = new CallbackEvent() {
            @Override
            public void ItemClick() {
                // GetPosition is a static field of the adaptor; the tapped row's path becomes a
                // File again and is found in inFiles by path equality, which skips over the ad
                // rows.
                PrefranceManager.PUTPOSITION(inFiles.indexOf(new File(compressfileDetailsClasses.get(TexttoPdf_adeptor.GetPosition).getFilePath())));
                FileOperation_Dialog();
            }
        };
    }

    void FileOperation_Dialog() {
        final Dialog dialog = NewDialog(R.layout.screen_fileoperation);
        dialog.findViewById(R.id.OpenFiles).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenPdfFile(inFiles.get(PrefranceManager.GETPOSITION()));
                dialog.cancel();
            }
        });
        dialog.findViewById(R.id.ShareFile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                ShareFile();
            }
        });
        dialog.findViewById(R.id.Renamefile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                Renamefiledialog();
            }
        });
        dialog.findViewById(R.id.lay_deletefile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rescan then rebuilds both lists from the disk as it now is, so the index saved
                // for this tap no longer applies.
                inFiles.get(PrefranceManager.GETPOSITION()).delete();
                Rescan();
                Toast.makeText(getActivity(), "File Successfully Delete", Toast.LENGTH_SHORT).show();
                dialog.cancel();
            }
        });
        dialog.show();
        LoadInterstialAds();
    }

    Dialog NewDialog(int layout) {
        // The black drawable at alpha 0 makes the window background fully transparent, so only the
        // layout is drawn.
        Dialog dialog = new Dialog(getActivity(), R.style.GdxTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ColorDrawable d = new ColorDrawable(Color.BLACK);
        d.setAlpha(0);
        dialog.getWindow().setBackgroundDrawable(d);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.setContentView(layout);
        // Runs after setContentView, because the walk needs the inflated views under the content
        // frame.
        overrideFonts(getActivity(), dialog.findViewById(android.R.id.content));
        return dialog;
    }

    /**
     * Scans the folder again and shows it as it now is.
     */
    void Rescan() {
        // All three are reset together: inFiles must match the new rows, and pos must start at 0
        // so the ad rows land as in the first scan.
        inFiles.clear();
        compressfileDetailsClasses.clear();
        pos = 0;
        getListFiles(new File(Constant.TEXT_TO_PDF));
        // A new adaptor over the same rows list and callback is set on the existing RecyclerView,
        // so onCreateView must already have run.
        texttoPdf_adeptor = new TexttoPdf_adeptor(getActivity(), compressfileDetailsClasses, callbackEvent);
        recycle_compressfile.setAdapter(texttoPdf_adeptor);
    }

    void ShareFile() {
        LoadInterstialAds();
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("application/pdf");
        // The authority is the package name plus .provider, which FileProvider needs declared in
        // the manifest; the read grant lets the receiving app open the URI.
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", inFiles.get(PrefranceManager.GETPOSITION())));
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, "Share image using"));
    }

    public void OpenPdfFile(File file) {
        LoadInterstialAds();
        try {
            Intent i = new Intent();
            i.setAction(Intent.ACTION_VIEW);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", file);
            } else {
                uri = Uri.fromFile(file);
            }
            i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.setDataAndType(uri, "application/pdf");
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "Sorry, couldn't find a viewer for this kind of file", Toast.LENGTH_SHORT).show();
        }
    }

    void Renamefiledialog() {
        final Dialog dialog = NewDialog(R.layout.renamefile_diloag);
        final EditText edt_text = (EditText) dialog.findViewById(R.id.edt_name);
        dialog.findViewById(R.id.bt_rename).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name keeps the dialog open with a prompt; any other text, spaces
                // included, is used as typed.
                if (edt_text.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "Please Enter Your File Name !", Toast.LENGTH_SHORT).show();
                } else {
                    Renamefiles = String.valueOf(edt_text.getText());
                    LoadInterstialAds();
                    // The folder constant and the name are joined as plain strings, so typing
                    // report targets Constant.TEXT_TO_PDF + "report.pdf"; the lists are rebuilt
                    // only when renameTo reports success.
                    if (inFiles.get(PrefranceManager.GETPOSITION()).renameTo(new File(Constant.TEXT_TO_PDF + Renamefiles + ".pdf"))) {
                        Rescan();
                    }
                    Toast.makeText(getActivity(), "File Successfully Rename.", Toast.LENGTH_SHORT).show();
                    dialog.cancel();
                }
            }
        });
        dialog.show();
    }

    private void overrideFonts(final Context context, final View v) {
        try {
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    // Each child call has its own try, so a failure on one view still lets its
                    // siblings get the font.
                    overrideFonts(context, vg.getChildAt(i));
                }
            } else if (v instanceof TextView) {
                ((TextView) v).setTypeface(Typeface.createFromAsset(context.getAssets(), "Helvetica_C.otf"));
            }
        } catch (Exception e) {
        }
    }

    public void LoadInterstialAds() {
        // Each call builds a new ad object, which shows itself from the listener as soon as it
        // loads.
        final InterstitialAd interstitialAds = new InterstitialAd(getActivity());
        interstitialAds.setAdUnitId(getResources().getString(R.string.InterstialAds));
        interstitialAds.loadAd(new AdRequest.Builder().build());
        interstitialAds.setAdListener(new ToastAdListener(getActivity()) {
            @Override
            public void onAdLoaded() {
                if (interstitialAds.isLoaded()) {
                    interstitialAds.show();
                }
            }
        });
    }
}
