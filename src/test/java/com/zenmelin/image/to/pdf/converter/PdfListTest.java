/*
 * Robolectric tests of the converted-PDF list that each home row opens. Each test fills a folder
 * with empty PDF files, opens the list through a home row, taps a row and picks an action in the
 * dialog the tap opens, so makePdfs, openList, tap and choose run in that order. Open and share
 * are checked through the intent they start, rename and delete through the folder on disk and the
 * rows shown afterwards.
 */
package com.zenmelin.image.to.pdf.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.zenmelin.image.to.pdf.converter.Utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The lists of PDFs already made: a tapped row's open, share, rename and delete act on that row's
 * PDF, and the list then shows the folder as it is. Rows: an ad row before the 1st and the 6th PDF.
 */
@RunWith(RobolectricTestRunner.class)
public class PdfListTest extends AppTest {
    /** The row of the 6th PDF, below the second ad row. */
    private static final int SIXTH = 7;

    /**
     * Names come back in creation order, made1.pdf to madeN.pdf; the tests compare them with the
     * rows shown, which they expect in name order (see the sort in the rename test), so past 9
     * files made10 would sort before made2.
     */
    private static List<String> makePdfs(String folder, int count) throws IOException {
        File dir = new File(folder);
        File[] old = dir.listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            // A leftover file would add a row and make createNewFile below return false.
            old[i].delete();
        }
        dir.mkdirs();
        List<String> names = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            names.add("made" + i + ".pdf");
            assertTrue(new File(dir, "made" + i + ".pdf").createNewFile());
        }
        return names;
    }

    private RecyclerView openList(int homeRow) throws Exception {
        // Starts home afresh and returns the list in the activity that the row click started.
        click(launch().findViewById(homeRow));
        return (RecyclerView) startNext().findViewById(R.id.compresslistview);
    }

    /** Taps the row at the position and returns the name it shows. */
    private static String tap(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position with no bound row, so the
        // row is scrolled to and settled first.
        list.scrollToPosition(position);
        settle();
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        String name = ((TextView) row.itemView.findViewById(R.id.label)).getText().toString();
        click(row.itemView);
        return name;
    }

    private static void choose(int action) {
        click(ShadowDialog.getLatestDialog().findViewById(action));
    }

    /**
     * The authority must match the app's provider, or no Uri built here equals one the app sends.
     */
    private static Uri contentUri(File file) {
        return FileProvider.getUriForFile(RuntimeEnvironment.getApplication(),
                "com.zenmelin.image.to.pdf.converter.provider", file);
    }

    @Test
    public void openViewsTheTappedPdf() throws Exception {
        makePdfs(Constant.DOCUMENT_To_PDF, 7);
        String name = tap(openList(R.id.rel_Word_to_Pdf), SIXTH);
        forgetStarted();
        choose(R.id.OpenFiles);
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals(contentUri(new File(Constant.DOCUMENT_To_PDF, name)), view.getData());
    }

    @Test
    public void shareSendsTheTappedPdf() throws Exception {
        makePdfs(Constant.DOCUMENT_To_PDF, 7);
        // SIXTH + 1 is row 8, the 7th PDF: the rows run ad, five PDFs, ad, then the 6th and 7th.
        String name = tap(openList(R.id.rel_Word_to_Pdf), SIXTH + 1);
        forgetStarted();
        choose(R.id.ShareFile);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(contentUri(new File(Constant.DOCUMENT_To_PDF, name)), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // Without this flag the receiving app cannot read the content Uri.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void renameRenamesTheTappedPdfButNotToAnEmptyName() throws Exception {
        List<String> names = makePdfs(Constant.DOCUMENT_To_PDF, 7);
        RecyclerView list = openList(R.id.rel_Word_to_Pdf);
        String name = tap(list, SIXTH);
        choose(R.id.Renamefile);
        Dialog rename = ShadowDialog.getLatestDialog();
        // With the name field still empty the rename is refused and the rows stay as made.
        click(rename.findViewById(R.id.bt_rename));
        assertEquals("Please Enter Your File Name !", ShadowToast.getTextOfLatestToast());
        assertEquals(names, listed(list));

        ((EditText) rename.findViewById(R.id.edt_name)).setText("renamed");
        click(rename.findViewById(R.id.bt_rename));
        assertFalse(new File(Constant.DOCUMENT_To_PDF, name).exists());
        assertTrue(new File(Constant.DOCUMENT_To_PDF, "renamed.pdf").exists());
        List<String> expected = new ArrayList<>(names);
        // E.g. when the tapped row shows made6.pdf, the expected rows become made1 to made5, made7
        // and renamed.pdf: ".pdf" is added to the typed name.
        expected.set(expected.indexOf(name), "renamed.pdf");
        Collections.sort(expected);
        assertEquals(expected, listed(list));
    }

    @Test
    public void deleteRemovesTheTappedPdf() throws Exception {
        deletesTheTappedPdf(R.id.rel_Word_to_Pdf, Constant.DOCUMENT_To_PDF);
        assertEquals(6, new File(Constant.DOCUMENT_To_PDF).list().length);
    }

    @Test
    public void aPdfMadeSinceTheListFirstOpenedIsTheOneTapped() throws Exception {
        makePdfs(Constant.DOCUMENT_To_PDF, 7);
        // The list is opened once before latest.pdf exists, so the second opening must show a file
        // made in between.
        openList(R.id.rel_Word_to_Pdf);
        assertTrue(new File(Constant.DOCUMENT_To_PDF, "latest.pdf").createNewFile());
        RecyclerView list = openList(R.id.rel_Word_to_Pdf);
        int row = 1;
        while (!tap(list, row).equals("latest.pdf")) {
            // Each tap opens an action dialog; a wrong row's dialog is closed before the next tap.
            ShadowDialog.getLatestDialog().dismiss();
            // View type 0 counts as a PDF row, so an ad row is stepped over: from row 5, row 6 is
            // the second ad and the walk goes on at 7.
            row += list.getAdapter().getItemViewType(row + 1) == 0 ? 1 : 2;
        }
        forgetStarted();
        choose(R.id.OpenFiles);
        assertEquals(contentUri(new File(Constant.DOCUMENT_To_PDF, "latest.pdf")), nextStarted().getData());
    }

    /** Deletes the 6th PDF through the list of the home row and checks that the list follows. */
    private void deletesTheTappedPdf(int homeRow, String folder) throws Exception {
        List<String> names = new ArrayList<>(makePdfs(folder, 7));
        RecyclerView list = openList(homeRow);
        String name = tap(list, SIXTH);
        choose(R.id.lay_deletefile);
        assertFalse(new File(folder, name).exists());
        names.remove(name);
        assertEquals(names, listed(list));
    }

    @Test
    public void textListDeletesTheTappedPdf() throws Exception {
        deletesTheTappedPdf(R.id.rel_texttopdf, Constant.TEXT_TO_PDF);
    }

    @Test
    public void imageListDeletesTheTappedPdf() throws Exception {
        deletesTheTappedPdf(R.id.rel_imgtopdf, Constant.IMAGE_To_PDF);
    }

    @Test
    public void excelListDeletesTheTappedPdf() throws Exception {
        deletesTheTappedPdf(R.id.rel_exceltopdf, Constant.Excel_To_PDF);
    }

    @Test
    public void powerPointListDeletesTheTappedPdf() throws Exception {
        deletesTheTappedPdf(R.id.rel_ppttopdf, Constant.PPT_TO_PDF);
    }
}
