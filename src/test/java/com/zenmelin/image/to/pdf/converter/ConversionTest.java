/*
 * Each test works the app as a user would: launch opens home, a home row opens a picker, a file
 * row opens the operation screen, and finish waits on its status text. convertsAndOpens then
 * checks the saved PDF's header, the shown title and the viewer intent. The other tests break one
 * step each (back pressed, output folder blocked, unreadable input, input removed) and check the
 * message. Files go into the external storage that AppTest keeps across tests, so several tests
 * delete their inputs or outputs.
 */
package com.zenmelin.image.to.pdf.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenmelin.image.to.pdf.converter.FileOperationActivity.DocumentToPDF_Operation;
import com.zenmelin.image.to.pdf.converter.FileOperationActivity.ExcelToPDF_Operation;
import com.zenmelin.image.to.pdf.converter.FileOperationActivity.ImageToPdf_Operation;
import com.zenmelin.image.to.pdf.converter.FileOperationActivity.TextTOPDF_Operation;
import com.zenmelin.image.to.pdf.converter.Utils.Constant;
import com.zenmelin.image.to.pdf.converter.activity.Screen_home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Random;
import javax.imageio.ImageIO;

/**
 * The five converters end to end, through the picker, its adaptor and the operation screen,
 * against the conversion server (stubs/ConversionServer.java) on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversionTest extends AppTest {

    /** Opens the picker of the home row and returns the row of the named file. */
    private View row(int homeRow, String name) throws Exception {
        // Each call launches a fresh home screen; the click makes it start the picker, which
        // startNext then builds.
        click(launch().findViewById(homeRow));
        RecyclerView files = (RecyclerView) startNext().findViewById(R.id.allfilelistview);
        // Only rows the RecyclerView has laid out are children, so the file must be among the rows
        // on screen.
        for (int i = 0; i < files.getChildCount(); i++) {
            TextView label = (TextView) files.getChildAt(i).findViewById(R.id.label);
            if (label != null && label.getText().toString().equals(name)) {
                return files.getChildAt(i).findViewById(R.id.root_main);
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    /** Runs the screen, the clock going ten times as fast, until it reports an end. */
    private static String finish(final Activity operation) throws Exception {
        final TextView message = (TextView) operation.findViewById(R.id.txt_processmsg);
        // The deadline is 120 s of real time; on timeout the last text is returned, so the
        // caller's assertion shows where it stopped.
        long end = System.currentTimeMillis() + 120_000;
        // (?s) lets the dot match newlines, so a message over several lines still counts as an
        // end.
        while (System.currentTimeMillis() < end && !message.getText().toString().matches("(?s)Download.*|File Format.*")) {
            // 500 ms of looper time per 50 ms of real sleep gives the tenfold clock; the sleep
            // lets work off the main thread move on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
        return message.getText().toString();
    }

    private void convertsAndOpens(int homeRow, File input, Class<?> screen, String folder) throws Exception {
        // Drops only the last extension: slides.ppt gives slides, and a.b.txt gives a.b.
        String stem = input.getName().replaceFirst("\\.[^.]*$", "");
        File pdf = new File(folder, stem + ".pdf");
        // Deleting first means a PDF from an earlier run can't pass the checks.
        pdf.delete();
        new File(folder).mkdirs();
        click(row(homeRow, input.getName()));
        Activity operation = startNext();
        assertEquals(screen, operation.getClass());
        assertEquals("Download Compelete", finish(operation));
        byte[] start = new byte[4];
        try (InputStream in = Files.newInputStream(pdf.toPath())) {
            in.read(start);
        }
        // ISO-8859-1 maps each byte to one char, so the four header bytes compare exactly.
        assertEquals("%PDF", new String(start, "ISO-8859-1"));
        assertEquals(stem + ".pdf", ((TextView) operation.findViewById(R.id.filetitle)).getText().toString());
        assertEquals(View.VISIBLE, operation.findViewById(R.id.rel_openfile).getVisibility());

        // Clears earlier starts so that nextStarted returns the viewer intent from this click.
        forgetStarted();
        click(operation.findViewById(R.id.fileopen));
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The expected URI uses the app's provider authority, so the saved file must lie under one
        // of its roots.
        assertEquals(FileProvider.getUriForFile(RuntimeEnvironment.getApplication(),
                "com.zenmelin.image.to.pdf.converter.provider", pdf), view.getData());
    }

    private static File sample(String name) throws Exception {
        File file = new File(android.os.Environment.getExternalStorageDirectory(), "Documents/" + name);
        file.getParentFile().mkdirs();
        // Copies the sample from test resources into Documents, replacing any copy an earlier test
        // made.
        try (InputStream in = ConversionTest.class.getResourceAsStream("/samples/" + name)) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }

    @Test
    public void textToPdf() throws Exception {
        // write creates Documents and an empty file; the 100 lines are written over it next.
        File text = write("Documents/notes.txt", 0);
        StringBuilder lines = new StringBuilder();
        for (int i = 0; i < 100; i++) {
            lines.append("Line ").append(i).append(" of the notes.\n");
        }
        Files.write(text.toPath(), lines.toString().getBytes("UTF-8"));
        convertsAndOpens(R.id.rel_texttopdf, text, TextTOPDF_Operation.class, Constant.TEXT_TO_PDF);
    }

    @Test
    public void wordToPdf() throws Exception {
        convertsAndOpens(R.id.rel_Word_to_Pdf, sample("letter.doc"), DocumentToPDF_Operation.class, Constant.DOCUMENT_To_PDF);
    }

    private static File photo(String name) throws Exception {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        // Seed 1 gives the same pixels on every run.
        Random random = new Random(1);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, random.nextInt());
            }
        }
        File png = write(name, 0);
        ImageIO.write(image, "png", png);
        return png;
    }

    @Test
    public void imageToPdf() throws Exception {
        convertsAndOpens(R.id.rel_imgtopdf, photo("Pictures/photo.png"), ImageToPdf_Operation.class, Constant.IMAGE_To_PDF);
    }

    @Test
    public void backDuringTheWaitSavesThePdfWithoutAskingForARating() throws Exception {
        File pdf = new File(Constant.IMAGE_To_PDF, "left.pdf");
        pdf.delete();
        new File(Constant.IMAGE_To_PDF).mkdirs();
        File png = photo("Pictures/left.png");
        click(row(R.id.rel_imgtopdf, png.getName()));
        Activity operation = startNext();
        // Back is pressed while the conversion runs; the work must still finish and save the PDF.
        operation.onBackPressed();
        assertEquals("Download Compelete", finish(operation));
        assertTrue(pdf.isFile());
        // No dialog at all was shown, so no rating was asked for.
        assertNull(ShadowDialog.getLatestDialog());
        png.delete();
    }

    @Test
    public void excelToPdf() throws Exception {
        convertsAndOpens(R.id.rel_exceltopdf, sample("sheet.xlsx"), ExcelToPDF_Operation.class, Constant.Excel_To_PDF);
    }

    @Test
    public void powerPointToPdf() throws Exception {
        // PowerPoint goes through the Excel operation screen, whose PdfFolder picks the PPT folder
        // for a .ppt path.
        convertsAndOpens(R.id.rel_ppttopdf, sample("slides.ppt"), ExcelToPDF_Operation.class, Constant.PPT_TO_PDF);
    }

    @Test
    public void failedDownloadSaysServerError() throws Exception {
        File folder = new File(Constant.DOCUMENT_To_PDF);
        File[] made = folder.listFiles();
        for (int i = 0; made != null && i < made.length; i++) {
            made[i].delete();
        }
        // Removes the emptied Word output folder and makes only its parents, so a plain file can
        // take its name.
        folder.delete();
        folder.getParentFile().mkdirs();
        // A file where the folder should be: the PDF can't be saved
        assertTrue(folder.createNewFile());
        try {
            click(row(R.id.rel_Word_to_Pdf, sample("letter.doc").getName()));
            Activity operation = startNext();
            // The trailing spaces in both messages are part of the expected text.
            assertEquals("Download Fail ", finish(operation));
            assertEquals("Server Error. ", ((TextView) operation.findViewById(R.id.txt_messageview)).getText().toString());
        } finally {
            // Removed even when an assertion fails, so later tests can make the folder again.
            folder.delete();
        }
    }

    @Test
    public void failedConversionSaysNotSupported() throws Exception {
        // A Word file of zeros: the server takes it but can't convert it
        File damaged = write("Documents/damaged.doc", 3000);
        click(row(R.id.rel_Word_to_Pdf, damaged.getName()));
        Activity operation = startNext();
        assertEquals("File Format Not Supported", finish(operation));
        // The animated_gif view is hidden once the failure is shown.
        assertEquals(View.GONE, operation.findViewById(R.id.animated_gif).getVisibility());
        damaged.delete();
    }

    @Test
    public void refusedUploadSaysNotSupportedAndBackReturnsHome() throws Exception {
        File gone = write("Documents/gone.txt", 2048);
        click(row(R.id.rel_texttopdf, "gone.txt"));
        // Deleted after the tap but before the operation screen is built, so the upload finds no
        // file.
        assertTrue(gone.delete());
        Activity operation = startNext();
        assertTrue(finish(operation).startsWith("File Format Not Supported"));
        assertEquals(View.GONE, operation.findViewById(R.id.animated_gif).getVisibility());

        operation.onBackPressed();
        // Back from the failed screen starts Screen_home and finishes the operation screen.
        assertEquals(Screen_home.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(operation.isFinishing());
    }
}
