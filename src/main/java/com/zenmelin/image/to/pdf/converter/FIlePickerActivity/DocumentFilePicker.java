/*
 * Opens the document picker: once the base activity is created, ShowFragments fills FilePicker's
 * two panes with AllDocumentfile_Fragment and DocumentToPDF_Fragment, each given this activity.
 */
package com.zenmelin.image.to.pdf.converter.FIlePickerActivity;

import android.os.Bundle;

import com.zenmelin.image.to.pdf.converter.Fragment.AllDocumentfile_Fragment;
import com.zenmelin.image.to.pdf.converter.Fragment.DocumentToPDF_Fragment;

public class DocumentFilePicker extends FilePicker {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShowFragments(new AllDocumentfile_Fragment(this), new DocumentToPDF_Fragment(this));
    }
}
