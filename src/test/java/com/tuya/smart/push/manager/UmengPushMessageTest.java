package com.tuya.smart.push.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.calverex.smart.utils.ActivityStackUtil;
import com.tuya.smart.pushcenter.CommonRegister;
import com.tuya.smart.pushcenter.PushCenterPipeLine;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The Umeng push SDK's message service (the service RegisterChannels names to the SDK): a message's
 * custom push becomes a notification through the push centre, and a second push for the same
 * device within a minute is dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class UmengPushMessageTest {

    private static Intent message(String msgId, String title) throws Exception {
        String push = "thing://" + CommonRegister.MSG_TYPE + "?type=" + CommonRegister.MSG_TYPE + "&msgId=" + msgId
                + "&ct=" + Uri.encode(title) + "&cc=" + Uri.encode("Kitchen sensor") + "&devId=umengDev1";
        JSONObject body = new JSONObject().put("title", title).put("text", "Kitchen sensor").put("custom", push);
        JSONObject umessage = new JSONObject().put("msg_id", msgId).put("display_type", "custom").put("body", body);
        return new Intent().putExtra("body", umessage.toString());
    }

    @Test
    public void aUmengMessageBecomesANotificationOncePerDeviceAMinute() throws Exception {
        // the app in the background: screens that earlier tests left open are taken off the stack
        // (with one on top, the push centre shows its pop-up there instead of a notification)
        while (ActivityStackUtil.getTopActivity() != null) {
            ActivityStackUtil.onDestroyed(ActivityStackUtil.getTopActivity());
        }
        new PushCenterPipeLine().run();
        TuyaNotifyService service = Robolectric.buildService(TuyaNotifyService.class).get();
        Context context = RuntimeEnvironment.getApplication();
        service.onMessage(context, message("umeng1", "Smoke alarm"));
        service.onMessage(context, message("umeng2", "Smoke alarm again"));
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Smoke alarm", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
    }
}
