/*
 * Lists every ".txt" file found under external storage in a RecyclerView. onCreateView starts a
 * background thread that runs the recursive Search_Dir walk, which fills detailClasses with one
 * DetailClass per text file of at least 1 KB and puts an extra view-type-2 entry before every
 * fifth file met. When the walk ends, a Runnable posted to the RecyclerView builds
 * AllTextfile_adeptor and shows or hides the "no data" text. The static inFiles, FileSize and
 * FileDates lists are shared by all instances; onCreate only reads inFiles and appends to
 * FileDates.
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
import com.zenmelin.image.to.pdf.converter.adeptor.AllTextfile_adeptor;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class AllTextfile_Fragment extends Fragment {
    RecyclerView relfile_recycleview;
    public static ArrayList<File> inFiles = new ArrayList<>();
    static String FILENAME;
    ArrayList<String> FileNameList = new ArrayList<String>();
    /**
     * Static and never cleared in this class, so each walk appends its sizes after those of
     * earlier walks and instances.
     */
    static ArrayList<String> FileSize = new ArrayList<>();
    /**
     * Counts every ".txt" file the walk meets, including the ones skipped for size, and decides
     * which files get the extra type-2 entry.
     */
    public int pos = 0;
    public static String OnlyFileName;
    Context mcontext;
    AllTextfile_adeptor allTextfile_adeptor;
    ArrayList<DetailClass> detailClasses;
    /**
     * Static; onCreate appends to it without clearing, so dates from earlier instances stay in the
     * list.
     */
    static ArrayList<String> FileDates = new ArrayList<String>();
    TextView txtnodata;

    public AllTextfile_Fragment() {
    }

    public AllTextfile_Fragment(Context context) {
        mcontext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("==========>>>Found====>>------>>>>>>FileName====>" + FileNameList.size());
        System.out.println("==========>>>Found====>>------>>>>>>FileSize====>" + FileSize.size());
        System.out.println("==========>>>Found====>>------>>>>>>FilePath====>" + inFiles.size());
        // Appends one last-modified date string per entry of the shared inFiles; when that list is
        // empty, the loop body never runs.
        for (int  i=0; i <=inFiles.size()-1;i++){
            File file = new File(String.valueOf(inFiles.get(i)));
            Date lastModDate = new Date(file.lastModified());
            FileDates.add(String.valueOf(lastModDate));
            System.out.println("=====>>FileSize====>>----->"+FileDates.size());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.alltextfile_fragment, container, false);

        relfile_recycleview = (RecyclerView) rootView.findViewById(R.id.allfilelistview);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        relfile_recycleview.setLayoutManager(mLayoutManager);
        detailClasses = new ArrayList<>();
        // The whole storage tree is scanned before the adapter is built, so the adapter starts
        // with the complete list.
        // The walk runs off the main thread; the list is shown on it when the walk ends.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // detailClasses is filled only on this background thread, and the main thread
                // reads it only inside the Runnable posted after the walk returns.
                Search_Dir(Environment.getExternalStorageDirectory());
                relfile_recycleview.post(new Runnable() {
                    @Override
                    public void run() {
                        allTextfile_adeptor = new AllTextfile_adeptor(getActivity(), detailClasses);
                        relfile_recycleview.setAdapter(allTextfile_adeptor);

                        txtnodata = (TextView) rootView.findViewById(R.id.txtnodata);
                        // The empty-state text depends only on the finished list, so it is set
                        // once, after the walk.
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
     * Depth-first walk of dir; listFiles returns null for a directory it cannot read, and that
     * branch is then skipped without error.
     */
    public void Search_Dir(File dir) {

        String pattern = ".txt";

        File[] FileList = dir.listFiles();
        if (FileList != null) {
            for (int i = 0; i < FileList.length; i++) {
                if (FileList[i].isDirectory()) {
                    Search_Dir(FileList[i]);
                } else {
                    if (FileList[i].getName().endsWith(pattern)) {
                        String Name = FileList[i].getName();
                        String Path = FileList[i].getAbsolutePath();
                        String strsize;
                        Date d = new Date(FileList[i].lastModified());
                        // Integer division truncates: a 1,500-byte file gives 1 KB, and a 500-byte
                        // file gives 0.
                        long filesizes = (FileList[i].length() / 1024);

                        // Up to 1024 KB is shown in KB; above that the KB value is divided again,
                        // e.g. 2,000,000 bytes gives 1953 KB, shown as "1 Mb".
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
                        // Every fifth file also gets an extra entry of view type 2
                        if ((pos % 5) == 0) {
                            // Files under 1024 bytes get no entry, yet pos still advances, so such
                            // a file can take up a type-2 slot without adding anything.
                            if (!(filesizes <= 0)) {
                                // The type-2 entry carries the same name, size, path and date as
                                // the type-0 entry that follows it.
                                detailClasses.add(new DetailClass(Name, strsize, Path, d.toString(), 2));
                                detailClasses.add(new DetailClass(Name, strsize, Path, d.toString(), 0));
                            }
                        } else {
                            if (!(filesizes <= 0)) {
                                detailClasses.add(new DetailClass(Name, strsize, Path, d.toString(), 0));
                            }
                        }
                        pos++;
                    }
                }
            }
        }

    }


}
