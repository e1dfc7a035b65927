package com.tuya.smart.crashcaught;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.tuya.smart.crashcaught.tuya.CrashReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.CrashIds;
import unnamed.JavaCrashHandler;

/**
 * Crash catching as the app's start joins it (SmartApplication runs the start step
 * CrashCaughtPipleLine, whose CrashReporter starts SmartCrashReportInit): an
 * exception that no one catches is written as a record in the crash folder; when crashes come too
 * often (counted from a fresh install, when no crash time is kept yet), the crash report screen opens
 * with that record.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashCatchingTest {

    @Test
    public void anUncaughtExceptionIsRecordedAndACrashLoopOpensTheReportScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The JVM holds one default handler: a Robolectric sandbox started later in the same JVM may have
        // put its own copy of the catcher there, so the test puts this sandbox's in and the one before back.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        assertEquals(JavaCrashHandler.class.getName(), before.getClass().getName());
        Thread.setDefaultUncaughtExceptionHandler(JavaCrashHandler.getInstance());
        try {
            crashesAreRecordedAndALoopOpensTheReportScreen(app);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void cleanCacheOnTheReportScreenRemovesThePreferencesDatabasesAndNestedFiles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("home_scenes", Context.MODE_PRIVATE).edit().putString("last_scene", "Evening").commit();
        SQLiteDatabase db = app.openOrCreateDatabase("home_scenes.db", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE scene (name TEXT)");
        db.execSQL("INSERT INTO scene VALUES ('Evening')");
        db.close();
        File nested = new File(app.getFilesDir(), "scenes/evening.json");
        nested.getParentFile().mkdirs();
        Files.write(nested.toPath(), "{\"name\":\"Evening\"}".getBytes(StandardCharsets.UTF_8));
        File prefs = new File(app.getDataDir(), "shared_prefs/home_scenes.xml");
        File database = app.getDatabasePath("home_scenes.db");
        assertTrue(prefs.exists() && database.exists() && nested.exists());

        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(JavaCrashHandler.getInstance());
        try {
            for (int i = 1; i <= 6; i++) {
                crashOnAThread("crash-cache number " + i);
            }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        Intent report = null;
        for (Intent next = Shadows.shadowOf(app).getNextStartedActivity(); next != null;
                next = Shadows.shadowOf(app).getNextStartedActivity()) {
            if (next.getComponent() != null && CrashReportActivity.class.getName().equals(next.getComponent().getClassName())
                    && String.valueOf(next.getStringExtra(CrashReportActivity.EXTRA_ERROR)).contains("crash-cache")) {
                report = next;
            }
        }
        assertNotNull(report);

        CrashReportActivity screen = Robolectric.buildActivity(CrashReportActivity.class, report).setup().get();
        screen.findViewById(CrashIds.cleanCache).performClick();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);

        assertTrue(screen.isFinishing());
        assertFalse(prefs.getPath(), prefs.exists());
        assertFalse(database.getPath(), database.exists());
        assertFalse(nested.getPath(), nested.exists());
    }

    private static void crashesAreRecordedAndALoopOpensTheReportScreen(Application app) throws Exception {
        crashOnAThread("first crash-41");
        File record = recordOf("first crash-41");
        String text = new String(Files.readAllBytes(record.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("java stacktrace:"));
        assertTrue(text, text.contains("IllegalStateException: first crash-41"));

        // Six crashes off the main thread within ten minutes are a crash loop.
        for (int i = 2; i <= 6; i++) {
            crashOnAThread("crash-41 number " + i);
        }
        // The crash report screen opened with one of this test's crashes (crashes of other tests' threads in
        // the same JVM count toward the loop too, and an app started earlier may have left callbacks).
        List<String> errors = new ArrayList<>();
        for (Intent next = Shadows.shadowOf(app).getNextStartedActivity(); next != null;
                next = Shadows.shadowOf(app).getNextStartedActivity()) {
            if (next.getComponent() != null && CrashReportActivity.class.getName().equals(next.getComponent().getClassName())) {
                errors.add(next.getStringExtra(CrashReportActivity.EXTRA_ERROR));
            }
        }
        assertTrue(errors.toString(), errors.stream().anyMatch(error -> error != null && error.contains("crash-41")));
    }

    private static void crashOnAThread(String message) throws InterruptedException {
        Thread thread = new Thread(() -> {
            throw new IllegalStateException(message);
        });
        thread.start();
        thread.join();
    }

    /** The record that holds the message (the folder may hold older records too). */
    private static File recordOf(String message) throws Exception {
        File[] records = new File(TuyaCrash.INSTANCE.getLogDir())
                .listFiles((dir, name) -> name.endsWith(JavaCrashHandler.JAVA_SUFFIX));
        assertNotNull(records);
        for (File f : records) {
            if (new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).contains(message)) {
                return f;
            }
        }
        throw new AssertionError("no record of " + message);
    }
}
