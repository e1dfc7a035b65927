package com.tuya.smart.fcmpush.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * An FCM message: the manifest's messaging service receives it, and its link (through the FCM
 * manager) reaches the push center, which posts it as a system notification.
 */
@RunWith(RobolectricTestRunner.class)
public class FcmMessageTest {

    @Test
    public void anFcmMessageBecomesANotification() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        List<ResolveInfo> receivers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(RuntimeEnvironment.getApplication().getPackageName()), 0);
        assertEquals(1, receivers.size());
        assertEquals(TuyaFcmListenerService.class.getName(), receivers.get(0).serviceInfo.name);

        TuyaFcmListenerService service = Robolectric.buildService(TuyaFcmListenerService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("link", "thing://message?msgId=fcm41&ct=Leak%20alarm&cc=Water%20under%20the%20sink")
                .build());
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Leak alarm", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
    }
}
