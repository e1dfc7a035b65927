/*
 * Drives the permission UI builder in two cases and records each listener callback, in order, as a
 * string in calls. When the camera permission is already granted, no tip dialog appears and the
 * granted and result callbacks both fire. When the tip is cancelled with its negative button, only
 * the dismiss listener is told: first of the negative click, then of the dismissal.
 */
package com.calverex.smart.permission.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.permission.ui.callback.PermissionUIDismissListener;
import com.calverex.smart.permission.ui.callback.PermissionUIListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ThingPermissionUITest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own activity and an empty
     * calls list.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private final List<String> calls = new ArrayList<>();

    /** A listener in a minified caller's form: only the short names. */
    private final PermissionUIListener shortListener = new PermissionUIListener() {
        @Override
        public void a(List<String> granted, boolean allGranted) {
            calls.add("granted " + granted + " " + allGranted);
        }

        @Override
        public void b(List<String> denied) {
            calls.add("denied " + denied);
        }

        @Override
        public void c(String[] permissions, int[] results) {
            // Any result other than a single PERMISSION_GRANTED fails the test from inside the
            // callback.
            assertArrayEquals(new int[]{PackageManager.PERMISSION_GRANTED}, results);
            calls.add("results " + permissions.length);
        }
    };

    @Test
    public void grantedPermissionsReachTheShortNamesWithoutATip() {
        // Granting through the application shadow makes the permission check pass before the
        // builder runs.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        new ThingPermissionUI.Builder(activity)
                .r(Manifest.permission.CAMERA)
                .setTip("The camera scans the code", true)
                .setPermissionListener(shortListener)
                .build()
                .request();

        // No alert dialog has been shown in this test, so the tip was skipped.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        // The granted callback comes before the results callback, and its all-granted flag is
        // true.
        assertEquals(List.of("granted [android.permission.CAMERA] true", "results 1"), calls);
    }

    @Test
    public void cancellingTheTipAsksNothingAndTellsBothNames() {
        new ThingPermissionUI.Builder(activity)
                .setPermissions(Manifest.permission.RECORD_AUDIO)
                .setTip("The microphone hears the music", true)
                .setPermissionListener(shortListener)
                .setDismissListener(new PermissionUIDismissListener() {
                    @Override
                    public void onNegativeClick() {
                        calls.add("negative");
                    }

                    @Override
                    public void onDismiss() {
                        calls.add("dismiss");
                    }
                })
                .build()
                .request();

        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(tip.isShowing());
        // performClick runs the button's handler directly; idling the main looper then runs
        // anything the click posted to the main thread before the check.
        tip.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();

        // Neither a nor b appears: cancelling the tip grants and denies nothing through the
        // permission listener.
        assertEquals(List.of("negative", "dismiss"), calls);
    }
}
