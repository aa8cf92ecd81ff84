/*
 * Opens the image picker: once the base activity is created, ShowFragments fills FilePicker's two
 * panes with AllImageFile_Fragment and ImagetoPDF_fragment, each given this activity.
 */
package com.zenmelin.image.to.pdf.converter.FIlePickerActivity;

import android.os.Bundle;

import com.zenmelin.image.to.pdf.converter.Fragment.AllImageFile_Fragment;
import com.zenmelin.image.to.pdf.converter.Fragment.ImagetoPDF_fragment;

public class ImageFilePicker extends FilePicker {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShowFragments(new AllImageFile_Fragment(this), new ImagetoPDF_fragment(this));
    }
}
