/*
 * Exercises the push centre service looked up in MicroContext by the PushCenterService class name,
 * through three entry points: showPopWindow, parseTuyaPushBean and parsePushAlarmBean. Results are
 * read back from Robolectric shadows: the latest popup window, the NotificationManager's posted
 * notifications, and the next started activity. Notification tests first run PushCenterPipeLine
 * and then idle the main looper, because the outcome only shows after queued main-thread work
 * runs. Each test begins with the activity stack emptied, so the screen in front is only what the
 * test itself builds.
 */
package com.tuya.smart.pushcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calverex.smart.android.push.bean.PushAlarmBean;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.PushCenterService;
import com.calverex.smart.pushcenter.R;
import com.calverex.smart.sdk.bean.push.ThingPushBean;
import com.calverex.smart.utils.ActivityStackUtil;
import com.tuya.smart.pushcenter.view.PushAlarmActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The push centre, found by its service name: a message pops up over the screen in front, a
 * cloud push becomes a system notification once the start-up step has registered the common
 * message type, and a security alarm opens the alarm screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PushCenterTest {

    @Before
    public void noScreenOpen() {
        // screens that earlier tests in this sandbox left on the app's stack are taken off it
        while (ActivityStackUtil.getTopActivity() != null) {
            // The loop ends only once onDestroyed has taken each top activity off the stack and
            // getTopActivity returns null.
            ActivityStackUtil.onDestroyed(ActivityStackUtil.getTopActivity());
        }
    }

    private static PushCenterService service() {
        // Fails the test at once, with an assertion, when nothing is registered under that name,
        // instead of a NullPointerException on first use.
        PushCenterService service = MicroContext.getService(PushCenterService.class.getName());
        assertNotNull(service);
        return service;
    }

    @Test
    public void aMessagePopsUpOverTheScreenInFront() {
        // Starts an activity so there is a screen in front for the popup to show over.
        Robolectric.buildActivity(Activity.class).setup();
        service().showPopWindow("Front door", "The door was opened");
        // Runs the main-thread work queued by showPopWindow before the latest popup is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        // The title view is found in the popup's own content view by its layout id.
        TextView title = popup.getContentView().findViewById(R.id.tv_push_title);
        assertEquals("Front door", title.getText().toString());
    }

    @Test
    public void aCloudPushBecomesASystemNotification() {
        // Must run before parseTuyaPushBean so that the push's type, CommonRegister.MSG_TYPE, is
        // registered with the push centre.
        new PushCenterPipeLine().run();
        ThingPushBean push = new ThingPushBean();
        push.setMsgId("m1");
        push.setT("1700000000");
        ThingPushBean.Notification notification = new ThingPushBean.Notification();
        notification.setCt("Smoke alarm");
        notification.setCc("Kitchen sensor");
        notification.setSound("doorbell");
        ThingPushBean.Extra extra = new ThingPushBean.Extra();
        // The extra's type picks the common spec registered above; the link is what the
        // notification opens.
        extra.setType(CommonRegister.MSG_TYPE);
        extra.setLink("thing://messageCenter");
        notification.setExtra(extra);
        push.setNotification(notification);

        service().parseTuyaPushBean(push);
        // Lets queued main-thread work post the notification before the manager's shadow is
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // One push sent, so exactly one notification is expected.
        assertEquals(1, posted.size());
        assertEquals("Smoke alarm", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        // the door bell's sound goes on its channel
        assertEquals("push_doorbell", posted.get(0).getChannelId());
    }

    @Test
    public void aCloudPushWithoutAnExtraStillBecomesASystemNotification() {
        // Same start-up step as the test above, but this push carries no Extra, so no type or link
        // reaches the parser.
        new PushCenterPipeLine().run();
        ThingPushBean push = new ThingPushBean();
        push.setMsgId("m2");
        push.setT("1700000001");
        ThingPushBean.Notification notification = new ThingPushBean.Notification();
        notification.setCt("Welcome home");
        notification.setCc("Your hub is online");
        // a plain announcement: no link, type or device
        push.setNotification(notification);

        service().parseTuyaPushBean(push);
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // The announcement is still posted once, with its ct value as the notification title.
        assertEquals(1, posted.size());
        assertEquals("Welcome home", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void aSecurityAlarmOpensTheAlarmScreen() {
        // The alarm's data is a plain map: its bizType value selects the alarm screen, and title
        // and devId come out as extras of the Intent that opens it.
        Map<String, Object> datas = new HashMap<>();
        datas.put("bizType", "securityMsg");
        datas.put("title", "Intruder");
        datas.put("devId", "dev1");
        PushAlarmBean alarm = new PushAlarmBean();
        alarm.setDatas(datas);

        service().parsePushAlarmBean(alarm);
        // No activity is built here, so the started Intent is read from the application's shadow.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(PushAlarmActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Intruder", opened.getStringExtra("title"));
        assertEquals("dev1", opened.getStringExtra("devId"));
    }
}
