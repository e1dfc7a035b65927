package com.tuya.smart.fcmpush.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.google.firebase.messaging.RemoteMessage;
import com.tuya.smart.pushcenter.parser.MessageFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * An FCM message: the manifest's messaging service receives it, and its link (through the FCM
 * manager) reaches the push center on the FCM channel.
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
        try {
            service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                    .addData("link", "thing://message?msgId=fcm41&ct=Leak%20alarm&cc=Water%20under%20the%20sink")
                    .build());
            shadowOf(Looper.getMainLooper()).idle();

            // the push center took it in on the FCM channel (and shows it: a notification, or a
            // pop-up while the app is in front)
            List<String> received = new ArrayList<>();
            for (Map<String, String> message : MessageFilter.msgList) {
                received.add(message.get(MessageFilter.MSG_KEY) + "@" + message.get(MessageFilter.CHANNEL_KEY));
            }
            assertTrue(received.toString(), received.contains("fcm41@fcm"));
        } finally {
            MessageFilter.msgList.removeIf(message -> "fcm41".equals(message.get(MessageFilter.MSG_KEY)));
        }
    }
}
