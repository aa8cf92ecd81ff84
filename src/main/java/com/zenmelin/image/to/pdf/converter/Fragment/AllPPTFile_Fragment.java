/*
 * Searches external storage for names ending in ".ppt" and builds DetailClass entries from them on
 * a worker thread. It shows them through AllPPTfile_adeptor, with a no-data text for an empty
 * result. Search_Dir recurses through every folder it can list. It appends to the instance list
 * detailClasses, advances the instance counter pos once per match, and adds size labels to the
 * static FileSize list. The adapter is created only after the walk returns, inside a runnable
 * posted to the RecyclerView. onCreate fills the static FileDates from the static inFiles on its
 * own.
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
import com.zenmelin.image.to.pdf.converter.adeptor.AllPPTfile_adeptor;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

/**
 * Shows PowerPoint files (.ppt) under external storage, one row per entry of detailClasses.
 */
public class AllPPTFile_Fragment extends Fragment {
    RecyclerView relfile_recycleview;
    AllPPTfile_adeptor allPPTfile_adeptor;
    Context mcontext;
    public static String OnlyFileName;
    static String FILENAME;
    /**
     * Static lists live with the class across fragment instances. No code in this class clears
     * them, so FileSize grows with each walk.
     */
    public static ArrayList<File> inFiles = new ArrayList<File>();
    static ArrayList<String> FileSize = new ArrayList<String>();
    static ArrayList<String> FileDates = new ArrayList<String>();
    ArrayList<String> FileNameList = new ArrayList<>();
    ArrayList<DetailClass> detailClasses;
    TextView txtnodata;
    /**
     * Holds one count per ".ppt" match, whether or not it is listed. onCreateView does not reset
     * it.
     */
    public int pos = 0;

    public AllPPTFile_Fragment() {
    }

    /**
     * When the framework recreates the fragment it uses the no-argument constructor, which leaves
     * mcontext null.
     */
    public AllPPTFile_Fragment(Context context) {
        mcontext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("==========>>>Found====>>------>>>>>>FileName====>" + FileNameList.size());
        System.out.println("==========>>>Found====>>------>>>>>>FileSize====>" + FileSize.size());
        System.out.println("==========>>>Found====>>------>>>>>>FilePath====>" + inFiles.size());
        // Each path is read back as a File, and its modification time is stored as Date.toString
        // text. A missing file reports 0, which maps to the epoch date.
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

        View rootView = inflater.inflate(R.layout.allpptfile_fragment, container, false);
        relfile_recycleview = (RecyclerView) rootView.findViewById(R.id.allfilelistview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        relfile_recycleview.setLayoutManager(linearLayoutManager);
        detailClasses = new ArrayList<>();
        // The full tree walk completes before the adapter exists, so the adapter gets the final
        // list and the empty-state check below is accurate.
        // The walk runs off the main thread; the list is shown on it when the walk ends.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Search_Dir(Environment.getExternalStorageDirectory());
                relfile_recycleview.post(new Runnable() {
                    @Override
                    public void run() {
                        allPPTfile_adeptor = new AllPPTfile_adeptor(getActivity(), detailClasses);
                        relfile_recycleview.setAdapter(allPPTfile_adeptor);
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
     * Depth-first: each subfolder is searched fully before the next entry of its parent, in the
     * unsorted order that listFiles returns.
     */
    public void Search_Dir(File dir) {
        String pattern = ".ppt";

        File FileList[] = dir.listFiles();

        // listFiles yields null for a folder it cannot list, so that branch is skipped.
        if (FileList != null) {
            for (int i = 0; i < FileList.length; i++) {

                if (FileList[i].isDirectory()) {
                    Search_Dir(FileList[i]);
                } else {
                    // "deck.pptx" does not end in ".ppt", so .pptx files are not matched. The test
                    // is also case-sensitive, so "DECK.PPT" is skipped.
                    if (FileList[i].getName().endsWith(pattern)) {


                        String Name = FileList[i].getName();
                        String Path = FileList[i].getAbsolutePath();
                        Date d = new Date(FileList[i].lastModified());
                        // Truncated to whole KB: a 1,023-byte file gives 0 and adds no entry,
                        // while 10,240 bytes gives 10.
                        long filesizes = FileList[i].length() / 1024;
                        String strsize = "";
                        // Sizes up to and including 1024 KB are shown in Kb. Above that the label
                        // is a truncated MB count, so 1,536 KB reads "1 Mb".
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
                        // Matches at pos 0, 5, 10 and so on get an entry with 2 placed before
                        // their usual entry with 0. Six listed matches with no 0 KB files
                        // therefore give eight entries.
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
                        // Advanced for 0 KB matches too, so they still use up a position in the
                        // every-fifth count.
                        pos++;
                    }
                }
            }
        }

    }
}
