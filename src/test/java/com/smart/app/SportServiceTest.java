/*
 * Drives SportService under Robolectric in two tests that each set up the launcher agent on the
 * Robolectric application first. The first starts the service with a JSON sport request extra and
 * checks its foreground notification. It then posts a pause event on the SDK event bus and checks
 * that the service has left the foreground. The second reads MessagePushImpl's device listener by
 * reflection, reports the watch offline, and checks that SportService is the one service stopped.
 * The shared controller field lets tearDown destroy the service whichever assertion fails.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.calverex.smart.android.base.FenriRaSdk;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.messagepush.api.bean.SportStatusEvent;
import com.calverex.smart.messagepush.impl.MessagePushImpl;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.messagepush.sport.SportService;
import com.calverex.smart.messagepush.utils.NotificationUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

/**
 * The message push's sport service (in the manifest): a watch's sport request puts the sport's
 * ongoing notification in the foreground, and a pause told on the SDK's event bus takes it down; a
 * watch that the message push sees go offline has its sport stopped by SportManagerService (the
 * services table's SportManagerServiceImpl).
 */
@RunWith(RobolectricTestRunner.class)
public class SportServiceTest {
    /**
     * Assigned only by the first test, so it stays null in the offline test, which never builds
     * the service.
     */
    private ServiceController<SportService> service;

    @After
    public void tearDown() {
        // Null when no service was built, or when building it threw before the assignment.
        if (service != null) {
            service.destroy();
        }
    }

    @Test
    public void aSportRequestShowsTheSportsNotificationUntilThePause() {
        Application app = RuntimeEnvironment.getApplication();
        LauncherApplicationAgent.getInstance().init(app);
        // Granted up front so the service's move to the foreground is not refused for missing
        // permissions.
        shadowOf(app).grantPermissions(Manifest.permission.FOREGROUND_SERVICE,
                Manifest.permission.FOREGROUND_SERVICE_LOCATION);
        // The request travels as a JSON string under the "sportRequest" extra; its exerciseString
        // is what the notification title is checked against below.
        Intent intent = new Intent(app, SportService.class)
                .putExtra("sportRequest", "{\"devId\":\"watch9\",\"exerciseString\":\"Outdoor run\","
                        + "\"locationString\":\"0.00 km\"}");
        // create() and startCommand(0, 1) run onCreate and then onStartCommand with flags 0 and
        // start id 1, both synchronously on the test thread.
        service = Robolectric.buildService(SportService.class, intent).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A null here means nothing was posted under NotificationUtils' fixed id.
        Notification shown = shadowOf(manager).getNotification(NotificationUtils.NOTIFICATION_ID);
        assertNotNull("SportService.onStartCommand showed no sport notification", shown);
        assertEquals("Outdoor run", shadowOf(shown).getContentTitle().toString());
        // The foreground id equals the notification's id, so the notification came through
        // startForeground and not only a plain notify.
        assertEquals(NotificationUtils.NOTIFICATION_ID, shadowOf(service.get()).getLastForegroundNotificationId());

        // The event's device id matches the request's devId "watch9".
        FenriRaSdk.getEventBus().post(new SportStatusEvent("watch9", SportStatusEvent.SportStatus.PAUSE));
        assertEquals("the pause on the event bus left the sport service in the foreground",
                true, shadowOf(service.get()).isForegroundStopped());
    }

    @Test
    public void aWatchGoingOfflineStopsTheSportService() {
        Application app = RuntimeEnvironment.getApplication();
        LauncherApplicationAgent.getInstance().init(app);
        shadowOf(app).clearStartedServices();
        // Each call pops one stopped-service intent, so draining until null leaves only the stops
        // this test causes.
        while (shadowOf(app).getNextStoppedService() != null) {
            // drop what earlier tests stopped
        }
        // devListener is a private field, so it is read by reflection from a fresh
        // MessagePushImpl.
        IDevListener devices = ReflectionHelpers.getField(new MessagePushImpl(), "devListener");
        // false reports watch9 as offline.
        devices.onStatusChanged("watch9", false);

        Intent stopped = shadowOf(app).getNextStoppedService();
        assertNotNull("MessagePushImpl's offline watch (onStatusChanged false -> SportManagerService"
                + ".onDeviceOffline) stopped no service", stopped);
        assertEquals(SportService.class.getName(), stopped.getComponent().getClassName());
        // A second stopped intent would mean more than one service was stopped.
        assertNull(shadowOf(app).getNextStoppedService());
    }
}
