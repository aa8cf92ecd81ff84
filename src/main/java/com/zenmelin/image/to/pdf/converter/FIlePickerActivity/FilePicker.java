package com.zenmelin.image.to.pdf.converter.FIlePickerActivity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.zenmelin.image.to.pdf.converter.R;

/**
 * One picker screen: the files of a kind to convert above, the PDFs already made of that kind below.
 */
public class FilePicker extends FragmentActivity {

    void ShowFragments(Fragment allFiles, Fragment pdfFiles) {
        setContentView(R.layout.filepicker);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.allfiles, allFiles)
                .replace(R.id.pdffiles, pdfFiles)
                .commit();
    }
}
