/*
 * Builds the public module from the host's package list and drives two of its bridge methods
 * against a resumed activity. moduleOf initialises the launcher, picks the module out of the list
 * and checks its name. Each test then resumes the context with a fresh activity and makes its
 * calls inside try. In finally it tears down the context and the activity and withdraws any
 * granted permission, leaving the shared Application as it found it. Answers arrive through
 * callbacks and are checked only after that cleanup.
 */
package com.calverex.smart.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.ReactApplicationContext;
import com.tuya.smart.rnplugin.tyrctpublicmanager.TYRCTPublicManager;
import com.tuya.smart.rnplugin.tyrctpublicmanager.TYRCTPublicManagerPackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.ReactPackageProvider;

/**
 * The public module of the host's package list tells a panel whether the app may read the phone's
 * location: 0 before the permission is granted, 1 after; a type it doesn't know answers 0. Its bottom list shows
 * a panel's choices, the current one marked, and hands back the one tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicModuleTest {

    private static TYRCTPublicManager moduleOf(Application app, ReactApplicationContext context) {
        // The launcher is initialised before the package list is read, once per test.
        LauncherApplicationAgent.getInstance().init(app);
        TYRCTPublicManager module = null;
        // The last public-manager package in the list supplies the module; if there is none,
        // module stays null and the assert below fails.
        for (ReactPackage reactPackage : ReactPackageProvider.getPackages(app)) {
            if (reactPackage instanceof TYRCTPublicManagerPackage) {
                module = (TYRCTPublicManager) reactPackage.createNativeModules(context).get(0);
            }
        }
        assertNotNull("the package list holds no public module", module);
        assertEquals("TYRCTPublicManager", module.getName());
        return module;
    }

    @Test
    public void theBottomListHandsBackTheTappedChoice() {
        Application app = RuntimeEnvironment.getApplication();
        ReactApplicationContext context = new ReactApplicationContext(app);
        TYRCTPublicManager module = moduleOf(app, context);
        ActivityController<Activity> panel = Robolectric.buildActivity(Activity.class).setup();
        // The dialog is shown on the context's current activity, so the context is resumed before
        // the call.
        context.onHostResume(panel.get());
        List<Object> answers = new ArrayList<>();
        try {
            module.bottomListDialog(JavaOnlyArray.of("low", "high"), "high", args -> answers.add(args[0]));
            // Takes the most recent dialog Robolectric saw shown; null means the call showed none.
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertNotNull("bottomListDialog showed no dialog", dialog);
            ListView list = dialog.findViewById(unnamed.IdRes.list_view);
            assertEquals(2, list.getAdapter().getCount());
            // Row 1 holds high, the current choice passed in, so its text is the bold one.
            TextView high = (TextView) list.getAdapter().getView(1, null, list);
            assertEquals("the selected row is bold", android.graphics.Typeface.BOLD, high.getTypeface().getStyle());
            // Tapping row 0 hands back low and dismisses the dialog.
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            assertFalse("the dialog stays after a tap", dialog.isShowing());
        } finally {
            context.onHostDestroy();
            panel.pause().stop().destroy();
        }
        assertEquals("bottomListDialog's answer", List.of("low"), answers);
    }

    @Test
    public void theLocationPermissionIsToldAsItStands() {
        Application app = RuntimeEnvironment.getApplication();
        ReactApplicationContext context = new ReactApplicationContext(app);
        TYRCTPublicManager module = moduleOf(app, context);

        ActivityController<Activity> panel = Robolectric.buildActivity(Activity.class).setup();
        context.onHostResume(panel.get());
        List<Object> answers = new ArrayList<>();
        try {
            module.getAuthorizationStatus("location", args -> answers.add(args[0]));
            // Granting fine location on the Application's shadow turns the next answer from 0 to
            // 1.
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            module.getAuthorizationStatus("location", args -> answers.add(args[0]));
            module.getAuthorizationStatus("scope.unknown", args -> answers.add(args[0]));
        } finally {
            // Denied again in finally so the grant does not carry over to other tests that use the
            // same Application.
            shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            context.onHostDestroy();
            panel.pause().stop().destroy();
        }
        assertEquals("getAuthorizationStatus(location) before and after the grant, then of an unknown type",
                List.of(0, 1, 0), answers);
    }
}
