/*
 * Opens the PowerPoint picker: after the base activity is created, ShowFragments fills
 * FilePicker's two panes with AllPPTFile_Fragment and PPTtoPDf_Fragment, each given this activity.
 */
package com.zenmelin.image.to.pdf.converter.FIlePickerActivity;

import android.os.Bundle;

import com.zenmelin.image.to.pdf.converter.Fragment.AllPPTFile_Fragment;
import com.zenmelin.image.to.pdf.converter.Fragment.PPTtoPDf_Fragment;

public class PowerpointFilePicker extends FilePicker {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShowFragments(new AllPPTFile_Fragment(this), new PPTtoPDf_Fragment(this));
    }
}
