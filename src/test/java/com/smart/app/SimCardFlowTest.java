/*
 * Drives a cellular device's SIM card flow against a local cloud server. setUp starts the server,
 * points the network layer at it, registers an account, adds a home with one device and makes that
 * home current; tearDown undoes these steps. The one test publishes a card and the app domains to
 * the cloud, then polls the card flow service until the card is known. It then opens the device
 * page through the router, checks the web page that the cellular action starts, and turns the flow
 * off. waitFor pumps the main looper between checks so that posted callbacks and cloud replies get
 * applied.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.jsbridge.base.webview.WebViewActivity;
import com.calverex.smart.sim.api.AbsIotCardFlowService;
import com.tuya.smart.panel.base.activity.DevPanelMoreActivity;
import com.tuya.smart.panel.base.presenter.DevPanelMorePresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Locale;
import java.util.function.BooleanSupplier;

import cloud.CloudServer;

/**
 * A cellular device's SIM card (the card flow service that the services table names): the device
 * counts as holding a card once the cloud's real-name state gives its ICCID, and the device page's
 * cellular flow asks for that state, checks the card's data plan and opens the plan's page (the
 * value-added services' web page of the device in the current home); a flow turned off shows no more.
 */
@RunWith(RobolectricTestRunner.class)
public class SimCardFlowTest {
    /**
     * The local cloud that setUp starts and tearDown stops; its url is where the network layer
     * sends every call in this class.
     */
    private CloudServer cloud;
    /**
     * The home created in setUp: it becomes the current home, is dropped from the SDK's home data
     * in tearDown, and appears as homeId in the expected plan page address.
     */
    private long homeId;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // Set before any cloud call, so the registration, home and device calls below all reach
        // this server.
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // The sid from the registration reply becomes the session, so the home and device calls
        // that follow are made as this user.
        FenriRaNetWork.setSession(HomeDeviceListTest.call("thing.m.user.email.register", 0,
                "email", "simflow@example.com", "passwd", "secret").getString("sid"));
        homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Home").getLongValue("homeId");
        // router1 is the device id that every later check in the test uses.
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "router1", "name", "4G router", "isShare", false);
        AbsFamilyService family = MicroContext.getService(AbsFamilyService.class.getName());
        // The family cache fills in asynchronously: the new home's role is polled for before the
        // home is made current.
        family.refreshFamilyCache();
        waitFor(() -> family.getRoleType(homeId) != null);
        // The home's details fetched from the cloud are also put into the SDK's home data, so the
        // home is known locally as well as current.
        relation().setCurrentHome(homeId, "Home");
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(
                HomeDeviceListTest.call("thing.m.location.get", homeId).toJavaObject(HomeBean.class));
    }

    @After
    public void tearDown() throws InterruptedException {
        StartApp.closeAll();
        // The current home goes back to 0 with an empty name, and the session and cloud address
        // are cleared after the server stops, so the next test starts from nothing.
        relation().setCurrentHome(0, "");
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(homeId);
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    @Test
    public void aDeviceWithACardOpensItsDataPlanPage() throws Exception {
        // Gives router1 a card with ICCID 8986001, a certification address and a plan that is not
        // used up (10 used, 90 left).
        cloud.publishSimCard("router1", "8986001", true, "https://sim.example.com/certify",
                JSON.parseObject("{\"flowOut\":false,\"used\":10,\"surplus\":90}"));
        // The plan page's host comes from this app domain: vas.example.com is the address checked
        // for below.
        cloud.publishAppDomains("cloud_camera_store", JSON.parseArray("[{\"key\":\"ipc\",\"appDomain\":\"vas.example.com\"}]"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AbsIotCardFlowService service = MicroContext.findService(AbsIotCardFlowService.class.getName());
        // not known yet: the first look asks the cloud, and the device shows its card flow once answered
        assertFalse(service.hasIotCard(host, "router1"));
        waitFor(() -> service.hasIotCard(host, "router1"));
        assertTrue(service.hasIotCard(host, "router1"));
        assertTrue(service.createCardLogic(host).needRealNameAuth("router1"));

        Bundle bundle = new Bundle();
        bundle.putString("extra_panel_dev_id", "router1");
        // Under Robolectric the router only records the intent on the host; that intent is then
        // built into a live device page.
        UrlRouter.execute(UrlRouter.makeBuilder(host, "panelMore").putExtras(bundle));
        ActivityController<DevPanelMoreActivity> controller = Robolectric.buildActivity(DevPanelMoreActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        DevPanelMoreActivity page = controller.get();
        ((DevPanelMorePresenter) page.presenter).openCellularManage();
        // A one-slot array lets the lambda keep the intent it saw; polling stops once the page has
        // started something.
        Intent[] started = {null};
        waitFor(() -> (started[0] = shadowOf(page).getNextStartedActivity()) != null);
        assertNotNull(started[0]);
        assertEquals(WebViewActivity.class.getName(), started[0].getComponent().getClassName());
        // The expected address is the app domain with router1 as both instanceId and deviceId, the
        // default locale's language (for example lang=en) and the current home's id.
        assertEquals("https://vas.example.com?instanceId=router1&deviceId=router1&lang="
                + Locale.getDefault().getLanguage() + "&homeId=" + homeId, started[0].getStringExtra("Uri"));
        controller.pause().stop().destroy();

        // Once the flow is turned off, the device no longer counts as holding a card.
        service.createCardLogic(host).disableCardFlow("router1");
        assertFalse(service.hasIotCard(host, "router1"));
    }

    private static AbsRelationService relation() {
        return MicroContext.getService(AbsRelationService.class.getName());
    }

    /**
     * Polls up to 500 times, idling the main looper and sleeping 20 ms each time, so it gives up
     * after about 10 seconds without failing; the callers assert the condition themselves
     * afterwards.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
