/*
 * Robolectric tests of the rating dialog opened from settings: rate now stores the flag that
 * PrefranceManager.GETRATE reads and opens the app's store page, while later only closes the
 * dialog.
 */
package com.zenmelin.image.to.pdf.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.zenmelin.image.to.pdf.converter.Utils.PrefranceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RatingTest extends AppTest {

    /**
     * Goes home, then to settings, then taps rate, and returns the dialog that shows.
     * forgetStarted() comes last, so a start by home or settings cannot be mistaken for one by the
     * dialog's buttons.
     */
    private Dialog openRatingFromSettings() throws Exception {
        Activity home = launch();
        click(home.findViewById(R.id.bt_setting));
        Activity settings = startNext();
        click(settings.findViewById(R.id.txt_rate));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        forgetStarted();
        return dialog;
    }

    @Test
    public void rateNowRemembersItAndOpensTheStorePage() throws Exception {
        click(openRatingFromSettings().findViewById(R.id.txt_ratenow));
        assertTrue(PrefranceManager.GETRATE());
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.zenmelin.image.to.pdf.converter", store.getDataString());
    }

    @Test
    public void laterOnlyCloses() throws Exception {
        Dialog dialog = openRatingFromSettings();
        click(dialog.findViewById(R.id.txt_later));
        assertFalse(dialog.isShowing());
        assertFalse(PrefranceManager.GETRATE());
        // Later must start no activity at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
