/*
 * Lists the PDFs directly inside Constant.DOCUMENT_To_PDF and offers open, share, rename and
 * delete actions for a tapped row. onCreate first builds callbackEvent, then clears the static
 * inFiles and runs getListFiles, which fills inFiles, FileNameList, FileSize and
 * compressfileDetailsClasses in one pass. onCreateView hands that list and the callback to
 * DocumenttoPDf_adeptor. A tap stores the PDF's inFiles index through PrefranceManager and opens
 * FileOperation_Dialog, whose actions read that index back. Delete and a successful rename clear
 * the lists, scan again and install a new adapter, and several steps request an interstitial ad.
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
import com.zenmelin.image.to.pdf.converter.adeptor.DocumenttoPDf_adeptor;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DocumentToPDF_Fragment extends Fragment implements ItemCallClickLister {
    /**
     * Holds exactly one File per PDF from the last scan, in the same order as the rows in
     * compressfileDetailsClasses; the index stored by PrefranceManager points into this list, not
     * into the row list.
     */
    public static ArrayList<File> inFiles = new ArrayList<>();
    ArrayList<String> FileNameList = new ArrayList<String>();
    /**
     * Static; it is cleared only in deleteFile, so scans from onCreate and rename add to it.
     */
    static ArrayList<String> FileSize = new ArrayList<String>();
    static ArrayList<String> FileSizeOrijinal = new ArrayList<String>();
    /**
     * Counts the PDFs in the current scan and decides which ones get a type-2 row; deleteFile and
     * RenameFile set it back to 0 before they scan again.
     */
    public int pos = 0;
    RecyclerView recycle_compressfile;
    DocumenttoPDf_adeptor documenttoPDf_adeptor;
    ArrayList<CompressfileDetailsClass> compressfileDetailsClasses;
    /**
     * The callback must exist before onCreateView passes it to the adapter, which is why onCreate
     * calls IntializeInteraface first.
     */
    CallbackEvent callbackEvent;
    /**
     * New base name without extension; Renamefiledialog sets it just before calling RenameFile,
     * which reads it.
     */
    String Renamefiles;
    TextView txtnodata;

    public DocumentToPDF_Fragment() {
    }

    public DocumentToPDF_Fragment(Context mcontext) {
    }

    /**
     * Static; onCreate appends one date per PDF without clearing it.
     */
    static ArrayList<String> FileDates = new ArrayList<String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntializeInteraface();
        compressfileDetailsClasses = new ArrayList<>();
        // Without this clear, a second instance would list every PDF twice, because inFiles is
        // static.
        inFiles.clear();
        // Only the files directly in this folder are scanned, and RenameFile builds its paths by
        // appending a file name straight onto this same value.
        getListFiles(new File(String.valueOf(Constant.DOCUMENT_To_PDF)));
        for (int i = 0; i <= inFiles.size() - 1; i++) {
            File file = new File(String.valueOf(inFiles.get(i)));
            Date lastModDate = new Date(file.lastModified());
            FileDates.add(String.valueOf(lastModDate));
            System.out.println("=====>>CmpressfileSize====>>----->" + FileDates.size());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.documenttopdf_fragment, container, false);
        recycle_compressfile = (RecyclerView) rootView.findViewById(R.id.compresslistview);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recycle_compressfile.setLayoutManager(mLayoutManager);

        // The adapter gets the same list object that getListFiles fills, so clearing and refilling
        // that list changes what this adapter holds.
        documenttoPDf_adeptor = new DocumenttoPDf_adeptor(getActivity(), compressfileDetailsClasses, callbackEvent);
        recycle_compressfile.setAdapter(documenttoPDf_adeptor);
        documenttoPDf_adeptor.notifyDataSetChanged();
        txtnodata = (TextView) rootView.findViewById(R.id.txtnodata);
        // The empty-state text is set only here when the view is created.
        if (compressfileDetailsClasses.size() > 0) {
            txtnodata.setVisibility(View.GONE);
        } else {
            txtnodata.setVisibility(View.VISIBLE);
        }
        return rootView;
    }

    /**
     * Looks only at the direct children of parentDir and does not enter subfolders. Callers ignore
     * the return value; the method's work is in the lists it appends to.
     */
    private List<File> getListFiles(File parentDir) {
        String Path;
        File[] files = parentDir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (!file.isDirectory()) {
                    // The match is case-sensitive, so a file named "A.PDF" is not listed.
                    if (file.getName().endsWith(".pdf")) {
                        // inFiles gets one entry per PDF, while the row list also gets type-2
                        // rows, so the two indices drift apart. For example, the sixth PDF (pos 5)
                        // sits at inFiles index 5 but at rows 6 (type 2) and 7.
                        inFiles.add(file);
                        File files1 = new File(String.valueOf(file));
                        String Name = files1.getName();
                        files1.getUsableSpace();
                        Path = files1.getAbsolutePath();
                        Date lastModDate = new Date(files1.lastModified());
                        FileNameList.add(Name);
                        String strsize = null;


                        // Integer KB, as in the text listing, but here even a 0 KB PDF still gets
                        // a row.
                        long length = files1.length() / 1024; // Size in Kb
                        if (length <= 1024) {
                            FileSize.add(length + " Kb");
                            strsize = length + " Kb";
                        } else {
                            long SizeMB = length / 1024;
                            FileSize.add(SizeMB + " Mb");
                            strsize = SizeMB + " Mb";
                        }
                        // Every fifth file also gets an extra entry of view type 2
                        if ((pos % 5) == 0) {
                            compressfileDetailsClasses.add(new CompressfileDetailsClass(Name, strsize, Path, lastModDate.toString(), 2));
                            compressfileDetailsClasses.add(new CompressfileDetailsClass(Name, strsize, Path, lastModDate.toString(), 0));
                        } else {
                            compressfileDetailsClasses.add(new CompressfileDetailsClass(Name, strsize, Path, lastModDate.toString(), 0));
                        }

                        pos++;
                    }
                }
            }
        }
        return inFiles;
    }


    /**
     * The tapped row comes from the static DocumenttoPDf_adeptor.GetPosition. Its PDF's index in
     * inFiles is saved through PrefranceManager, and every dialog action reads it back from there.
     */
    public void IntializeInteraface() {
        callbackEvent = new CallbackEvent() {
            @Override
            public void ItemClick() {
                System.out.println("Position====>" + DocumenttoPDf_adeptor.GetPosition);
                // Ad rows shift the rows, so the row's PDF is looked up in inFiles.
                PrefranceManager.PUTPOSITION(inFiles.indexOf(new File(compressfileDetailsClasses.get(DocumenttoPDf_adeptor.GetPosition).getFilePath())));
                // The index is stored before the dialog opens, so every handler in the dialog
                // reads the row that was just tapped. Because File.equals compares paths and the
                // type-2 row carries the same path as the row after it, tapping either one
                // resolves to the same PDF, e.g. row 6 or row 7 both give index 5.
                FileOperation_Dialog();
            }
        };
    }

    /**
     * Builds a new dialog each time it is called and requests an ad as soon as the dialog is
     * shown.
     */
    void FileOperation_Dialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.GdxTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);


        ColorDrawable d = new ColorDrawable(Color.BLACK);
        // Alpha 0 makes the window background fully transparent, so only the inflated layout is
        // visible.
        d.setAlpha(0);
        dialog.getWindow().setBackgroundDrawable(d);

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
            public void onClick(View v) {
                // Open, share, rename and delete all take the path from inFiles.
                OpenPdfFile(String.valueOf(inFiles.get(PrefranceManager.GETPOSITION())));
                dialog.cancel();
            }
        });
        lay_sharefile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share and rename close this dialog before acting; the index stays in
                // PrefranceManager for them to read.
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
                // The path is read from inFiles before deleteFile clears and rebuilds that list.
                deleteFile(String.valueOf(inFiles.get(PrefranceManager.GETPOSITION())));
                dialog.cancel();
            }
        });

        dialog.show();
        LoadInterstialAds();
    }

    /**
     * Deletes the file, then rebuilds every list from disk so that the rows, inFiles and the
     * stored index again line up. Any exception is only logged, and the method returns false in
     * every case.
     */
    public boolean deleteFile(String ImagesList) {
        try {
            System.out.println("==========>>DeletePath====>" + ImagesList);
            new File(ImagesList).delete();
            FileNameList.remove(PrefranceManager.GETPOSITION());
            // Everything is cleared and pos is reset, so the type-2 slots are counted from the
            // first PDF again, as in onCreate.
            inFiles.clear();
            FileNameList.clear();
            FileSize.clear();
            compressfileDetailsClasses.clear();
            pos = 0;
            getListFiles(new File(String.valueOf(Constant.DOCUMENT_To_PDF)));
            // A new adapter is installed over the rebuilt list instead of notifying the old one.
            documenttoPDf_adeptor = new DocumenttoPDf_adeptor(getActivity(), compressfileDetailsClasses, callbackEvent);
            recycle_compressfile.setAdapter(documenttoPDf_adeptor);
            documenttoPDf_adeptor.notifyDataSetChanged();
            Toast.makeText(getActivity(), "File Successfully Delete", Toast.LENGTH_SHORT).show();

        } catch (Exception e) {

            Log.e("tag", String.valueOf(e.getMessage()));

        }
        return false;
    }

    /**
     * Shares the stored PDF through a FileProvider content URI whose authority is the package name
     * plus ".provider"; the read-permission flag lets the receiving app open it.
     */
    void ShareFile() {
        LoadInterstialAds();
        File filepath = inFiles.get(PrefranceManager.GETPOSITION());
        Uri uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", filepath);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("application/pdf");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, "Share image using"));
    }

    public void OpenPdfFile(String FilePath) {
        LoadInterstialAds();
        openFileIntent(FilePath, "application/pdf");
    }

    /**
     * Asks for a new base name; ".pdf" is added later, so the user types the name without an
     * extension.
     */
    void Renamefiledialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.GdxTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);


        ColorDrawable d = new ColorDrawable(Color.BLACK);
        d.setAlpha(0);
        dialog.getWindow().setBackgroundDrawable(d);

        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.setContentView(R.layout.renamefile_diloag);
        final TextView btn_rename = (TextView) dialog.findViewById(R.id.bt_rename);
        final EditText edt_text = (EditText) dialog.findViewById(R.id.edt_name);
        RelativeLayout relrenamel = (RelativeLayout) dialog.findViewById(R.id.rel_rename);
        overrideFonts(getActivity(), relrenamel);

        btn_rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty field is rejected; a name made of spaces is accepted.
                if (edt_text.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "Please Enter Your File Name !", Toast.LENGTH_SHORT).show();
                } else {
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
     * The argument is the current path, but only its file name is used, rebuilt under
     * DOCUMENT_To_PDF. For example, "report.pdf" renamed to "notes" moves DOCUMENT_To_PDF +
     * "report.pdf" to DOCUMENT_To_PDF + "notes.pdf".
     */
    private void RenameFile(String newPath) {
        LoadInterstialAds();
        File file = new File(newPath);
        String strname = file.getName();

        File from = new File(Constant.DOCUMENT_To_PDF + strname);
        File to = new File(Constant.DOCUMENT_To_PDF + Renamefiles + ".pdf");

        // The lists are rebuilt and the adapter is replaced only when renameTo reports success.
        if (from.renameTo(to)) {
            FileNameList.set(PrefranceManager.GETPOSITION(), Renamefiles + ".pdf");
            inFiles.clear();
            FileNameList.clear();
            compressfileDetailsClasses.clear();
            pos = 0;
            getListFiles(new File(String.valueOf(Constant.DOCUMENT_To_PDF)));
            documenttoPDf_adeptor = new DocumenttoPDf_adeptor(getActivity(), compressfileDetailsClasses, callbackEvent);
            recycle_compressfile.setAdapter(documenttoPDf_adeptor);


        }

    }

    /**
     * Walks the view tree recursively and gives every TextView, including subclasses such as
     * EditText, the Helvetica_C.otf typeface from assets. If the asset cannot be loaded, the
     * exception is swallowed and the default fonts remain.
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
     * Opens filePath in whatever app handles mimeType; any failure other than a missing viewer is
     * swallowed by the outer catch.
     */
    public void openFileIntent(final String filePath, String mimeType) {
        try {
            // Create implicit intent
            Intent i = new Intent();
            i.setAction(Intent.ACTION_VIEW);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            File file = new File(filePath);

            // From Android N on, file URIs go through the FileProvider
            Uri uri;
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", file);
            } else {
                uri = Uri.fromFile(file);
            }
            i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.setDataAndType(uri, mimeType);
            // Try opening file with implicit intent
            try {
                startActivity(i);
            } catch (ActivityNotFoundException e) {
                // Reached when no installed app handles this MIME type.
                Toast.makeText(getActivity(), "Sorry, couldn\'t find a viewer for this kind of file", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }

    }

    /**
     * Each call creates and loads a new interstitial ad and shows it as soon as it loads. Because
     * the dialog and then Open, Share or Rename each call this method, one action can request two
     * ads.
     */
    public void LoadInterstialAds() {
        final InterstitialAd interstitialAds = new InterstitialAd(getActivity());
        interstitialAds.setAdUnitId(getResources().getString(R.string.InterstialAds));
        AdRequest adRequest1 = new AdRequest.Builder().build();
        interstitialAds.loadAd(adRequest1);
        interstitialAds.setAdListener(new ToastAdListener(getActivity()) {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The ad is shown only if it reports being loaded at callback time; otherwise
                // nothing is shown.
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
     * Required by ItemCallClickLister; it only prints, since the file dialog is opened from
     * callbackEvent's ItemClick.
     */
    @Override
    public void onCallClick(View v, int Position) {
        System.out.println("====>Ca----->>");


    }
}
