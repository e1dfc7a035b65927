/*
 * Starts the privacy screens of the sign-in flow directly by class name with extras. It checks
 * their buttons through the intents, finishing state and result codes they leave. stopTrace starts
 * a CloudServer and makes it the service host before any screen opens. close shuts the screens,
 * ends SignInTest's calls and stops the server, so each test is independent.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.login.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import cloud.CloudServer;
import unnamed.ViewIds;

/**
 * The sign-in flow's privacy notice: a notice to agree to (type 1) offers agree and disagree;
 * disagreeing opens the second confirmation with the same notice, whose "read it again" opens the
 * notice once more; agreeing closes it. The sign-out notice shows its texts and only its button
 * closes it; the privacy guide tells its caller agree or disagree (back is disagree).
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyNoticeTest {

    private CloudServer cloud;

    @Before
    public void stopTrace() throws Exception {
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
        // the screens ask the cloud (the web white list, the privacy guide's links): its stand-in answers
        cloud = new CloudServer(0);
        cloud.start();
        FenriRaNetWork.setServiceHostUrl(cloud.url());
    }

    @After
    public void close() throws InterruptedException {
        StartApp.closeAll();
        // Outstanding calls are ended before the server they talk to stops.
        SignInTest.endCalls();
        cloud.stop();
        FenriRaNetWork.setServiceHostUrl(null);
    }

    @Test
    public void disagreeingAsksAgainAndAgreeingCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The extras use the string keys the screens read; with notice type 1 the single
        // text_confirm button is expected gone.
        Intent notice = new Intent().setClassName(app, "com.tuya.smart.login_privacy.activity.UserTipsActivity")
                .putExtra("notice title", "Privacy policy")
                .putExtra("Uri", "https://example.com/privacy")
                .putExtra("notice id", 7L)
                .putExtra("notice type", 1);
        Activity tips = StartApp.start(notice);
        assertEquals(View.GONE, tips.findViewById(ViewIds.text_confirm).getVisibility());
        tips.findViewById(ViewIds.tv_cancel).performClick();
        // Disagreeing starts the confirmation instead of finishing, and notice id 7 must travel
        // with it.
        Intent confirm = shadowOf(tips).getNextStartedActivity();
        assertEquals("com.tuya.smart.login_privacy.activity.DisagreePrivacySecondConfirmActivity", confirm.getComponent().getClassName());
        assertEquals(7L, confirm.getLongExtra("notice id", -1));

        Activity second = StartApp.start(confirm);
        second.findViewById(ViewIds.tv_check_again).performClick();
        // Reading again starts the tips screen with the same address and type, so the disagree
        // cycle can repeat.
        Intent again = shadowOf(second).getNextStartedActivity();
        assertEquals("com.tuya.smart.login_privacy.activity.UserTipsActivity", again.getComponent().getClassName());
        assertEquals("https://example.com/privacy", again.getStringExtra("Uri"));
        assertEquals(1, again.getIntExtra("notice type", -1));

        Activity reopened = StartApp.start(again);
        reopened.findViewById(ViewIds.tv_confirm).performClick();
        assertTrue(reopened.isFinishing());
    }

    @Test
    public void theSignOutNoticeShowsItsTextsAndOnlyItsButtonClosesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity notice = StartApp.start(new Intent().setClassName(app, "com.tuya.smart.login_privacy.activity.LogoutNoticeTipsActivity")
                .putExtra("notice title", "Signed out")
                .putExtra("notice content", "The account signed in on another phone")
                .putExtra("notice button text", "I see"));
        assertEquals("Signed out", ((TextView) notice.findViewById(ViewIds.tv_title)).getText().toString());
        assertEquals("The account signed in on another phone", ((TextView) notice.findViewById(ViewIds.tv_tips_content)).getText().toString());
        TextView button = notice.findViewById(ViewIds.text_confirm);
        assertEquals("I see", button.getText().toString());
        // onKeyDown returning true means back was consumed; the screen stays open.
        assertTrue(notice.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(notice.isFinishing());
        button.performClick();
        assertTrue(notice.isFinishing());
    }

    @Test
    public void thePrivacyGuideTellsItsCallerAgreeOrDisagree() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent open = new Intent().setClassName(app, "com.tuya.smart.login.base.activity.PrivacyGuideActivity");
        Activity guide = StartApp.start(open);
        guide.findViewById(R.id.btn_agree).performClick();
        assertTrue(guide.isFinishing());
        // Agreeing finishes with result code 2; back, below, finishes with 1.
        assertEquals(2, shadowOf(guide).getResultCode());

        // The same intent starts a fresh instance for the back case.
        Activity again = StartApp.start(open);
        again.onBackPressed();
        assertTrue(again.isFinishing());
        assertEquals(1, shadowOf(again).getResultCode());
    }
}
