/*
 * Checks the SIM real-name certification screen against a local cloud with a newly registered
 * account. signIn starts the cloud, points the network layer at it and registers this test on the
 * SDK event bus; stopCloud reverses these steps and signs out. Both tests open the screen through
 * the router from a bare host activity and then start the intent it leaves. The first counts
 * result events in results to show that only the page's own close event ends the screen and asks
 * for the result. The second feeds camera permission requests to the page's WebView chrome client
 * and reads the answers.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.plugin.MiniAppDiffLayerTest;
import com.calverex.smart.plugin.MiniAppDiffLayerTest.CameraAsk;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.sdk.ThingSdk;
import com.tuya.smart.jsbridge.event.WebPageCloseEventModel;
import com.tuya.smart.sim.ui.CertificationWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cloud.CloudServer;
import unnamed.CertificationResultEvent;

/**
 * The SIM card's real-name certification (route real_name_certification, through the SIM module
 * IotCardApp): the page opens the certification address it is given, and when the page asks to
 * close, the screen ends and tells the app (CertificationResultEvent) to ask for the result again.
 */
@RunWith(RobolectricTestRunner.class)
public class SimCertificationTest {
    private CloudServer cloud;
    /**
     * Counts the result events delivered; JUnit makes a new instance for each test, so the count
     * starts at 0.
     */
    private int results;

    @Before
    public void signIn() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // Cleared before registering, so the registration call carries no earlier session.
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        JSONObject account = HomeDeviceListTest.call("thing.m.user.email.register", 0,
                "email", "simcard@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(account.getString("sid"));
        // Registered so that onEvent hears certification results; stopCloud unregisters it first.
        ThingSdk.getEventBus().register(this);
    }

    @After
    public void stopCloud() throws InterruptedException {
        ThingSdk.getEventBus().unregister(this);
        StartApp.closeAll();
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    /**
     * Each delivery adds one; the first test expects none after another page closes and exactly
     * one after its own page closes.
     */
    public void onEvent(CertificationResultEvent event) {
        results++;
    }

    @Test
    public void theCertificationPageOpensItsAddressAndClosingItAsksForTheResult() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String address = "https://sim.example.com/certify?iccid=8986001";
        // The router only records the intent on the host; the screen is started from that intent
        // below.
        UrlRouter.execute(UrlRouter.makeBuilder(host, "real_name_certification").putString("Uri", address));
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(CertificationWebViewActivity.class.getName(), opened.getComponent().getClassName());

        CertificationWebViewActivity screen = (CertificationWebViewActivity) StartApp.start(opened);
        // The web fragment loaded exactly the address passed as Uri.
        assertEquals(address, screen.webFragment.getCurrentUrl());

        // another page's close leaves it open; its own closes it and asks for the result
        ThingSdk.getEventBus().post(new WebPageCloseEventModel("another page"));
        assertEquals(false, screen.isFinishing());
        assertEquals(0, results);
        ThingSdk.getEventBus().post(new WebPageCloseEventModel(screen.webFragment.getPageTag()));
        // Runs the queued main-looper work, so the finish and the result post happen before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertEquals(1, results);
    }

    @Test
    public void onlyTheCertificationAddressOriginGetsTheCamera() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.execute(UrlRouter.makeBuilder(host, "real_name_certification")
                .putString("Uri", "https://sim.example.com/certify?iccid=8986001"));
        CertificationWebViewActivity screen =
                (CertificationWebViewActivity) StartApp.start(shadowOf(host).getNextStartedActivity());
        // The WebView is searched for inside the fragment's view hierarchy.
        WebView page = MiniAppDiffLayerTest.findWebView(screen.webFragment.getView());

        // This origin matches the certification address's scheme and host, so the request is
        // granted.
        CameraAsk own = new CameraAsk("https://sim.example.com/");
        shadowOf(page).getWebChromeClient().onPermissionRequest(own);
        assertEquals("granted", own.answer);
        // A different host from the certification address, so the request is denied.
        CameraAsk other = new CameraAsk("https://other.example.com/");
        shadowOf(page).getWebChromeClient().onPermissionRequest(other);
        assertEquals("denied", other.answer);
    }
}
