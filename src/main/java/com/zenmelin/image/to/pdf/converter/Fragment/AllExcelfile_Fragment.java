/*
 * Walks external storage for names ending in ".xlsx" and shows the results through
 * AllExcelfile_adeptor, turning a no-data text on when the list ends up empty. Search_Dir runs on
 * a background thread that onCreateView starts. It fills the instance list detailClasses and uses
 * the instance counter pos to decide where extra entries go. The adapter is built only in the
 * runnable posted after the walk returns. Every match also appends a size label to the static
 * FileSize list, and onCreate fills the static FileDates from the static inFiles before any view
 * exists.
 */
package com.zenmelin.image.to.pdf.converter.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenmelin.image.to.pdf.converter.R;
import com.zenmelin.image.to.pdf.converter.Utils.DetailClass;
import com.zenmelin.image.to.pdf.converter.adeptor.AllExcelfile_adeptor;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

/**
 * Lists every Excel file (.xlsx) under external storage, one row per entry of detailClasses.
 */
public class AllExcelfile_Fragment extends Fragment {
    RecyclerView relfile_recycleview;
    AllExcelfile_adeptor allExcelfile_adeptor;
    Context mcontext;
    public static String OnlyFileName;
    static String FILENAME;
    public static ArrayList<File> inFiles = new ArrayList<File>();
    static ArrayList<String> FileSize = new ArrayList<String>();
    static ArrayList<String> FileDates = new ArrayList<String>();
    ArrayList<String> FileNameList = new ArrayList<>();
    /**
     * Replaced with a new empty list each time onCreateView runs. The worker thread fills it, and
     * the posted runnable then hands that same list to the adapter.
     */
    ArrayList<DetailClass> detailClasses;
    TextView txtnodata;
    /**
     * Not reset for each new view, so the every-fifth spacing of extra entries continues across
     * walks on the same fragment instance.
     */
    public int pos = 0;

    public AllExcelfile_Fragment() {
    }

    /**
     * When the framework recreates the fragment it calls the no-argument constructor above, which
     * leaves mcontext null.
     */
    public AllExcelfile_Fragment(Context context) {
        mcontext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("==========>>>Found====>>------>>>>>>FileName====>" + FileNameList.size());
        System.out.println("==========>>>Found====>>------>>>>>>FileSize====>" + FileSize.size());
        System.out.println("==========>>>Found====>>------>>>>>>FilePath====>" + inFiles.size());
        // Runs over whatever inFiles already holds, since no code in this class adds to it. A path
        // that is gone reports lastModified 0, which gives the epoch date.
        for (int i = 0; i <= inFiles.size() - 1; i++) {
            File file = new File(String.valueOf(inFiles.get(i)));
            Date lastModDate = new Date(file.lastModified());
            FileDates.add(String.valueOf(lastModDate));
            System.out.println("=====>>FileSize====>>----->" + FileDates.size());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.allexcelfile_fragment, container, false);
        relfile_recycleview = (RecyclerView) rootView.findViewById(R.id.allfilelistview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        relfile_recycleview.setLayoutManager(linearLayoutManager);
        detailClasses = new ArrayList<>();
        // The search finishes before the adapter is created, so the adapter receives the complete
        // list and the no-data check below sees its final size.
        // The walk runs off the main thread; the list is shown on it when the walk ends.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Search_Dir(Environment.getExternalStorageDirectory());
                relfile_recycleview.post(new Runnable() {
                    @Override
                    public void run() {
                        allExcelfile_adeptor = new AllExcelfile_adeptor(getActivity(), detailClasses);
                        relfile_recycleview.setAdapter(allExcelfile_adeptor);
                        txtnodata = (TextView) rootView.findViewById(R.id.txtnodata);
                        if (detailClasses.size() > 0) {
                            txtnodata.setVisibility(View.GONE);
                        } else {
                            txtnodata.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }).start();
        return rootView;
    }

    /**
     * Recurses depth-first in listFiles order. A null listing, which is returned for a folder that
     * cannot be read, simply ends that branch.
     */
    public void Search_Dir(File dir) {
        String pattern = ".xlsx";

        File FileList[] = dir.listFiles();

        if (FileList != null) {
            for (int i = 0; i < FileList.length; i++) {

                if (FileList[i].isDirectory()) {
                    Search_Dir(FileList[i]);
                } else {
                    // The suffix test is exact and case-sensitive, so "Book.XLSX" and "Book.xls"
                    // are not matched.
                    if (FileList[i].getName().endsWith(pattern)) {


                        String Name = FileList[i].getName();
                        String Path = FileList[i].getAbsolutePath();
                        Date d = new Date(FileList[i].lastModified());
                        // Division truncates to whole KB: a 1,500-byte workbook becomes 1, and a
                        // 700-byte one becomes 0, which keeps it out of detailClasses below.
                        long filesizes = FileList[i].length() / 1024;
                        String strsize = "";
                        // The cut-over is inclusive, so 1024 KB shows as "1024 Kb" and 1025 KB as
                        // "1 Mb". The MB figure is truncated, so 3,000 KB reads "2 Mb".
                        if (filesizes <= 1024) {
                            FileSize.add(filesizes + " Kb");
                            strsize = filesizes + " Kb";
                            System.out.println("======>>>SizeFoundIS====>" + filesizes);
                        } else {
                            long SizeMB = filesizes / 1024;
                            FileSize.add(SizeMB + " Mb");
                            strsize = SizeMB + " Mb";
                            System.out.println("======>>>SizeFoundIS====>" + filesizes);
                        }
                        System.out.println("=======FileName=--==>" + Name);
                        // Matches at pos 0, 5, 10 and so on add an entry with 2 followed by the
                        // usual entry with 0 for the same file. Ten listed matches with no 0 KB
                        // files therefore give twelve entries.
                        if (pos % 5 == 0) {
                            if (filesizes > 0) {
                                detailClasses.add(new DetailClass(Name, strsize, Path, d.toString(), 2));
                                detailClasses.add(new DetailClass(Name, strsize, Path, d.toString(), 0));
                            }
                        } else {
                            if (filesizes > 0) {
                                detailClasses.add(new DetailClass(Name, strsize, Path, d.toString(), 0));

                            }
                        }
                        // Counted even for 0 KB files that added no entry, so skipped files still
                        // take up a slot in the every-fifth spacing.
                        pos++;
                    }
                }
            }
        }

    }
}
