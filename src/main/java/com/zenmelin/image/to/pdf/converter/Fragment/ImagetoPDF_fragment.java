/*
 * Lists the PDF files in the Constant.IMAGE_To_PDF folder in a RecyclerView and lets the user
 * open, share, rename or delete one from a popup dialog. onCreate scans the folder with
 * getListFiles, which fills the static inFiles list and the row list compressfileDetailsClasses;
 * onCreateView hands that row list to the adapter. A row tap runs callbackEvent, which stores the
 * file's index in inFiles through PrefranceManager and opens the action dialog, and every action
 * reads that index back. Delete and rename rescan the folder and attach a new adapter. Most
 * actions also request an interstitial ad, which is shown as soon as it loads.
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
import android.view.Window;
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

/**
 * Row taps reach this fragment through callbackEvent, not through onCallClick from
 * ItemCallClickLister.
 */
public class ImagetoPDF_fragment extends Fragment implements ItemCallClickLister {

    RecyclerView recycle_compressfile;
    TextView  txtnodata;
    /**
     * Static, so it is shared by every instance of this fragment; its indices are what
     * PrefranceManager stores, and the dialog actions use them to pick the file.
     */
    public static ArrayList<File> inFiles = new ArrayList<File>();

    ArrayList<String> FileNameList = new ArrayList<>();
    /**
     * Holds one "N Kb" or "N Mb" text per PDF that getListFiles finds; it is cleared only in
     * deleteFile.
     */
    static ArrayList<String> FileSize = new ArrayList<>();
    static ArrayList<String> FileSizeOrijinal = new ArrayList<>();
    /**
     * onCreate appends one date text per inFiles entry.
     */
    static ArrayList<String> FileDates = new ArrayList<>();
    /**
     * Adapter rows; can hold more entries than inFiles because of the extra view-type-2 rows, so
     * an adapter position is not an inFiles index.
     */
    ArrayList<CompressfileDetailsClass> compressfileDetailsClasses;
    ImagetoPdf_Adeptor imagetoPdf_adeptor;
    String Renamefiles;
    /**
     * Counts the PDFs added during the current scan and drives the every-fifth-row rule; it must
     * be reset to 0 before a rescan, as deleteFile and RenameFile do.
     */
    public int pos=0;
    /**
     * Built in onCreate before onCreateView runs, so the adapter never gets a null callback.
     */
    CallbackEvent callbackEvent;

    public ImagetoPDF_fragment()
    {
    }

    public ImagetoPDF_fragment(Context context)
    {

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback has to exist before onCreateView passes it to the adapter.
        IntializeInteraface();
        compressfileDetailsClasses = new ArrayList<>();
        // inFiles is static and getListFiles only appends to it, so clearing first stops files
        // from an earlier instance from being listed twice.
        inFiles.clear();
        getListFiles(new File(String.valueOf(Constant.IMAGE_To_PDF)));
        // Runs once per PDF found; for example, 3 PDFs add 3 date strings.
        for (int i = 0; i <= inFiles.size() - 1; i++) {
            File file = new File(String.valueOf(inFiles.get(i)));
            Date lastModDate = new Date(file.lastModified());
            FileDates.add(String.valueOf(lastModDate));
            System.out.println("=====>>CmpressfileSize====>>----->" + FileDates.size());
            
        }
        
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.texttopdf_fragment, container, false);
        recycle_compressfile = rootView.findViewById(R.id.compresslistview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recycle_compressfile.setLayoutManager(linearLayoutManager);
        // The adapter gets the same list object that getListFiles filled in onCreate.
        imagetoPdf_adeptor = new ImagetoPdf_Adeptor(getActivity(), compressfileDetailsClasses,callbackEvent);
        recycle_compressfile.setAdapter(imagetoPdf_adeptor);
        imagetoPdf_adeptor.notifyDataSetChanged();
        txtnodata=rootView.findViewById(R.id.txtnodata);
        // With no PDFs in the folder the row list is empty and the "no data" text shows;
        // visibility is set only when the view is created.
        if(compressfileDetailsClasses.size()> 0) {

            txtnodata.setVisibility(View.GONE);
        }
        else{
            txtnodata.setVisibility(View.VISIBLE);
        }

        return rootView;
    }
    
    /**
     * Looks only at the direct children of parentDir and skips subfolders; endsWith is
     * case-sensitive, so only names ending in lower-case ".pdf" are taken. If listFiles returns
     * null (folder missing or unreadable), nothing is added. Callers ignore the returned list,
     * which is the static inFiles itself.
     */
    private List<File> getListFiles(File parentDir) {
        File[] files = parentDir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                } else {
                    if (file.getName().endsWith(".pdf")) {
                        inFiles.add(file);
                        File files1 = new File(String.valueOf(file));
                        String Name = files1.getName();
                        files1.getUsableSpace();
                        String strsize = null;
                        String Path = files1.getAbsolutePath();
                        Date d = (new Date(files1.lastModified()));
                        FileNameList.add(Name);
                        // Integer division truncates: 800,000 bytes gives 781 and "781 Kb", while
                        // 1,536,000 bytes gives 1500 KB, which is over 1024, so 1500/1024 = 1 and
                        // "1 Mb". Files under 1024 bytes show "0 Kb".
                        long length = files1.length() / 1024; // Size in KB
                        long SizeMB;
                        if (length <= 1024) {
                            FileSize.add(length + " Kb");
                            strsize=length + " Kb";
                        } else {
                            SizeMB = length / 1024; // Size in MB
                            FileSize.add(SizeMB + " Mb");
                            strsize=SizeMB + " Mb";


                        }
                        // every fifth file also gets an extra entry of view type 2
                        if(pos%5==0) {
                            // pos starts at 0, so the 1st, 6th, 11th and later such PDFs get the
                            // type-2 row placed before their normal row, carrying the same data; 6
                            // PDFs give 8 rows.
                            compressfileDetailsClasses.add(new CompressfileDetailsClass(Name,strsize,Path,d.toString(),2));
                            compressfileDetailsClasses.add(new CompressfileDetailsClass(Name,strsize,Path,d.toString(),0));
                        }
                        else{
                            compressfileDetailsClasses.add(new CompressfileDetailsClass(Name,strsize,Path,d.toString(),0));
                        }

                        pos=pos+1;
                    }
                }
            }
        }
        return inFiles;
    }

    
    public void IntializeInteraface() {
        // The adapter's static GetPosition is a row index; the row's path is turned into a File
        // and found in inFiles with indexOf, which compares paths, so a type-2 row resolves to the
        // same file as the normal row after it. indexOf returns -1 when the path is absent.
        callbackEvent = new CallbackEvent() {
            @Override
            public void ItemClick() {
                System.out.println("Position====>" + ImagetoPdf_Adeptor.GetPosition);
                // The tapped row's PDF is stored as its index in inFiles. Every dialog action later
                // reads it back with GETPOSITION.
                PrefranceManager.PUTPOSITION(inFiles.indexOf(new File(compressfileDetailsClasses.get(ImagetoPdf_Adeptor.GetPosition).getFilePath())));
               FileOperation_Dialog();
            }

            
        };
        
        
    }
    
    /**
     * Builds a title-less dialog with a fully transparent background and the DialogAnimation
     * style; all four actions act on the index stored by the last row tap.
     */
    void FileOperation_Dialog()
    {
        final Dialog dialog = new Dialog(getActivity(), R.style.GdxTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ColorDrawable dialogColor = new ColorDrawable(Color.BLACK);
        dialogColor.setAlpha(0);
        dialog.getWindow().setBackgroundDrawable(dialogColor);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.setContentView(R.layout.screen_fileoperation);
        
        RelativeLayout lay_Openfile=dialog.findViewById(R.id.OpenFiles);
        RelativeLayout lay_sharefile=dialog.findViewById(R.id.ShareFile);
        RelativeLayout lay_renamefile=dialog.findViewById(R.id.Renamefile);
        RelativeLayout lay_deletefile=dialog.findViewById(R.id.lay_deletefile);
        
        RelativeLayout lay_main=dialog.findViewById(R.id.rel_fileopt);
        // Walks the dialog layout and applies the asset font to each TextView in it.
        overrideFonts(getActivity(),lay_main);
        
       
        
        lay_Openfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks the file up again through the stored index, so the index must still match
                // inFiles.
                OpenPdfFile(String.valueOf(inFiles.get(PrefranceManager.GETPOSITION())));
                dialog.cancel();
                
            }
        });
        lay_sharefile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            public void onClick(View v) {
                deleteFile(String.valueOf(inFiles.get(PrefranceManager.GETPOSITION())));
                dialog.cancel();
            }
        });
        dialog.show();
        // Asks for an ad every time the dialog opens.
        LoadInterstialAds();
    }
    
    /**
     * Deletes the file, then rebuilds every list from a fresh folder scan so the rows match what
     * is on disk. Any exception is only logged, and the method returns false on every path.
     */
    public boolean deleteFile(String strpath) {
        try {
            System.out.println("==========>>DeletePath====>" + strpath);
            File fdelete= new File(strpath);
            
            fdelete.delete();
            FileNameList.remove(PrefranceManager.GETPOSITION());
            
            // getListFiles only appends, so all lists are emptied and pos is reset before the
            // rescan; otherwise rows would be duplicated and the every-fifth pattern would start
            // at a shifted count.
            inFiles.clear();
            FileNameList.clear();
            FileSize.clear();
            compressfileDetailsClasses.clear();
            pos = 0;
            getListFiles(new File(String.valueOf(Constant.IMAGE_To_PDF)));
            // A new adapter over the refilled list, wired to the same callback, replaces the old
            // one.
            imagetoPdf_adeptor = new ImagetoPdf_Adeptor(getActivity(), compressfileDetailsClasses,callbackEvent);
            recycle_compressfile.setAdapter(imagetoPdf_adeptor);
            
            Toast.makeText(getActivity(),"File Successfully Delete",Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("tag", String.valueOf(e.getMessage()));
        }
        return false;
    }
    
    /**
     * Shares through a content URI from FileProvider with the authority "<package name>.provider".
     * The read-permission flag lets the receiving app open the file, and the chooser lets the user
     * pick the target app.
     */
    void ShareFile() {
       LoadInterstialAds();
        Uri uri = null;
        uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", inFiles.get(PrefranceManager.GETPOSITION()));
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setType("application/pdf");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, "Share image using"));
        
        
    }
    
    /**
     * Requests an ad, then asks the system for a PDF viewer.
     */
    public void OpenPdfFile(String strfilepath)
    {
       LoadInterstialAds();
        openFileIntent(strfilepath,"application/pdf");
        
        
    }
    
    /**
     * Asks for a new file name; an empty entry shows a toast and keeps the dialog open.
     */
    void Renamefiledialog()
    {
        final Dialog dialog = new Dialog(getActivity(), R.style.GdxTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ColorDrawable dialogColor = new ColorDrawable(Color.BLACK);
        dialogColor.setAlpha(0);
        dialog.getWindow().setBackgroundDrawable(dialogColor);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.setContentView(R.layout.renamefile_diloag);
        
        TextView btn_rename=dialog.findViewById(R.id.bt_rename);
        EditText edt_text=dialog.findViewById(R.id.edt_name);
        RelativeLayout relrenamel=dialog.findViewById(R.id.rel_rename);
        overrideFonts(getActivity(),relrenamel);
        btn_rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
                if(edt_text.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "Please Enter Your File Name !", Toast.LENGTH_SHORT).show();
                }
                else{
                  String strname= String.valueOf(edt_text.getText());
                    // Kept in a field because RenameFile reads the new name from Renamefiles
                    // rather than from a parameter.
                    Renamefiles=strname;
                    
                    RenameFile(String.valueOf(inFiles.get(PrefranceManager.GETPOSITION())));
                    Toast.makeText(getActivity(), "File Successfully Rename.", Toast.LENGTH_SHORT).show();
                    dialog.cancel();
                    
                }
            }
        });
        dialog.show();
    }

    /**
     * Takes only the file name from strPath and rebuilds both paths by joining
     * Constant.IMAGE_To_PDF with a name; the entry "report" becomes "report.pdf". If renameTo
     * returns false, the lists and adapter are left as they were.
     */
    private void RenameFile(String strPath) {
        LoadInterstialAds();
        File files = new File(strPath);
        String strname=files.getName();
        File oldfile = new File(Constant.IMAGE_To_PDF + strname);
        File newfile = new File(Constant.IMAGE_To_PDF + Renamefiles + ".pdf");
        if (oldfile.renameTo(newfile)) {
            FileNameList.set(PrefranceManager.GETPOSITION(), Renamefiles + ".pdf");
            // Same rebuild as after a delete: clear, reset pos, rescan, then set a new adapter.
            inFiles.clear();
            FileNameList.clear();
            
            compressfileDetailsClasses.clear();
            pos = 0;
            getListFiles(new File(String.valueOf(Constant.IMAGE_To_PDF)));
            imagetoPdf_adeptor = new ImagetoPdf_Adeptor(getActivity(), compressfileDetailsClasses,callbackEvent);
            recycle_compressfile.setAdapter(imagetoPdf_adeptor);
            
            
        }
    }
    /**
     * Recurses through each ViewGroup and sets the asset typeface on every TextView it reaches,
     * including TextView subclasses such as EditText. Any exception, such as a missing asset, is
     * caught and ignored, so the views keep their default font.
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
    public void openFileIntent(String strfilepath, String type) {
        try {
            Intent i = new Intent();
            i.setAction(Intent.ACTION_VIEW);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
           File file = new File(strfilepath);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", file);
            } else {
                uri = Uri.fromFile(file);
            }
            i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.setDataAndType(uri, type);
            // When no installed app can view the type, a toast is shown instead of a crash.
            try {
                startActivity(i);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getActivity(), "Sorry, couldn't find a viewer for this kind of file", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }
    
    
    /**
     * Each call creates a new InterstitialAd and sends its own request, so opening the dialog and
     * then choosing Open makes two requests. The ad unit id comes from a string resource, and the
     * listener shows the ad as soon as it finishes loading.
     */
    public void LoadInterstialAds() {
        final InterstitialAd interstitialAds;
        interstitialAds = new InterstitialAd(getActivity());
        interstitialAds.setAdUnitId(getResources().getString(R.string.InterstialAds));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAds.loadAd(adRequest);
        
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
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }
        });
    }
    /**
     * Only logs; row taps are handled through callbackEvent.
     */
    @Override
    public void onCallClick(View view, int position) {
        System.out.println("====>Ca----->>");

    }
}
