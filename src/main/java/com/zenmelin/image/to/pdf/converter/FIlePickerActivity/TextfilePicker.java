/*
 * Opens the text picker: after the base activity is created, ShowFragments fills FilePicker's two
 * panes with AllTextfile_Fragment and TexttoPDF_Fragment, each given this activity.
 */
package com.zenmelin.image.to.pdf.converter.FIlePickerActivity;

import android.os.Bundle;

import com.zenmelin.image.to.pdf.converter.Fragment.AllTextfile_Fragment;
import com.zenmelin.image.to.pdf.converter.Fragment.TexttoPDF_Fragment;

public class TextfilePicker extends FilePicker {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShowFragments(new AllTextfile_Fragment(this), new TexttoPDF_Fragment(this));
    }
}
