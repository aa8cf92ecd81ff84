/*
 * Lists the PDF files found directly in the Constant.Excel_To_PDF folder in a RecyclerView, and
 * lets the user open, share, rename or delete one through a pop-up dialog. onCreate scans the
 * folder into the static inFiles list and the row list, and onCreateView then hands that row list
 * to ExceltoPdf_adeptor. A row tap arrives through the CallbackEvent built in IntializeInteraface,
 * which stores the chosen file's index with PrefranceManager and shows the action dialog. Delete
 * and a successful rename clear the lists, rescan the folder and attach a fresh adapter. Showing
 * the dialog, opening, sharing and renaming each request an interstitial ad.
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
import com.zenmelin.image.to.pdf.converter.adeptor.ExceltoPdf_adeptor;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ExceltoPdf_Fragment extends Fragment implements ItemCallClickLister
{
    RecyclerView recycle_compressfile;
    /**
     * Static, so every instance of this fragment shares it, and onCreate clears it before each
     * scan. It holds one entry per PDF, so its indexes differ from the row list's.
     */
    public static  ArrayList<File> inFiles =new ArrayList<>();
    ArrayList<String> FileNameList =new ArrayList<>();
    /**
     * Row models for the adapter. Every fifth PDF (pos 0, 5, 10, ...) adds two entries, so with
     * six PDFs this list holds eight.
     */
    ArrayList<CompressfileDetailsClass> compressfileDetailsClasses;
    ExceltoPdf_adeptor exceltoPdf_adeptor;
    TextView txtnodata;
    /**
     * Static size labels, appended one per PDF in scan order.
     */
    static ArrayList<String> FileSize =new ArrayList<>();
    static ArrayList<String> FileSizeOrijinal =new ArrayList<>();
    /**
     * Static date strings, filled only in onCreate, one per file in inFiles and in the same order.
     */
    static ArrayList<String> FileDates =new ArrayList<>();
    /**
     * Counts the PDFs added during the current scan; getListFiles uses it to choose which files
     * get the extra row entry.
     */
    public int pos=0;
    CallbackEvent callbackEvent;
    /**
     * New base name typed in the rename dialog, without the .pdf extension; RenameFile reads it
     * from here rather than taking it as a parameter.
     */
    String Renamefiles;

    public ExceltoPdf_Fragment()
    {
    }

    public ExceltoPdf_Fragment(final Context context)
    {

    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The callback must exist before onCreateView builds the adapter with it.
        IntializeInteraface();
        compressfileDetailsClasses =new ArrayList<>();
        // inFiles is static, so entries left by another instance are dropped before scanning.
        inFiles.clear();
        // Runs before any view exists, so the adapter created in onCreateView starts with the full
        // row list.
        getListFiles(new File(String.valueOf(Constant.Excel_To_PDF)));
        // Records each file's last-modified time as Date.toString() text.
        for (int i=0;i<=inFiles.size()-1;i++){
            File file = new File(String.valueOf(inFiles.get(i)));
            Date lastModDate = new Date(file.lastModified());
            FileDates.add(String.valueOf(lastModDate));
            System.out.println("=====>>CmpressfileSize====>>----->"+ FileDates.size());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.texttopdf_fragment, container, false);
        recycle_compressfile = (RecyclerView)rootView.findViewById(R.id.compresslistview);
        LinearLayoutManager linearLayoutManager =new LinearLayoutManager(getContext());
        recycle_compressfile.setLayoutManager(linearLayoutManager);
        // The adapter gets the same list object that getListFiles filled, together with
        // callbackEvent for row taps.
        exceltoPdf_adeptor = new ExceltoPdf_adeptor(getActivity(), compressfileDetailsClasses,callbackEvent);
        recycle_compressfile.setAdapter(exceltoPdf_adeptor);
        exceltoPdf_adeptor.notifyDataSetChanged();

        txtnodata =(TextView)rootView.findViewById(R.id.txtnodata);
        // The empty-state label shows only when the scan found no PDF.
        if (compressfileDetailsClasses.size()>0){
            txtnodata.setVisibility(View.GONE);
        }
        else {
            txtnodata.setVisibility(View.VISIBLE);
        }

        return rootView;
    }
    /**
     * Scans only the direct children of parentDir, skipping subfolders, and keeps names ending in
     * lowercase .pdf, so a file named with .PDF is not listed. Each match is appended to inFiles,
     * FileNameList, FileSize and the row list. Because the method adds to what is already there,
     * callers clear the lists first. If listFiles returns null, for example for a missing folder,
     * nothing is added.
     */
    private  List<File> getListFiles(File parentDir) {
        File[] files = parentDir.listFiles();
        if (files!=null){
            for (File file : files)
            {
                if (!file.isDirectory())
                {
                    if(file.getName().endsWith(".pdf"))
                    {
                        inFiles.add(file);
                        File files_=new File(String.valueOf(file));
                        String Name=files_.getName();
                        files_.getUsableSpace();
                        String Path =files_.getAbsolutePath();
                        long lastModDate = files_.lastModified();
                        Date d = new Date(lastModDate);
                        FileNameList.add(Name);
                        String strsize;
                        long filesize = files_.length();
                        // Integer division rounds down. 500,000 bytes gives 488 Kb, and 1,572,864
                        // bytes gives 1536 Kb, which passes 1024 and becomes 1 Mb. Any file under
                        // 1024 bytes shows as 0 Kb.
                        long kb = filesize / 1024;
                        if (kb <= 1024) {
                            FileSize.add(kb + " Kb");
                            strsize=kb+" Kb";
                        } else {
                            long mb = kb / 1024;
                            FileSize.add(mb + " Mb");
                            strsize=mb+" Mb";
                        }

                        // When pos is 0, 5, 10 and so on, an entry with last argument 2 goes ahead
                        // of the file's normal entry with 0. Both entries carry the same name,
                        // size, path and date.
                        if (pos%5==0){
                            compressfileDetailsClasses.add(new CompressfileDetailsClass(Name,
                                    strsize,Path,d.toString(),2));
                            compressfileDetailsClasses.add(new CompressfileDetailsClass(Name,
                                    strsize,Path,d.toString(),0));
                        }
                        else {
                            compressfileDetailsClasses.add(new CompressfileDetailsClass(Name,strsize,Path,d.toString(),0));

                        }
                        // A rescan resets pos, so the every-fifth pattern starts again.
                        pos++;

                    }

                }
            }
        }
        return inFiles;
    }







    /**
     * Creates the tap handler the adapter calls. The handler reads the static
     * ExceltoPdf_adeptor.GetPosition for the tapped row.
     */
    public  void IntializeInteraface()
    {
        callbackEvent =new CallbackEvent() {
            @Override
            public void ItemClick() {
                // The adapter position cannot index inFiles directly, because the extra entries
                // shift the rows, so the row's file path is looked up instead. With six PDFs, row
                // 7 holds the sixth file, and indexOf returns 5.
                System.out.println("Position====>"+ExceltoPdf_adeptor.GetPosition);
                // The stored index is the tapped row's PDF in inFiles. Every dialog action
                // reads it back through PrefranceManager.GETPOSITION.
                PrefranceManager.PUTPOSITION(inFiles.indexOf(new File(compressfileDetailsClasses.get(ExceltoPdf_adeptor.GetPosition).getFilePath())));
                FileOperation_Dialog();
            }
        };
    }

     /**
      * Builds an untitled dialog using the DialogAnimation style and applies the asset font to its
      * texts. Open and delete act on the stored position and then close the dialog. Share and
      * rename close it first and then run.
      */
     void FileOperation_Dialog() {
        final Dialog dialog =new Dialog(getActivity(),R.style.GdxTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ColorDrawable colorDrawable =new ColorDrawable(Color.BLACK);
        // Alpha 0 makes the black drawable invisible, so only the layout's own background shows.
        colorDrawable.setAlpha(0);
        dialog.getWindow().setBackgroundDrawable(colorDrawable);
        dialog.getWindow().getAttributes().windowAnimations=R.style.DialogAnimation;
        dialog.setContentView(R.layout.screen_fileoperation);
        RelativeLayout lay_Openfile=(RelativeLayout)dialog.findViewById(R.id.OpenFiles);
        RelativeLayout lay_sharefile=(RelativeLayout)dialog.findViewById(R.id.ShareFile);
        RelativeLayout lay_renamefile=(RelativeLayout)dialog.findViewById(R.id.Renamefile);
        RelativeLayout lay_deletefile=(RelativeLayout)dialog.findViewById(R.id.lay_deletefile);
        RelativeLayout lay_main=(RelativeLayout)dialog.findViewById(R.id.rel_fileopt);
        overrideFonts(getActivity(),lay_main);

        lay_Openfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Open, share, rename and delete index inFiles with the same stored position.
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
        // An ad is requested each time the dialog opens and is shown as soon as it loads.
        LoadInterstialAds();
    }

    /*
    Delete File
     */
    public boolean deleteFile(String Path) {
        // Deletes the file at Path and then rebuilds everything from disk. The lists are cleared,
        // pos returns to 0, the folder is rescanned and a new adapter is attached, so the list
        // matches what remains in the folder. Any exception is logged with tag "tag", and the
        // lists stay as they were when it was thrown. The method returns false in every case.
        try {
            System.out.println("==========>>DeletePath====>"+Path);
            File file = new File(Path);
            file.delete();
            FileNameList.remove(PrefranceManager.GETPOSITION());
            inFiles.clear();
            FileNameList.clear();
            FileSize.clear();
            compressfileDetailsClasses.clear();
            pos = 0;
            getListFiles(new File(String.valueOf(Constant.Excel_To_PDF)));
            exceltoPdf_adeptor=new ExceltoPdf_adeptor(getActivity(),compressfileDetailsClasses,callbackEvent);
            recycle_compressfile.setAdapter(exceltoPdf_adeptor);
            exceltoPdf_adeptor.notifyDataSetChanged();
            Toast.makeText(getActivity(),"File Successfully Delete",Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("tag", String.valueOf(e.getMessage()));
        }
        return false;
    }

    /*
    Share File
     */
     void ShareFile() {
        LoadInterstialAds();
        // The content URI comes from the FileProvider whose authority is the package name plus
        // ".provider". The read-grant flag lets the receiving app read that URI.
        Uri imageUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", inFiles.get(PrefranceManager.GETPOSITION()));
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("application/pdf");
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, "Share image using"));
    }
    public void OpenPdfFile(String file) {
        // Requests an ad, then passes the path to openFileIntent with the PDF MIME type.
        LoadInterstialAds();
        openFileIntent(file, "application/pdf");
    }
    /*
    Rename File Dialog
     */
    void Renamefiledialog(){
        // Shows a rename dialog with the same transparent, untitled setup as the action dialog.
        // The typed text is stored in Renamefiles before RenameFile runs, because RenameFile reads
        // the new name from that field.
        final Dialog dialog =new Dialog(getActivity(),R.style.GdxTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ColorDrawable colorDrawable =new ColorDrawable(Color.BLACK);
        colorDrawable.setAlpha(0);
        dialog.getWindow().setBackgroundDrawable(colorDrawable);
        dialog.getWindow().getAttributes().windowAnimations=R.style.DialogAnimation;
        dialog.setContentView(R.layout.renamefile_diloag);
        final TextView btn_rename=(TextView)dialog.findViewById(R.id.bt_rename);
        final EditText edt_text=(EditText)dialog.findViewById(R.id.edt_name);
        RelativeLayout relrenamel=(RelativeLayout)dialog.findViewById(R.id.rel_rename);
        overrideFonts(getActivity(),relrenamel);
        btn_rename.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only an exactly empty string is refused: it shows a prompt and keeps the dialog
                // open. A name made of spaces passes.
                if(edt_text.getText().toString().equals("")){
                    Toast.makeText(getActivity(),"Please Enter Your File Name !",Toast.LENGTH_SHORT).show();

                }
                else {
                    String strname=String.valueOf(edt_text.getText());
                    Renamefiles=strname;
                    RenameFile(String.valueOf(inFiles.get(PrefranceManager.GETPOSITION())));
                    Toast.makeText(getActivity(),"File Successfully Rename.",Toast.LENGTH_SHORT).show();
                    dialog.cancel();
                }
            }
        });
        dialog.show();
    }
    /*
    rename File
     */
    private void RenameFile(String text){

        // Builds the old path from Constant.Excel_To_PDF plus the current file name, and the new
        // path from the same prefix plus Renamefiles and ".pdf", so typing report gives
        // report.pdf. Only when renameTo succeeds are the lists cleared, pos reset, the folder
        // rescanned and a new adapter attached. Otherwise the list is left unchanged.
        LoadInterstialAds();
        File   files =new File(text);
        String strname=files.getName();
        File oldfile =  new File(Constant.Excel_To_PDF + strname);
        File newfile =new File(Constant.Excel_To_PDF+Renamefiles+".pdf") ;

        if (oldfile.renameTo(newfile)) {
            FileNameList.set(PrefranceManager.GETPOSITION(),Renamefiles+".pdf");
            inFiles.clear();
            FileNameList.clear();
            compressfileDetailsClasses.clear();
            pos = 0;
            getListFiles(new File(String.valueOf(Constant.Excel_To_PDF)));
            exceltoPdf_adeptor=new ExceltoPdf_adeptor(getActivity(),compressfileDetailsClasses,callbackEvent);
            recycle_compressfile.setAdapter(exceltoPdf_adeptor);
        }
    }

    /*
  Override or Change Font Style
   */
    private void overrideFonts(final Context context, final View v) {
        // Walks the view tree depth-first and sets the Helvetica_C.otf asset typeface on each
        // TextView it reaches, including subclasses such as EditText. The typeface is loaded again
        // for every TextView. An exception, such as a missing asset, is caught inside that view's
        // own call, so only that view keeps its font and its siblings are still processed.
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

    public void openFileIntent(String file, String mimeType) {
        try {

            Intent i = new Intent();
            i.setAction(Intent.ACTION_VIEW);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            File file1 = new File(file);
            Uri uri;
            // From Android N on, the file goes out through the FileProvider content URI, because
            // file URIs passed to other apps are refused there. Older versions use a plain file
            // URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", file1);
            } else {
                uri = Uri.fromFile(file1);
            }

            i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.setDataAndType(uri, mimeType);

            try {
                // If no PDF viewer is installed, a toast says so. Any other failure, such as
                // FileProvider rejecting a path outside its configured folders, is caught by the
                // outer handler without any message.
                startActivity(i);
            } catch (ActivityNotFoundException exception) {
                Toast.makeText(getActivity(), "Sorry, couldn't find a viewer for this kind of file", Toast.LENGTH_SHORT).show();

            }
        }catch (Exception e){}
    }
    /**
     * LoadInterstialAds Methods
     */
    public void LoadInterstialAds() {
        // Creates a new InterstitialAd on every call, using the unit id from the InterstialAds
        // string resource. onAdLoaded shows the ad as soon as it loads, over whatever screen is up
        // at that moment.
        final InterstitialAd interstitialAds =new InterstitialAd(getActivity());
        interstitialAds.setAdUnitId(getResources().getString(R.string.InterstialAds));
        interstitialAds.loadAd(new AdRequest.Builder().build());
        interstitialAds.setAdListener(new ToastAdListener(getActivity()){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (interstitialAds.isLoaded()){
                    interstitialAds.show();
                    System.out.println("===============>>AdLoadSucces==>>");
                }
                else {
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
     * Required by ItemCallClickLister, but it only prints a marker, because row taps reach this
     * fragment through callbackEvent.
     */
    @Override
    public void onCallClick(View view, int position) {
        System.out.println("====>Ca----->>");

    }
}
