package com.zenmelin.image.to.pdf.converter;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Helpers of the tests: start the app as the launcher does, follow the activities it starts,
 * write files under external storage.
 */
public abstract class AppTest {

    /**
     * The gift buttons animate without end: frames run only as the clock advances, not on every
     * idle of the main looper.
     */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Constant's folders and FileProvider's roots are read once per run, so every test keeps
     * the same external storage.
     */
    private static Path storage;

    @Before
    public void keepStorage() throws IOException {
        if (storage == null) {
            storage = Files.createTempDirectory("external-storage");
        }
        ShadowEnvironment.setExternalStorageDirectory(storage);
    }

    /** Starts the manifest's MAIN/LAUNCHER activity. */
    protected Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        main.setClassName(main.getPackage(), found.get(0).activityInfo.name);
        return start(main);
    }

    protected Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        filled(activity);
        return activity;
    }

    /** A picker lists the files once its walk of the storage, off the main thread, has ended. */
    protected static void filled(Activity activity) throws InterruptedException {
        RecyclerView files = (RecyclerView) activity.findViewById(R.id.allfilelistview);
        for (int i = 0; files != null && files.getAdapter() == null && i < 500; i++) {
            Thread.sleep(10);
            settle();
        }
        settle();
    }

    /** The intent of the last activity that the app started. */
    protected Intent nextStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        return intent;
    }

    /** Starts the activity that the app asked for last. */
    protected Activity startNext() throws Exception {
        return start(nextStarted());
    }

    protected static File write(String name, int bytes) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    /** Clicks a view and lets the main looper run what the click posted. */
    protected static void click(View view) {
        view.performClick();
        settle();
    }

    /** Runs the main looper for a few frames, so that lists lay out their rows. */
    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Forgets the activities started so far. */
    protected static void forgetStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    /** The names of the file rows that the list's adaptor now holds, sorted. */
    protected static List<String> listed(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItemViewType(i) == 0) {
                RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
                adapter.bindViewHolder(row, i);
                names.add(((TextView) row.itemView.findViewById(R.id.label)).getText().toString());
            }
        }
        Collections.sort(names);
        return names;
    }

    /** Every visible text under a view, depth first. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }
}
