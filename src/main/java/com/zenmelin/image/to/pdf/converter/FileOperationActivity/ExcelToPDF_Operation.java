package com.zenmelin.image.to.pdf.converter.FileOperationActivity;

import com.zenmelin.image.to.pdf.converter.Utils.Constant;
import com.zenmelin.image.to.pdf.converter.Utils.PrefranceManager;

/**
 * Converts the chosen Excel or PowerPoint file as DocumentToPDF_Operation does, saving the PDF in
 * the folder of its kind.
 */
public class ExcelToPDF_Operation extends DocumentToPDF_Operation {

    @Override
    String PdfFolder() {
        return PrefranceManager.GETFILEPATH().endsWith(".ppt") ? Constant.PPT_TO_PDF : Constant.Excel_To_PDF;
    }
}
