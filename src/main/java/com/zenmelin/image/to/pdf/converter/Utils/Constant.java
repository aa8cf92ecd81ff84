/*
 * Holds shared static strings: one output folder per conversion type, each under the external
 * storage root and ending in a slash, plus the preference key used for a stored JSON list.
 */
package com.zenmelin.image.to.pdf.converter.Utils;

import android.os.Environment;

public class Constant {


    /**
     * These paths are computed once, when the class first loads.
     */
    public static String TEXT_TO_PDF = Environment.getExternalStorageDirectory() + "/TEXT_TO_PDF/";
    public static String Excel_To_PDF = Environment.getExternalStorageDirectory() + "/EXCEL_TO_PDF/";
    public static String IMAGE_To_PDF = Environment.getExternalStorageDirectory() + "/IMAGE_TO_PDF/";
    public static String DOCUMENT_To_PDF = Environment.getExternalStorageDirectory() + "/DOCUMENT_TO_PDF/";
    public static String PPT_TO_PDF = Environment.getExternalStorageDirectory() + "/POWERPOINT_TO_PDF/";

    public static String PRF_CARD_DATA = "PRF_CARD_DATA";


}
