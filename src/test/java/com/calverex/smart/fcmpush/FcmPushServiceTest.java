/*
 * Looks the FCM push service up by interface name after the launcher init, then checks three paths
 * in order: fetching a token without Play services, reading a push from an intent, and handing a
 * push to the push center's interceptors.
 */
package com.calverex.smart.fcmpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.bean.PushBean;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.push.api.FcmPushService;
import com.google.android.gms.common.ConnectionResult;
import com.tuya.smart.api.IPushJumpInterceptionCallBack;
import com.tuya.smart.pushcenter.action.TuyaPushJumpProcesser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The FCM push service, found by its service name: with no Play services here it answers no token,
 * and a push that opens the app is read from its link and handed to the push center.
 */
@RunWith(RobolectricTestRunner.class)
public class FcmPushServiceTest {

    @Test
    public void noTokenWithoutPlayServicesAndAPushReachesThePushCenter() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        FcmPushService fcm = MicroContext.findServiceByInterface(FcmPushService.class.getName());
        // Robolectric offers no Play services, so the availability check must answer something
        // other than SUCCESS.
        assertNotEquals(ConnectionResult.SUCCESS, fcm.isPlayServicesAvailable(RuntimeEnvironment.getApplication()));
        final List<String> tokens = new ArrayList<>();
        // The list is checked right after the call with no looper idle, so the callback must run
        // once before fetchToken returns; String.valueOf turns a null token into "null".
        fcm.fetchToken(token -> tokens.add(String.valueOf(token)));
        assertEquals(1, tokens.size());
        assertEquals("null", tokens.get(0));

        // An intent with only skipContent yields null; the link extra is what is read, its host
        // giving c and its msgId query giving the id.
        assertNull(fcm.parsePushIntent(new Intent().putExtra("skipContent", "thing://alarm?msgId=f0")));
        PushBean push = fcm.parsePushIntent(new Intent().putExtra("link", "thing://alarm?msgId=f1"));
        assertEquals("alarm", push.getC());
        assertEquals("f1", push.getMsgId());

        final List<PushBean> reached = new ArrayList<>();
        IPushJumpInterceptionCallBack interceptor = bean -> reached.add(bean);
        // The interceptor goes on a shared singleton, so the finally block takes it off even when
        // an assertion fails.
        TuyaPushJumpProcesser.getInstance().addInterceptor(interceptor);
        try {
            fcm.dispatchPushBean(push);
            assertEquals(1, reached.size());
            // Identity check: the very PushBean handed in reaches the interceptor.
            assertTrue(reached.get(0) == push);
        } finally {
            TuyaPushJumpProcesser.getInstance().getInterceptionCallBacks().remove(interceptor);
        }
    }
}
