/*
 * Checks that the manifest declares AiRecordingForegroundService, and that creating it through
 * Robolectric puts it in the foreground. Its notification's channel, title, text and ongoing flag
 * must match the service's channel constant and the expected English strings.
 */
package com.calverex.smart.earphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.Application;
import android.content.ComponentName;

import com.calverex.smart.earphone.enhance.notification.AiRecordingForegroundService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The AI recording service, as the manifest declares it, goes to the foreground with its ongoing
 * notification on its own channel, titled and worded from the module's strings.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordingNotificationTest {

    @Test
    public void theRecordingServicePostsItsOngoingNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // getServiceInfo throws NameNotFoundException when the manifest lacks the service, so a
        // missing declaration fails here before the assertion is reached.
        assertNotNull(app.getPackageManager().getServiceInfo(
                new ComponentName(app, AiRecordingForegroundService.class), 0));

        // setupService creates the service and runs only onCreate, so the notification checked
        // below comes from onCreate.
        AiRecordingForegroundService service = Robolectric.setupService(AiRecordingForegroundService.class);

        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals(AiRecordingForegroundService.NOTIFICATION_CHANNEL_ID, notification.getChannelId());
        assertEquals("AI recording", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Recording in progress", notification.extras.getString(Notification.EXTRA_TEXT));
        // The ongoing flag is one bit of flags, tested by masking.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
    }
}
