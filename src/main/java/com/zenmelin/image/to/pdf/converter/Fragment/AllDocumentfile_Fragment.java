/*
 * Finds every file under external storage whose name ends in ".doc" and lists it in a RecyclerView
 * through AllDocumentfile_adeptor, showing a no-data text when nothing qualifies. onCreateView
 * starts a worker thread that runs the recursive Search_Dir to the end and then posts the adapter
 * setup to the RecyclerView. Search_Dir fills the instance list detailClasses, advances the
 * instance counter pos that spaces out extra entries, and appends size labels to the static
 * FileSize list. onCreate runs before onCreateView and separately turns the static inFiles into
 * date strings in FileDates.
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
import com.zenmelin.image.to.pdf.converter.adeptor.AllDocumentfile_adeptor;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class AllDocumentfile_Fragment extends Fragment {
    RecyclerView relfile_recycleview;
    AllDocumentfile_adeptor allDocumentfile_adeptor;
    Context mcontext;
    public static String OnlyFileName;
    static String FILENAME;
    /**
     * These lists are static, so they belong to the class rather than to one fragment. No code
     * here clears them, so each walk keeps appending to FileSize.
     */
    public static ArrayList<File> inFiles = new ArrayList<File>();
    static ArrayList<String> FileSize = new ArrayList<String>();
    static ArrayList<String> FileDates = new ArrayList<String>();
    ArrayList<String> FileNameList=new ArrayList<>();
    ArrayList<DetailClass> detailClasses;
    TextView txtnodata;
    /**
     * Counts every ".doc" match, whether or not it is listed. onCreateView does not reset it when
     * it makes a fresh detailClasses, so a second walk continues from the old count.
     */
    public int pos=0;
    public AllDocumentfile_Fragment() {
    }

    /**
     * When the framework recreates the fragment it calls the no-argument constructor above, so
     * mcontext stays null in that case.
     */
    public AllDocumentfile_Fragment(Context context) {
        mcontext=context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("==========>>>Found====>>------>>>>>>FileName====>"+FileNameList.size());
        System.out.println("==========>>>Found====>>------>>>>>>FileSize====>"+FileSize.size());
        System.out.println("==========>>>Found====>>------>>>>>>FilePath====>"+inFiles.size());
        // Each stored File is rebuilt from its path string, and its modification time is saved as
        // Date.toString text. A path that no longer exists reports 0, which gives the epoch date.
        for(int i=0; i<=inFiles.size()-1;i++){
            File file = new File(String.valueOf(inFiles.get(i)));
            Date lastModDate = new Date(file.lastModified());
            FileDates.add(String.valueOf(lastModDate));
            System.out.println("=====>>FileSize====>>----->"+FileDates.size());
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.alldocumentfile_fragment, container, false);
        relfile_recycleview=(RecyclerView)rootView.findViewById(R.id.allfilelistview);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext());
        relfile_recycleview.setLayoutManager(linearLayoutManager);
        detailClasses=new ArrayList<>();
        // The whole tree is walked before the adapter is built, so the adapter and the empty-state
        // check below both see the finished list.
        // The walk runs off the main thread; the list is shown on it when the walk ends.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Search_Dir(Environment.getExternalStorageDirectory());
                relfile_recycleview.post(new Runnable() {
                    @Override
                    public void run() {
                        allDocumentfile_adeptor =new AllDocumentfile_adeptor(getActivity(),detailClasses);
                        relfile_recycleview.setAdapter(allDocumentfile_adeptor);
                        txtnodata= (TextView) rootView.findViewById(R.id.txtnodata);
                        if(detailClasses.size()>0){
                            txtnodata.setVisibility(View.GONE);
                        }else {
                            txtnodata.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }).start();
        return rootView;
    }
    /**
     * Depth-first: each subfolder is searched completely as soon as it is met, so rows follow
     * listFiles order, which the platform does not sort.
     */
    public void Search_Dir(File dir) {
        String pattern = ".doc";

        File FileList[] = dir.listFiles();

        // listFiles gives null when the path cannot be listed as a directory, so such folders are
        // skipped instead of throwing.
        if (FileList != null) {
            for (int i = 0; i < FileList.length; i++) {

                if (FileList[i].isDirectory()) {
                    Search_Dir(FileList[i]);
                } else {
                    // The test is exact and case-sensitive, so names such as "A.DOC" or "a.docx"
                    // are passed over.
                    if (FileList[i].getName().endsWith(pattern)) {


                        String Name = FileList[i].getName();
                        String Path = FileList[i].getAbsolutePath();
                        Date d = new Date(FileList[i].lastModified());
                        // Sizes are in whole kilobytes, truncated: 3,000 bytes gives 2, and
                        // anything under 1,024 bytes gives 0.
                        long filesizes = FileList[i].length() / 1024;
                        String strsize="";
                        // Up to 1024 KB the label stays in Kb, so 1 MB reads "1024 Kb". Beyond
                        // that the value is divided again and truncated, so 1,025 to 2,047 KB all
                        // read "1 Mb".
                        if(filesizes<=1024){
                            FileSize.add(filesizes + " Kb");
                           strsize= filesizes+" Kb";
                            System.out.println("======>>>SizeFoundIS====>"+filesizes);
                        }else {
                            long SizeMB=filesizes/1024;
                            FileSize.add(SizeMB + " Mb");
                            strsize=SizeMB+" Mb";
                            System.out.println("======>>>SizeFoundIS====>"+filesizes);
                        }
                        System.out.println("=======FileName=--==>"+Name);
                        // Matches at pos 0, 5, 10 and so on get an entry with 2 added just before
                        // the usual entry with 0. A 0 KB file adds nothing but still advances pos,
                        // so if the match at pos 5 is 0 KB, no extra entry appears until pos 10.
                        if(pos%5==0){
                            if(filesizes>0){
                                detailClasses.add(new DetailClass(Name,strsize,Path,d.toString(),2));
                                detailClasses.add(new DetailClass(Name,strsize,Path,d.toString(),0));
                            }
                        }else{
                            if(filesizes>0){
                                detailClasses.add(new DetailClass(Name,strsize,Path,d.toString(),0));

                            }
                        }
pos++;
                        }
                    }
                }
            }
        }

}
