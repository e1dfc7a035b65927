/*
 * Looks up NotificationPermissionService by class name in MicroContext's service manager and calls
 * requestPermission twice on a Robolectric activity. The first call is made while notifications
 * are enabled and expects no permission request. The second is made after notifications are turned
 * off through the NotificationManager shadow and expects a POST_NOTIFICATIONS request on the same
 * activity.
 */
package com.tuya.smart.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;

import com.calverex.smart.api.MicroContext;
import com.tuya.smart.push.api.NotificationPermissionService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The notification permission service that the home screen asks at its start, found by its
 * service name: it asks for the permission only while the app may not post notifications.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationPermissionServiceTest {

    @Test
    public void thePermissionIsAskedOnlyWhileNotificationsAreOff() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        NotificationPermissionService service = (NotificationPermissionService) MicroContext.getServiceManager()
                .getService(NotificationPermissionService.class.getName());
        assertNotNull(service);
        ShadowActivity shadow = shadowOf(home);

        service.requestPermission(home);
        // The notification manager's shadow still reports notifications as enabled here, so the
        // service asks for nothing.
        assertNull(shadow.getLastRequestedPermission());

        NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only the shadow's state changes; the same service instance is asked again.
        shadowOf(manager).setNotificationsEnabled(false);
        service.requestPermission(home);
        // The first requested permission of the recorded request is the one checked.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadow.getLastRequestedPermission().requestedPermissions[0]);
    }
}
