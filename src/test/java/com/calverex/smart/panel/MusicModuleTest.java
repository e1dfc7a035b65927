/*
 * Registers a content provider with one track under the media authority and binds MusicPlayService
 * through Robolectric. It also resumes a ReactApplicationContext with an activity before the music
 * module is made from the host's package list. The list call must answer once, with one track
 * whose name and author are the provider's title and artist. A playMusic call with an index past
 * the list's end must reach only the failure callback. tearDown ends the context's host.
 */
package com.calverex.smart.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;

import com.calverex.stencil.component.media.MusicPlayService;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.tuya.smart.rnplugin.tyrctmusicmanager.TYRCTMusicManager;
import com.tuya.smart.rnplugin.tyrctmusicmanager.TYRCTMusicManagerPackage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ReactPackageProvider;

/**
 * The panels' music module of the host's package list lists the phone's music through the bound
 * music service (the media store's tracks, title and artist) and, asked to play a track the list
 * doesn't hold, says so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.facebook.react.bridge", shadows = RouteGatewayModuleTest.JavaOnlyArguments.class)
public class MusicModuleTest {

    /**
     * Kept in a field so tearDown can end the host that the test resumed.
     */
    private ReactApplicationContext context;

    @After
    public void tearDown() {
        // Null when the test failed before making the context.
        if (context != null) {
            context.onHostDestroy();
        }
    }

    @Test
    public void theMusicListComesFromThePhonesMediaThroughTheService() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Registers Media under the authority "media", the media store's own, so the store's
        // queries reach it.
        Robolectric.setupContentProvider(Media.class, "media");
        MusicPlayService service = Robolectric.buildService(MusicPlayService.class).create().get();
        // Makes a bindService to MusicPlayService hand back this created service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicPlayService.class), service.onBind(null));

        context = new ReactApplicationContext(app);
        // Resumes the host with a set-up activity, so the module has a current activity.
        context.onHostResume(Robolectric.buildActivity(Activity.class).setup().get());
        TYRCTMusicManager music = null;
        // Keeps the last music package found, and the cast fails if that package's first module is
        // of another type.
        for (ReactPackage reactPackage : ReactPackageProvider.getPackages(app)) {
            if (reactPackage instanceof TYRCTMusicManagerPackage) {
                music = (TYRCTMusicManager) reactPackage.createNativeModules(context).get(0);
            }
        }
        assertNotNull(music);
        // initialize() runs before any call, as React Native does for a native module.
        music.initialize();

        // A copy-on-write list, since callbacks may add to it from a thread other than the test's.
        List<Object> lists = new CopyOnWriteArrayList<>();
        music.getMusicList(args -> lists.add(args[0]), args -> lists.add("failed"));
        // Runs the main looper's pending tasks, where the list answer is delivered; the count
        // below checks that it came once.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, lists.size());
        // The answer is a map whose "data" array holds the tracks.
        ReadableArray tracks = ((ReadableMap) lists.get(0)).getArray("data");
        assertEquals(1, tracks.size());
        assertEquals("Night Drive", tracks.getMap(0).getString("name"));
        assertEquals("The Lamps", tracks.getMap(0).getString("author"));

        // the list holds one track: a second one is refused
        List<Object> answers = new CopyOnWriteArrayList<>();
        // Index 2 while one track is held; the failure callback gets the message as a string that
        // carries its own quotes.
        music.playMusic(com.facebook.react.bridge.JavaOnlyMap.of("itemIndex", 2),
                args -> answers.add("played"), args -> answers.add(args[0]));
        assertEquals(List.of("\"index is not exit\""), answers);
    }

    /** The phone's media store holding one music track. */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            // True marks the provider as ready to take queries.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The cursor takes the caller's projection, and the row's three values go in the order
            // title, artist, path. MatrixCursor throws if the projection doesn't have exactly
            // three columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"Night Drive", "The Lamps", "/sdcard/Music/night_drive.mp3"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // No type is given, and insert, delete and update below change nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
