/*
 * Robolectric test that the shortcut service found by interface name can pin a device shortcut. It
 * builds an AppCompatActivity and asks the service's factory for the plug-in of type 1. It then
 * creates a shortcut for device id lamp7 with an 8 by 8 bitmap icon and a view intent aimed at the
 * app's own package. Finally it reads Robolectric's ShortcutManager to check that exactly one
 * pinned shortcut exists with that id and label. The activity is destroyed in finally even when an
 * assertion fails.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.shortcut.api.AbsShortcutService;
import com.tuya.smart.commonbiz.shortcut.api.IShortcutPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import unnamed.DeviceShortcutParams;

/**
 * A device's shortcut pinned through the shortcut service (AbsShortcutService, thing_services.properties):
 * its device plug-in asks the launcher (Robolectric's ShortcutManager) to pin it.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceShortcutPinTest {

    @Test
    @SuppressWarnings("unchecked")
    public void aDevicesShortcutIsPinnedThroughTheService() {
        AbsShortcutService service = MicroServiceManager.getInstance().findServiceByInterface(AbsShortcutService.class.getName());
        assertNotNull("findServiceByInterface(AbsShortcutService) gave no service", service);
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        try {
            AppCompatActivity activity = controller.get();
            IShortcutPlugin plugin = service.factory(activity, 1);
            assertNotNull("factory(type 1) gave no device plug-in", plugin);
            Intent open = new Intent(Intent.ACTION_VIEW).setPackage(activity.getPackageName());
            // The bitmap only has to exist; neither its size nor its pixels are checked.
            DeviceShortcutParams params = new DeviceShortcutParams(activity, "lamp7", "Lamp", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), open);
            assertTrue("createShortcut(lamp7) was refused", plugin.createShortcut(activity, params));
            // Idling runs any work the plug-in posted to the main thread before the pinned list is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            List<ShortcutInfo> pinned = activity.getSystemService(ShortcutManager.class).getPinnedShortcuts();
            // Exactly one pinned shortcut is expected, so a duplicate or a leftover shortcut would
            // fail the test.
            assertEquals("pinned shortcuts after createShortcut(lamp7)", 1, pinned.size());
            assertEquals("lamp7", pinned.get(0).getId());
            assertEquals("Lamp", pinned.get(0).getShortLabel().toString());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
