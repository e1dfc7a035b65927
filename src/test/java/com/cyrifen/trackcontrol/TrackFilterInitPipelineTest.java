package com.cyrifen.trackcontrol;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.cyrifen.trackcontrol.jsplugin.JsTrackControlPlugin;
import com.smart.app.SignInTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import cloud.CloudServer;

/**
 * The track control step of the agreement scenario (the pipeline table's user-agreement stage)
 * reads the user's data analysis and marketing switches, which the event filter and the web pages
 * read. Signed out, its config calls (they need a session) are refused before they leave, and the
 * config pull that its switch reading queues (no session needed) is answered: the app is not sent
 * to sign in.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackFilterInitPipelineTest {
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        // an earlier test's calls end (and their answers are handled) before this one's start
        SignInTest.endCalls();
        cloud = new CloudServer(0);
        cloud.start();
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        ThingUserManager.getInstance().removeUser();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        agreement(false);
    }

    @After
    public void stopCloud() throws InterruptedException {
        SignInTest.endCalls();
        cloud.stop();
        FenriRaNetWork.setServiceHostUrl(null);
        agreement(false);
    }

    /** The agreement is process-wide state: each run starts from a fresh install's. */
    private static void agreement(boolean given) {
        ReflectionHelpers.setStaticField(UserAgreeScenarioType.class, "started", given);
        ReflectionHelpers.setStaticField(UserAgreeScenarioType.class, "agreed", given);
    }

    /** Agrees to the terms and waits until the pages read the switches given. */
    private static void agreeAndWaitFor(boolean analysis, boolean promotion) throws InterruptedException {
        UserAgreeScenarioType.startUserAgree();
        JSONObject status = null;
        for (int i = 0; i < 250; i++) {
            status = JSON.parseObject((String) new JsTrackControlPlugin(null).switchStatus(null));
            if (status.getBooleanValue("analysis") == analysis && status.getBooleanValue("promotion") == promotion) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        throw new AssertionError("switches not read: " + status);
    }

    @Test
    public void theAgreementStepReadsTheSwitchesThatTheFilterAndThePagesUseAndAsksNoSignIn() throws Exception {
        PreferencesUtil.set("dataAuthorization", 0);
        PreferencesUtil.set("marketingPush", 1);
        agreeAndWaitFor(false, true);
        TrackControlFilter filter = new TrackControlFilter();
        assertFalse(filter.isEventAllowed("home_page_view"));

        agreement(false);
        PreferencesUtil.set("dataAuthorization", 1);
        PreferencesUtil.set("marketingPush", 0);
        agreeAndWaitFor(true, false);
        assertTrue(filter.isEventAllowed("home_page_view"));
        // on the block list: never recorded
        assertFalse(filter.isEventAllowed("c0430632c2629824f8f6f5ed7db11287"));

        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 10; i++) {
            SignInTest.endCalls();
            Thread.sleep(20);
        }
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
