package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.tencent.matrix.trace.core.AppMethodBeat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import unnamed.ViewIds;

/**
 * The sign-in flow's privacy notice: a notice to agree to (type 1) offers agree and disagree;
 * disagreeing opens the second confirmation with the same notice, whose "read it again" opens the
 * notice once more; agreeing closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyNoticeTest {

    @Before
    public void stopTrace() {
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
    }

    @After
    public void close() throws InterruptedException {
        StartApp.closeAll();
    }

    @Test
    public void disagreeingAsksAgainAndAgreeingCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent notice = new Intent().setClassName(app, "com.tuya.smart.login_privacy.activity.UserTipsActivity")
                .putExtra("notice title", "Privacy policy")
                .putExtra("Uri", "https://example.com/privacy")
                .putExtra("notice id", 7L)
                .putExtra("notice type", 1);
        Activity tips = StartApp.start(notice);
        assertEquals(View.GONE, tips.findViewById(ViewIds.text_confirm).getVisibility());
        tips.findViewById(ViewIds.tv_cancel).performClick();
        Intent confirm = shadowOf(tips).getNextStartedActivity();
        assertEquals("com.tuya.smart.login_privacy.activity.DisagreePrivacySecondConfirmActivity", confirm.getComponent().getClassName());
        assertEquals(7L, confirm.getLongExtra("notice id", -1));

        Activity second = StartApp.start(confirm);
        second.findViewById(ViewIds.tv_check_again).performClick();
        Intent again = shadowOf(second).getNextStartedActivity();
        assertEquals("com.tuya.smart.login_privacy.activity.UserTipsActivity", again.getComponent().getClassName());
        assertEquals("https://example.com/privacy", again.getStringExtra("Uri"));
        assertEquals(1, again.getIntExtra("notice type", -1));

        Activity reopened = StartApp.start(again);
        reopened.findViewById(ViewIds.tv_confirm).performClick();
        assertTrue(reopened.isFinishing());
    }
}
