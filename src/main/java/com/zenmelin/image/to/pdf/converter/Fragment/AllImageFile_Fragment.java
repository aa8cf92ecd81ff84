/*
 * Collects ".png" files and then ".jpg" files from all of external storage into one DetailClass
 * list and shows it through AllImageFile_adeptor, with a no-data text when the list is empty.
 * onCreateView starts a worker thread that runs both recursive searches one after the other. It
 * posts the adapter setup to the RecyclerView only when both are done. The two search methods
 * differ only in the suffix they test, and both append to the same detailClasses, the same static
 * FileSize list and the same pos counter. onCreate turns the static inFiles into dates in
 * FileDates, independently of the searches.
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
import com.zenmelin.image.to.pdf.converter.adeptor.AllImageFile_adeptor;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class AllImageFile_Fragment extends Fragment {
    RecyclerView relfile_recycleview;
    AllImageFile_adeptor allImageFileAdeptor;
    Context mcontext;
    public static String OnlyFileName;
    static String FILENAME;
    /**
     * Static, so shared by every instance of this fragment class. No code here clears them, and
     * both search methods keep appending size labels to FileSize.
     */
    public static ArrayList<File> inFiles = new ArrayList<File>();
    static ArrayList<String> FileSize = new ArrayList<String>();
    static ArrayList<String> FileDates = new ArrayList<String>();
    ArrayList<String> FileNameList = new ArrayList<>();
    /**
     * A fresh list is made for each onCreateView. The worker fills it, and only then does the
     * posted runnable pass it to the adapter.
     */
    ArrayList<DetailClass> detailClasses;
    TextView txtnodata;
    /**
     * Counts every image match across both searches, including 0 KB files that add no entry. It is
     * not reset when the view is rebuilt.
     */
    public int pos = 0;

    public AllImageFile_Fragment() {
    }

    /**
     * When the framework recreates the fragment it uses the no-argument constructor, so mcontext
     * is null in that case.
     */
    public AllImageFile_Fragment(Context context) {
        mcontext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("==========>>>Found====>>------>>>>>>FileName====>" + FileNameList.size());
        System.out.println("==========>>>Found====>>------>>>>>>FileSize====>" + FileSize.size());
        System.out.println("==========>>>Found====>>------>>>>>>FilePath====>" + inFiles.size());
        // Each entry is rebuilt from its path string. A file that no longer exists has
        // lastModified 0 and gives the epoch date.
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

        View rootView = inflater.inflate(R.layout.allimagefile_fragment, container, false);
        relfile_recycleview = (RecyclerView) rootView.findViewById(R.id.allfilelistview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        relfile_recycleview.setLayoutManager(linearLayoutManager);
        detailClasses = new ArrayList<>();
        // The two searches run in this order, so all PNG rows come before all JPG rows. They share
        // pos, so the every-fifth extra entry carries over: with three PNG matches, the first
        // extra JPG entry falls on the third JPG match (pos 5).
        // The walk runs off the main thread; the list is shown on it when the walk ends.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Search_DirForPNGfile(Environment.getExternalStorageDirectory());
                Search_DirForJPGfile(Environment.getExternalStorageDirectory());
                relfile_recycleview.post(new Runnable() {
                    @Override
                    public void run() {
                        allImageFileAdeptor = new AllImageFile_adeptor(getActivity(), detailClasses);
                        relfile_recycleview.setAdapter(allImageFileAdeptor);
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
     * Recursive, depth-first walk that lists the whole tree on its own. Together with the JPG
     * walk, every folder is therefore listed twice.
     */
    public void Search_DirForPNGfile(File dir) {
        String pattern = ".png";

        // A null result, which is given for a folder that cannot be listed, ends this branch
        // instead of throwing.
        File FileList[] = dir.listFiles();

        if (FileList != null) {
            for (int i = 0; i < FileList.length; i++) {

                if (FileList[i].isDirectory()) {
                    Search_DirForPNGfile(FileList[i]);
                } else {
                    // The suffix test is case-sensitive, so "IMG.PNG" is not picked up.
                    if (FileList[i].getName().endsWith(pattern)) {


                        String Name = FileList[i].getName();
                        String Path = FileList[i].getAbsolutePath();
                        Date d = new Date(FileList[i].lastModified());
                        // Truncated to whole KB, so a 900-byte icon gives 0 and gets no entry,
                        // while 5,000 bytes gives 4.
                        long filesizes = FileList[i].length() / 1024;
                        String strsize = "";
                        // The threshold is inclusive: 1024 KB reads "1024 Kb" and 1025 KB reads "1
                        // Mb". 2,047 KB still reads "1 Mb" because the MB value is truncated.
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
                        // At pos 0, 5, 10 and so on, the same file yields an entry with 2 and then
                        // one with 0. Every other match yields only the entry with 0.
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
                        pos++;
                    }
                }
            }
        }

    }

    /**
     * Same walk as the PNG search with only the suffix changed. It starts with pos where that
     * search left it.
     */
    public void Search_DirForJPGfile(File dir) {
        String pattern = ".jpg";

        File FileList[] = dir.listFiles();

        if (FileList != null) {
            for (int i = 0; i < FileList.length; i++) {

                if (FileList[i].isDirectory()) {
                    Search_DirForJPGfile(FileList[i]);
                } else {
                    // Only the exact lower-case ".jpg" ending is matched, so "photo.jpeg" and
                    // "photo.JPG" are skipped.
                    if (FileList[i].getName().endsWith(pattern)) {


                        String Name = FileList[i].getName();
                        String Path = FileList[i].getAbsolutePath();
                        Date d = new Date(FileList[i].lastModified());
                        // Same truncation as the PNG search: 2,048 bytes gives 2 KB, and 1,000
                        // bytes gives 0 and is left out.
                        long filesizes = FileList[i].length() / 1024;
                        String strsize = "";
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
                        // A 0 KB JPG that lands on a multiple of five uses up that slot without an
                        // entry. For example, if the match at pos 10 is 0 KB, no extra entry
                        // appears until pos 15.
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
                        // Advanced for every matching name, listed or not, so the PNG and JPG
                        // counts together decide where the extra entries fall.
                        pos++;
                    }
                }
            }
        }
    }
}
