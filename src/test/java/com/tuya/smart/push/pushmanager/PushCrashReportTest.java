package com.tuya.smart.push.pushmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.robolectric.RuntimeEnvironment;

import com.calverex.smart.api.MicroContext;
import com.tuya.smart.push.api.PushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * A push error reaches Bugly's SDK through the crash report service that the push manager looks
 * up by name. Nothing in the app starts Bugly, so its SDK
 * answers each post with its not-started warning.
 */
@RunWith(RobolectricTestRunner.class)
public class PushCrashReportTest {

    @Test
    public void pushErrorsAndTokensArePostedToBugly() {
        PushService push = (PushService) MicroContext.getServiceManager().getService(PushService.class.getName());
        assertNotNull(push);
        ShadowLog.clear();

        push.onError(RuntimeEnvironment.getApplication(), new IllegalStateException("no channel"));
        push.onTokenReceived(RuntimeEnvironment.getApplication(), "token-1");

        List<ShadowLog.LogItem> posts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CrashReport")) {
            if (item.msg != null && item.msg.startsWith("CrashReport has not been initialed")) {
                posts.add(item);
            }
        }
        assertEquals("Bugly's answers: " + ShadowLog.getLogs(), 2, posts.size());
    }
}
