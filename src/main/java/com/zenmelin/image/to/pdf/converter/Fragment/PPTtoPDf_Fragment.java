/*
 * Lists the PDF files in the folder at Constant.PPT_TO_PDF and lets the user open, share, rename
 * or delete one from a pop-up dialog. onCreate builds the click callback, then scans the folder
 * into the static inFiles list and the row list compressfileDetailsClasses. onCreateView hands
 * that row list and the callback to ImagetoPdf_Adeptor. A row tap maps the row back to its index
 * in inFiles, stores it through PrefranceManager and opens the action dialog, and each action
 * reads that stored index. Delete and rename clear the lists, reset pos and rescan so rows and
 * indices line up again.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmelin.image.to.pdf.converter.R;
import com.zenmelin.image.to.pdf.converter.Utils.CallbackEvent;
import com.zenmelin.image.to.pdf.converter.Utils.CompressfileDetailsClass;
import com.zenmelin.image.to.pdf.converter.Utils.Constant;
import com.zenmelin.image.to.pdf.converter.Utils.ItemCallClickLister;
import com.zenmelin.image.to.pdf.converter.Utils.PrefranceManager;
import com.zenmelin.image.to.pdf.converter.Utils.ToastAdListener;
import com.zenmelin.image.to.pdf.converter.adeptor.ImagetoPdf_Adeptor;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PPTtoPDf_Fragment extends Fragment implements ItemCallClickLister{

    /**
     * Static, so it outlives any one fragment instance; it holds the PDFs in directory listing
     * order, and the index stored by PUTPOSITION always points into this list, not into the row
     * list.
     */
    public static ArrayList<File> inFiles = new ArrayList<File>();
    ArrayList<String> FileNameList = new ArrayList<>();
    static ArrayList<String> FileSize = new ArrayList<>();
    TextView txtnodata;
    ImagetoPdf_Adeptor imagetoPdf_adeptor;
    static ArrayList<String> FileSizeOrijinal = new ArrayList<>();
    static ArrayList<String> FileDates = new ArrayList<>();
    /**
     * Row model for the adapter; it can hold more entries than inFiles. For example, six PDFs give
     * eight rows, because the first and sixth files each get an extra type-2 entry.
     */
    ArrayList<CompressfileDetailsClass> compressfileDetailsClasses;
    RecyclerView recycle_compressfile;
    CallbackEvent callbackEvent;
    /**
     * Counts PDFs added during a scan and drives the every-fifth-file pattern, so it must be reset
     * to 0 before each rescan or the extra rows would shift.
     */
    public int pos = 0;
    /**
     * Name typed in the rename dialog, without the ".pdf" suffix; RenameFile reads it from here
     * rather than from a parameter.
     */
    String Renamefiles;

    public PPTtoPDf_Fragment() {
    }

    /**
     * The context argument is not stored or used.
     */
    public PPTtoPDf_Fragment(Context context) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here: the callback must exist before onCreateView passes it to the
        // adapter, and the row list must be created before getListFiles adds to it. inFiles is
        // cleared first because, being static, it would otherwise still hold files from an earlier
        // instance.
        super.onCreate(savedInstanceState);
        IntializeInteraface();
        compressfileDetailsClasses = new ArrayList<CompressfileDetailsClass>();
        inFiles.clear();
        getListFiles(new File(String.valueOf(Constant.PPT_TO_PDF)));
        // Adds one last-modified date string per PDF found by the scan above.
        for (int i = 0; i <= inFiles.size() - 1; i++) {
            File file = new File(String.valueOf(inFiles.get(i)));
            Date lastModDate = new Date(file.lastModified());
            FileDates.add(String.valueOf(lastModDate));
            System.out.println("=====>>CmpressfileSize====>>----->" + FileDates.size());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ppttopdf_fragment, container, false);
        recycle_compressfile = (RecyclerView)rootView.findViewById(R.id.compresslistview);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext());
        recycle_compressfile.setLayoutManager(linearLayoutManager);
        // The adapter gets the row list that onCreate already filled, so the rows appear without
        // another scan.
        imagetoPdf_adeptor=new ImagetoPdf_Adeptor(getActivity(),compressfileDetailsClasses,callbackEvent);
        recycle_compressfile.setAdapter(imagetoPdf_adeptor);
        imagetoPdf_adeptor.notifyDataSetChanged();
        txtnodata = (TextView) rootView.findViewById(R.id.txtnodata);
        // The empty-state label shows only when the scan found no PDF at all.
        if (compressfileDetailsClasses.size() > 0) {
            txtnodata.setVisibility(View.GONE);
        } else {
            txtnodata.setVisibility(View.VISIBLE);
        }

        return rootView;
    }
    /**
     * Looks only at direct children of parentDir, not subfolders, and keeps a file only if its
     * name ends in ".pdf", which is case-sensitive, so "A.PDF" is skipped. listFiles gives null
     * for a missing or unreadable folder, leaving the lists empty. The return value is the static
     * inFiles list itself.
     */
    private List<File> getListFiles(File parentDir) {

        File[] files = parentDir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (!file.isDirectory() && file.getName().endsWith(".pdf")) {
                    inFiles.add(file);
                    File files1 = new File(String.valueOf(file));
                    String Name = files1.getName();
                    files1.getUsableSpace();
                    String Path = files1.getAbsolutePath();
                    Date d = new Date(files1.lastModified());
                    FileNameList.add(Name);
                    String strsize;
                    // Integer division, so sizes round down: 524,288 bytes gives 512 and shows
                    // "512 Kb", 1,500,000 bytes gives 1464, which is above 1024 and shows as
                    // 1464/1024 = "1 Mb", and a file under 1024 bytes shows "0 Kb".
                    long length = files1.length() / 1024;
                    if (length <= 1024) {
                        FileSize.add(length + " Kb");
                        strsize = length + " Kb";
                    } else {
                        final long SizeMB = length / 1024;
                        FileSize.add(SizeMB + " Mb");
                        strsize = SizeMB + " Mb";
                    }
                    // every fifth file also gets an extra entry of view type 2 in front of it
                    if (pos % 5 == 0) {
                        compressfileDetailsClasses.add(new CompressfileDetailsClass(Name, strsize, Path, d.toString(), 2));
                        compressfileDetailsClasses.add(new CompressfileDetailsClass(Name, strsize, Path, d.toString(), 0));
                    } else {
                        compressfileDetailsClasses.add(new CompressfileDetailsClass(Name, strsize, Path, d.toString(), 0));
                    }
                    // Only PDFs advance pos, so the extra entries land before the 1st, 6th, 11th
                    // file and so on.
                    pos++;
                }
            }
        }
        return inFiles;
    }
    public void IntializeInteraface()
    {
        callbackEvent = new CallbackEvent() {
            public void ItemClick() {
                // GetPosition is the adapter position, which counts the extra rows. Looking the
                // row's path up in inFiles turns it into a file index: with rows [extra f0, f0,
                // f1, f2], position 3 gives f2 and index 2.
                System.out.println("Position====>" + ImagetoPdf_Adeptor.GetPosition);
                // Saves the tapped row's PDF as its index in inFiles; every action in the dialog
                // reads it back through PrefranceManager.GETPOSITION().
                PrefranceManager.PUTPOSITION(inFiles.indexOf(new File(compressfileDetailsClasses.get(ImagetoPdf_Adeptor.GetPosition).getFilePath())));
                FileOperation_Dialog();
            }
        };
    }


    /**
     * Builds the action dialog for the file chosen in ItemClick. Each button reads
     * PrefranceManager.GETPOSITION() at click time, so the index must have been stored before this
     * dialog is shown.
     */
    void FileOperation_Dialog() {
        Dialog dialog = new Dialog(getActivity(), R.style.GdxTheme);
        dialog.requestWindowFeature(1);
        // Alpha 0 makes the window background fully transparent, so only the layout's own drawing
        // shows.
        ColorDrawable dialogColor = new ColorDrawable(Color.BLACK);
        dialogColor.setAlpha(0);
        dialog.getWindow().setBackgroundDrawable(dialogColor);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.setContentView(R.layout.screen_fileoperation);
        RelativeLayout lay_Openfile = (RelativeLayout) dialog.findViewById(R.id.OpenFiles);
        RelativeLayout lay_sharefile = (RelativeLayout) dialog.findViewById(R.id.ShareFile);
        RelativeLayout lay_renamefile = (RelativeLayout) dialog.findViewById(R.id.Renamefile);
        RelativeLayout lay_deletefile = (RelativeLayout) dialog.findViewById(R.id.lay_deletefile);
        RelativeLayout lay_main = (RelativeLayout) dialog.findViewById(R.id.rel_fileopt);
        overrideFonts(getActivity(), lay_main);
        lay_Openfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Open, share, rename and delete all read the path from inFiles.
                OpenPdfFile(String.valueOf(inFiles.get(PrefranceManager.GETPOSITION())));
                dialog.cancel();
            }
        });
        lay_sharefile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share and rename close this dialog before starting their next step; open and
                // delete close it after acting.
                dialog.cancel();
                ShareFile();
            }
        });
        lay_renamefile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                Renamefiledialog();
            }
        });
        lay_deletefile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteFile(String.valueOf(inFiles.get(PrefranceManager.GETPOSITION())));
                dialog.cancel();
            }
        });
        dialog.show();
        // Starts an ad request as the dialog appears; open and share each start another of their
        // own.
        LoadInterstialAds();
    }
    /**
     * Deletes the file and then rebuilds everything from disk, clearing the lists, resetting pos
     * and rescanning, so the row list and inFiles match the folder again. A new adapter is set on
     * the refilled list. The toast appears whenever no exception is thrown, and the method returns
     * false on every path.
     */
    public boolean deleteFile(String Path) {

        try {
            System.out.println("==========>>DeletePath====>" + Path);
            final File file2 = new File(Path);
            file2.delete();
            FileNameList.remove(PrefranceManager.GETPOSITION());
            inFiles.clear();
            FileNameList.clear();
            FileSize.clear();
            compressfileDetailsClasses.clear();
            pos = 0;
            getListFiles(new File(String.valueOf(Constant.PPT_TO_PDF)));
            imagetoPdf_adeptor= new ImagetoPdf_Adeptor(getActivity(), compressfileDetailsClasses,callbackEvent);
            recycle_compressfile.setAdapter(imagetoPdf_adeptor);
            Toast.makeText(getActivity(), "File Successfully Delete", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("tag", String.valueOf(e.getMessage()));
        }
        return false;
    }

    void ShareFile() {
        LoadInterstialAds();
        // getUriForFile needs a FileProvider registered under the authority packageName +
        // ".provider". The read-grant flag lets the chosen app open the content URI.
        Uri uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", inFiles.get(PrefranceManager.GETPOSITION()));
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setType("application/pdf");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, "Share image using"));
    }
    public void OpenPdfFile(String file) {
       LoadInterstialAds();
        String filepath ;
        filepath=file;
        openFileIntent(filepath, "application/pdf");

    }
    /**
     * Only an exactly empty field is rejected, so a name of spaces passes. The name goes into
     * Renamefiles before RenameFile runs, because RenameFile reads the field.
     */
    void Renamefiledialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.GdxTheme);
        dialog.requestWindowFeature(1);
        ColorDrawable dialogColor = new ColorDrawable(Color.BLACK);
        dialogColor.setAlpha(0);
        dialog.getWindow().setBackgroundDrawable(dialogColor);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.setContentView(R.layout.renamefile_diloag);
        TextView btn_rename = (TextView) dialog.findViewById(R.id.bt_rename);
        final EditText edt_text = (EditText) dialog.findViewById(R.id.edt_name);
        RelativeLayout relrenamel = (RelativeLayout) dialog.findViewById(R.id.rel_rename);
        overrideFonts(getActivity(), relrenamel);
        btn_rename.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                if (edt_text.getText().toString().equals(""))
                {
                    Toast.makeText(getActivity(), "Please Enter Your File Name !", Toast.LENGTH_SHORT).show();
                } else
                {
                    String strname = String.valueOf(edt_text.getText());
                    Renamefiles = strname;
                    RenameFile(String.valueOf(inFiles.get(PrefranceManager.GETPOSITION())));
                    Toast.makeText(getActivity(), "File Successfully Rename.", Toast.LENGTH_SHORT).show();
                    dialog.cancel();
                }
            }
        });
        dialog.show();
    }
    /**
     * Builds both paths by plain string concatenation onto Constant.PPT_TO_PDF. For example,
     * typing "report" gives PPT_TO_PDF + "report.pdf". The lists are rescanned and the adapter
     * replaced only when renameTo returns true; on failure nothing in memory changes.
     */
    private void RenameFile(String text)
    {
        LoadInterstialAds();
        File files = new File(text);
        String strname = files.getName();
        File oldfile = new File(Constant.PPT_TO_PDF + strname);
        File newfile = new File(Constant.PPT_TO_PDF+Renamefiles + ".pdf");
        if (oldfile.renameTo(newfile))
        {
            FileNameList.set(PrefranceManager.GETPOSITION(), Renamefiles+".pdf");
            inFiles.clear();
            FileNameList.clear();
            compressfileDetailsClasses.clear();
            pos = 0;
            getListFiles(new File(String.valueOf(Constant.PPT_TO_PDF)));
            imagetoPdf_adeptor= new ImagetoPdf_Adeptor(getActivity(), compressfileDetailsClasses,callbackEvent);
            recycle_compressfile.setAdapter(imagetoPdf_adeptor);
        }
    }
    /**
     * Walks the view tree depth-first and gives every TextView, including subclasses such as
     * EditText, the typeface loaded from the asset. Any exception, for example a missing asset, is
     * caught and leaves the remaining views with their default font.
     */
    private void overrideFonts(final Context context, final View v)
    {
        try
        {
            if (v instanceof ViewGroup)
            {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++)
                {
                    View child = vg.getChildAt(i);
                    overrideFonts(context, child);
                }
            } else if (v instanceof TextView)
            {
                ((TextView) v).setTypeface(Typeface.createFromAsset(context.getAssets(), "Helvetica_C.otf"));
            }
        } catch (Exception e)
        {
        }
    }
    public void openFileIntent(String file, String mimeType) {
        try {
            Intent i = new Intent();
            i.setAction(Intent.ACTION_VIEW);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            java.io.File file1 = new java.io.File(file);
            Uri uri;
            if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", file1);
            } else {
                uri = Uri.fromFile(file1);
            }
            // Grants the viewer app read access to the content URI.
            i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.setDataAndType(uri, mimeType);
            try {
                startActivity(i);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getActivity(), "Sorry, couldn't find a viewer for this kind of file", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {

        }
    }
    /**
     * Each call makes a new InterstitialAd with the unit id from string resources and shows it as
     * soon as it loads. Nothing is cached between calls, so every call sends a fresh request.
     */
    public void LoadInterstialAds() {
        final InterstitialAd interstitialAds = new InterstitialAd(getActivity());
        interstitialAds.setAdUnitId(getResources().getString(R.string.InterstialAds));
        AdRequest adRequests = new AdRequest.Builder().build();
        interstitialAds.loadAd(adRequests);
        interstitialAds.setAdListener(new ToastAdListener(getActivity()) {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (interstitialAds.isLoaded()) {
                    interstitialAds.show();
                    System.out.println("===============>>AdLoadSucces==>>");
                } else {
                    System.out.println("===============>>AdLoadfails==>>");
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });
    }

    /**
     * Only logs; row taps reach this fragment through CallbackEvent.ItemClick instead.
     */
    @Override
    public void onCallClick(View view, int position) {
        System.out.println("====>Ca----->>");
    }
}
