/*
 * Robolectric tests of the home screen, each starting from launch(). They check what home shows
 * and asks for at start, how the back key opens and closes the exit panel and what the panel's two
 * buttons start, that the settings button replaces home with screen_setting, and that the gift
 * button reaches the ad library.
 */
package com.zenmelin.image.to.pdf.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenmelin.image.to.pdf.converter.activity.Screen_home;
import com.zenmelin.image.to.pdf.converter.activity.screen_setting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTest {

    @Test
    public void startShowsTheConvertersAsksPermissionsAndCountsTheLaunch() throws Exception {
        Activity home = launch();
        assertTrue(home instanceof Screen_home);
        // containsAll allows other texts and any order; the collected list itself is the failure
        // message.
        List<String> shown = texts(home.findViewById(R.id.rel_rootview));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Text to PDF", "Word to PDF",
                "Image to PDF", "Excel to PDF", "PowerPoint to PDF")));
        assertEquals(View.VISIBLE, home.findViewById(R.id.bt_gift).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.bt_setting).getVisibility());
        // The exit panel is a view in the home layout, not a Dialog, so its visibility is its
        // state; it starts hidden.
        assertEquals(View.GONE, home.findViewById(R.id.exitdialog).getVisibility());
        // Only the last permission request is read, so the three permissions must be asked in one
        // request for this check to pass.
        List<String> asked = Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions);
        assertTrue(asked.containsAll(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)));
        // getInt gives 0 for an absent key; this one launch is expected to leave the counter at 2.
        assertEquals(2, RuntimeEnvironment.getApplication()
                .getSharedPreferences("myGamePreferences", Context.MODE_PRIVATE).getInt("Counter", 0));
    }

    @Test
    public void backTogglesTheExitPanelWhoseButtonsLeaveOrOpenTheStore() throws Exception {
        Activity home = launch();
        View panel = home.findViewById(R.id.exitdialog);
        home.onBackPressed();
        assertEquals(View.VISIBLE, panel.getVisibility());
        home.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());

        // A third press reopens the panel so its buttons can be clicked.
        home.onBackPressed();
        click(home.findViewById(R.id.txt_yes));
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/developer"));
        assertFalse(home.isFinishing());

        click(home.findViewById(R.id.txt_exit));
        Intent launcher = nextStarted();
        assertEquals(Intent.ACTION_MAIN, launcher.getAction());
        // Exit starts the launcher rather than just closing, and finishes home as well.
        assertTrue(launcher.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(home.isFinishing());
    }

    @Test
    public void settingsButtonOpensSettingsWhoseBackReturnsHome() throws Exception {
        Activity home = launch();
        click(home.findViewById(R.id.bt_setting));
        // Because home has finished, the back button in settings must start a new Screen_home,
        // which is checked below by class name.
        assertTrue(home.isFinishing());
        Activity settings = startNext();
        assertTrue(settings instanceof screen_setting);
        click(settings.findViewById(R.id.btn_back));
        assertEquals(Screen_home.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void giftButtonStartsTheAdLibrary() throws Exception {
        Activity home = launch();
        // Drops earlier log entries so only the click counts; the stub startADs logs under this
        // tag.
        ShadowLog.clear();
        click(home.findViewById(R.id.bt_gift));
        assertTrue(ShadowLog.getLogsForTag("AdsLibrary").size() > 0);
    }
}
