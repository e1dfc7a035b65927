/*
 * Checks that a panel's texts are fetched ahead of time and kept, against a local cloud server.
 * setUp points the network layer at that server and opens a session for a newly registered
 * account. The test publishes texts for product pid1 and looks up the update service through the
 * micro-service manager. It then asks the service to update and polls until the texts are kept.
 * The needsUpdate checks before and after show that the fetch is what changes the answer.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.panel.download.I18NLoadManager;
import com.calverex.smart.panelcaller.api.AbsPanelSilentUpdateService;
import com.calverex.smart.panelcaller.api.IPanelSilentUpdateService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cloud.CloudServer;

/**
 * The panels' ahead-of-time fetching, looked up as the open-page plug-in's preloadPanel looks it
 * up: a product's texts of a newer i18n time are fetched from the cloud and kept for its panel.
 */
@RunWith(RobolectricTestRunner.class)
public class PanelSilentUpdateTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0);
        // The server is started before its url() is read into the property that the network layer
        // uses to reach the cloud.
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // Registers a fresh account and uses its sid as the session, so the update call below runs
        // for a signed-in user.
        FenriRaNetWork.setSession(HomeDeviceListTest.call("thing.m.user.email.register", 0,
                "email", "silent@example.com", "passwd", "secret").getString("sid"));
    }

    @After
    public void tearDown() {
        cloud.stop();
        // Clearing the property and the session keeps one test's server and account from carrying
        // into the next test in the same JVM.
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    @Test
    public void aPanelsNewerTextsAreFetchedAheadAndKept() throws Exception {
        cloud.publishI18n("pid1", JSON.parseObject("{\"title\":{\"en\":\"Lamp\"}}"));
        IPanelSilentUpdateService service = MicroServiceManager.getInstance()
                .findServiceByInterface(AbsPanelSilentUpdateService.class.getName());
        // Precondition: before any fetch, i18n time 5 for pid1 at version 1.0 must count as newer
        // than what is kept.
        assertTrue(new I18NLoadManager().needsUpdate("pid1", "1.0", 5L));
        service.updateI18n("pid1", "1.0", 5L);
        // The fetch is asynchronous. The loop idles the main looper and sleeps for up to 500
        // rounds of 20 ms, about 10 seconds, and stops as soon as the texts are kept.
        for (int i = 0; i < 500 && !I18NLoadManager.hasTexts("pid1", "1.0", 5L); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle lets any main-thread callback posted after the texts were stored run
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(I18NLoadManager.hasTexts("pid1", "1.0", 5L));
        // After the fetch the same time 5 no longer counts as newer, and the service reports 5 as
        // the kept i18n time.
        assertFalse(new I18NLoadManager().needsUpdate("pid1", "1.0", 5L));
        assertEquals(5L, ((com.tuya.smart.panelcaller.api.IPanelSilentUpdateService) service).getCurrentI18nTime("pid1", "1.0"));
    }
}
