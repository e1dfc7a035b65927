/*
 * Checks that a rung local alarm reaches the alarm receiver named in the manifest, shows a
 * notification and reaches the alarm center, while an alarm that rang a minute earlier does
 * neither. A user is saved first and the network is switched off. Each alarm is a JSON string that
 * travels as the broadcast's action. The stale alarm goes first, so the alarm center's live data
 * is still null when it is checked. The teardown then removes the user and clears that live data
 * again, so the next test starts signed out and empty.
 */
package com.tuya.smart.rnplugin.tyrctlocalalarmmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.tuya.smart.rnplugin.tyrctlocalalarmmanager.alarm.bean.AlarmBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AlarmCenter;

/**
 * A rung local alarm, sent to the manifest's LocalAlarmReceiver as the program's alarm would send
 * it, shows its notification (through NotifyPanelReceiver) and reaches the alarm center; an alarm
 * that rang long ago shows nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalAlarmReceiverTest {

    /**
     * Runs after each test and resets the two shared singletons the test wrote to.
     */
    @After
    public void signOut() {
        ThingUserManager.getInstance().removeUser();
        // The stale-alarm check relies on this value being null; without the reset, a dispatch
        // left over from an earlier test would make that check fail.
        AlarmCenter.getInstance().getAlarmLiveData().setValue(null);
    }

    @Test
    public void aRungAlarmIsNotifiedAndDispatchedAndAStaleOneIsNot() {
        Application app = RuntimeEnvironment.getApplication();
        User user = new User();
        user.setSid("alarm-sid");
        user.setUid("alarm-uid");
        // Receiving an alarm is expected to need a signed-in user, and the assertion below
        // confirms that saveUser alone gives one.
        ThingUserManager.getInstance().saveUser(user);
        assertTrue("isLogin() is false after saveUser", ThingHomeSdk.getUserInstance().isLogin());
        // Sets the active network to null, so the receiver handles both alarms as if the device
        // has no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // Sixty seconds in the past; the receiver must treat this as too old to announce.
        String stale = alarm("dev-1", System.currentTimeMillis() - 60_000);
        ring(app, stale);
        assertEquals("an alarm that rang a minute ago was notified", 0,
                shadowOf(notifications).getAllNotifications().size());
        assertNull("an alarm that rang a minute ago was dispatched",
                AlarmCenter.getInstance().getAlarmLiveData().getValue());

        // Only one second old, so it counts as a fresh ring. The same device id lets the
        // dispatched bean be matched by bizId.
        String fresh = alarm("dev-1", System.currentTimeMillis() - 1_000);
        ring(app, fresh);
        AlarmBean dispatched = AlarmCenter.getInstance().getAlarmLiveData().getValue();
        assertNotNull("the rung alarm was not dispatched", dispatched);
        assertEquals("dev-1", dispatched.getBizId());
        // The notification id is the hash of the alarm's JSON text, which is also the intent
        // action, so the same string finds the notification.
        Notification shown = shadowOf(notifications).getNotification(fresh.hashCode());
        assertNotNull("the rung alarm shows no notification", shown);
        assertEquals("Wake dev-1", shadowOf(shown).getContentTitle().toString());
    }

    /**
     * Builds the alarm JSON the receiver parses. isPush 1 and isPause 0 make it an active alarm
     * that should be shown, and the title is "Wake " plus the device id, which the content-title
     * check expects.
     */
    private static String alarm(String devId, long notifyTime) {
        JSONObject alarm = new JSONObject();
        alarm.put("bizId", devId);
        alarm.put("title", "Wake " + devId);
        alarm.put("notifyTime", notifyTime);
        alarm.put("isPush", 1);
        alarm.put("isPause", 0);
        return alarm.toJSONString();
    }

    private static void ring(Application app, String alarm) {
        // The whole JSON string is the intent action, and the receiver reads the alarm back from
        // it.
        Intent intent = new Intent(alarm);
        // An explicit component sends the broadcast only to this receiver, and by class name,
        // without compiling against it.
        intent.setComponent(new ComponentName(app,
                "com.tuya.smart.rnplugin.tyrctlocalalarmmanager.alarm.receiver.LocalAlarmReceiver"));
        app.sendBroadcast(intent);
        // The broadcast and any work the receiver posts run on the main looper, and they run only
        // when it is idled, so this must come before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
