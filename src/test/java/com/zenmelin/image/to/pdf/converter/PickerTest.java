/*
 * Robolectric tests of the file pickers the home rows open: files of each kind are written into
 * Download and each picker must list only its own kind, and a picker rebuilt from saved state must
 * keep a single file list.
 */
package com.zenmelin.image.to.pdf.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.zenmelin.image.to.pdf.converter.FIlePickerActivity.DocumentFilePicker;
import com.zenmelin.image.to.pdf.converter.FIlePickerActivity.ExcelFilePicker;
import com.zenmelin.image.to.pdf.converter.FIlePickerActivity.ImageFilePicker;
import com.zenmelin.image.to.pdf.converter.FIlePickerActivity.PowerpointFilePicker;
import com.zenmelin.image.to.pdf.converter.FIlePickerActivity.TextfilePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PickerTest extends AppTest {

    @Test
    public void eachHomeRowOpensItsPickerListingOnlyFilesOfItsKind() throws Exception {
        List<String> names = Arrays.asList("listed.txt", "listed.doc", "listed.png", "listed.xlsx", "listed.ppt");
        for (String name : names) {
            // 2048 bytes keeps these files above the 1 KB cut that tiny.txt, at 1000 bytes, falls
            // below.
            write("Download/" + name, 2048);
        }
        write("Download/tiny.txt", 1000);
        write("Download/photo.jpg", 2048);
        // rows, pickers and names share one index, so the i-th home row must open the i-th picker
        // and list only the i-th name.
        int[] rows = {R.id.rel_texttopdf, R.id.rel_Word_to_Pdf, R.id.rel_imgtopdf, R.id.rel_exceltopdf, R.id.rel_ppttopdf};
        Class<?>[] pickers = {TextfilePicker.class, DocumentFilePicker.class, ImageFilePicker.class,
                ExcelFilePicker.class, PowerpointFilePicker.class};
        Activity home = launch();
        for (int i = 0; i < rows.length; i++) {
            click(home.findViewById(rows[i]));
            Activity picker = startNext();
            assertEquals(pickers[i], picker.getClass());
            List<String> listed = listed((RecyclerView) picker.findViewById(R.id.allfilelistview));
            for (String name : names) {
                // E.g. for i = 0 the text picker must list listed.txt but none of the other four
                // names.
                assertEquals(listed.toString(), name.equals(names.get(i)), listed.contains(name));
            }
            assertFalse("files under 1 KB are skipped", listed.contains("tiny.txt"));
            // Only the image picker may list photo.jpg, a second image type.
            assertEquals(listed.toString(), pickers[i] == ImageFilePicker.class, listed.contains("photo.jpg"));
            assertNotNull("the converted PDFs are listed too", picker.findViewById(R.id.compresslistview));
        }
    }

    @Test
    public void aRecreatedPickerShowsOneListOfFiles() throws Exception {
        Bundle state = new Bundle();
        // setup() takes the picker through create, start and resume before its state goes into the
        // bundle.
        Robolectric.buildActivity(ExcelFilePicker.class).setup().saveInstanceState(state);
        // As the system does after a rotation: a new picker from the saved state
        Activity again = Robolectric.buildActivity(ExcelFilePicker.class).setup(state).get();
        // setup(state) hands the bundle to the new activity's create and restore steps.
        assertEquals("one list of files", 1, ((ViewGroup) again.findViewById(R.id.allfiles)).getChildCount());
    }
}
