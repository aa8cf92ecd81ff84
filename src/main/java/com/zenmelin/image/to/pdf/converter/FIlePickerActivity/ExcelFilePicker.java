/*
 * Opens the Excel picker: once the base activity is created, ShowFragments fills FilePicker's two
 * panes with AllExcelfile_Fragment and ExceltoPdf_Fragment, each given this activity.
 */
package com.zenmelin.image.to.pdf.converter.FIlePickerActivity;

import android.os.Bundle;

import com.zenmelin.image.to.pdf.converter.Fragment.AllExcelfile_Fragment;
import com.zenmelin.image.to.pdf.converter.Fragment.ExceltoPdf_Fragment;

public class ExcelFilePicker extends FilePicker {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShowFragments(new AllExcelfile_Fragment(this), new ExceltoPdf_Fragment(this));
    }
}
