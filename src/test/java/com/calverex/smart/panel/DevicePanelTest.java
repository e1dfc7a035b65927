package com.calverex.smart.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity;
import com.calverex.smart.panel.react_native.R;
import com.calverex.smart.panelcaller.PanelCallerServiceImpl;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import cloud.CloudServer;

/**
 * A device's React Native panel: a home on the cloud's stand-in holds a device whose product has
 * an RN ui; once the home is loaded, the panel caller opens the device's panel (panel_rn), which
 * finds the device in the device core cache, loads the ui's bundle and ends at the runtime
 * stand-in's load error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RNPanelTest.ActivityDisplayShadow.class)
public class DevicePanelTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        // the caller refuses a second open of a device within 1.5 s, and an earlier test may have just opened lamp1
        ((PanelCallerServiceImpl) MicroContext.getServiceManager().findService(AbsPanelCallerService.class.getName())).lastDevId = null;
        // no home, device or group of an earlier test in the home SDK (the new cloud hands out the same ids)
        ThingHomeSdk.onDestroy();
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        ThingHomeSdk.onDestroy();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    static JSONObject call(String api, long gid, Object... values) throws InterruptedException {
        final Object[] answer = new Object[1];
        ApiParams params = new ApiParams(api, "1.0", "1");
        params.setSessionRequire(!api.contains("register"));
        if (gid != 0) {
            params.setGid(gid);
        }
        for (int i = 0; i < values.length; i += 2) {
            params.putPostData((String) values[i], values[i + 1]);
        }
        new Business().asyncRequest(params, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject data, String apiName) {
                answer[0] = data;
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject data, String apiName) {
                answer[0] = bizResponse.getErrorCode();
            }
        });
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNotNull(answer[0]);
        return (JSONObject) answer[0];
    }

    /** A home with a lamp (product p1 with Wi-Fi, RN ui lampui_1.0) and a group of it, loaded by the home SDK: its id. */
    static long aHomeWithALampAndItsGroup() throws Exception {
        return aHomeWithALampAndItsGroup(false);
    }

    /** The same, the lamp's maker reported for infringement (its panel info says so) when [reported]. */
    static long aHomeWithALampAndItsGroup(boolean reported) throws Exception {
        // a reported lamp has a panel of its own, so no add-ons kept for another test's panel stand in for its own
        String ui = reported ? "riskui_1.0" : "lampui_1.0";
        JSONObject user = call("thing.m.user.email.register", 0, "email", "bo@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(user.getString("sid"));
        long homeId = call("thing.m.location.add", 0, "name", "Harbour", "rooms", "[\"Hall\"]").getLongValue("homeId");
        JSONObject product = JSONObject.parseObject("{\"id\":\"p1\",\"category\":\"dj\",\"wifi\":true,\"uiInfo\":{\"ui\":\"" + ui + "\",\"type\":\"RN\",\"phase\":\"release\""
                + (reported ? ",\"hasInfringementTokenDown\":true" : "") + "}}");
        call("thing.m.device.add", homeId, "devId", "lamp1", "name", "Desk lamp", "productId", "p1",
                "ui", ui, "uiType", "RN", "uiPhase", "release", "isOnline", true, "isShare", false, "productBean", product);
        // the group's devices as the cloud answers them, a list (a list's text in their place reads as one device
        // "[\"lamp1\"]" after some earlier tests)
        call("thing.m.group.add", homeId, "id", 77, "name", "Hall lamps", "productId", "p1", "devIds", List.of("lamp1"));
        final HomeBean[] loaded = new HomeBean[1];
        ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                loaded[0] = bean;
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
            }
        });
        for (int i = 0; i < 500 && loaded[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNotNull(loaded[0]);
        File bundle = new File(RuntimeEnvironment.getApplication().getFilesDir(), "panel/" + ui + "/main.jsbundle");
        bundle.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(bundle)) {
            out.write("AppRegistry.registerComponent('main', () => Lamp);".getBytes("UTF-8"));
        }
        return homeId;
    }

    /** The panel page that home started: it loads and shows the runtime stand-in's load error. */
    private static ThingRCTSmartPanelActivity panelStartedBy(Activity home) throws Exception {
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        Intent started = shadowOf(home).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(ThingRCTSmartPanelActivity.class.getName(), started.getComponent().getClassName());
        ThingRCTSmartPanelActivity panel = Robolectric.buildActivity(ThingRCTSmartPanelActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View status = panel.findViewById(R.id.status_layout);
        assertEquals(View.VISIBLE, status.getVisibility());
        TextView message = panel.findViewById(R.id.error_message);
        assertEquals("Panel load failed(99999)", message.getText().toString());
        return panel;
    }

    @Test
    public void aDeviceOfTheHomeOpensItsPanel() throws Exception {
        aHomeWithALampAndItsGroup();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AbsPanelCallerService caller = MicroContext.getServiceManager().findService(AbsPanelCallerService.class.getName());
        caller.goPanelWithCheckAndTip(home, "lamp1", new Bundle());
        panelStartedBy(home);
    }

    @Test
    public void theHomeRouteOpensAGroupsPanel() throws Exception {
        aHomeWithALampAndItsGroup();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("skipFinishActivity", "true");
        extras.putString("groupId", "77");
        UrlRouter.execute(UrlRouter.makeBuilder(home, "home", extras));
        ThingRCTSmartPanelActivity panel = panelStartedBy(home);
        assertEquals(77L, panel.getIntent().getLongExtra("extra_group_id", -1));
    }

    @Test
    public void aReportedMakersDevicePanelOpensBehindARiskTip() throws Exception {
        aHomeWithALampAndItsGroup(true);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AbsPanelCallerService caller = MicroContext.getServiceManager().findService(AbsPanelCallerService.class.getName());
        caller.goPanelWithCheckAndTip(home, "lamp1", new Bundle());
        panelStartedBy(home);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertNotNull("the panel's add-ons (PanelCommonService.getAddOns) showed no risk tip", tip);
        assertTrue(tip.isShowing());
        TextView title = tip.findViewById(com.calverex.smart.panel.commons.R.id.tv_title);
        assertEquals("Risk notice", title.getText().toString());
        TextView go = withText(tip.getWindow().getDecorView(), "Continue");
        assertNotNull("the risk tip has no confirm", go);
        go.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("the risk tip stays after its confirm", tip.isShowing());
    }

    private static TextView withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
