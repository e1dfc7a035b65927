/*
 * Checks that the light device pipeline switches the device list config's providers, and later
 * restores the defaults, within one test. The test registers through a local cloud, adds two
 * homes, and waits until the family cache holds a role for each. It turns the pack's light flag on
 * and off by writing directly into PackConfig's static values map. It then runs the sign-in
 * scenario, sends the list service's creation block event with a fresh builder, and shifts homes
 * with setCurrentHome, draining the main looper after each step so posted handlers run. The
 * finally block removes the flag, shifts to home 0, stops the server and signs out.
 */
package com.smart.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.PipeLineManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.device.list.api.bean.DeviceListConfig;
import com.calverex.smart.device.list.api.service.AbsDeviceInitializeService;
import com.calverex.smart.device.list.dp.DpControllerProvider;
import com.calverex.smart.device.list.impl.DelegateProviderImpl;
import com.calverex.smart.device.list.initializer.RoomDataProvider;
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService;
import com.calverex.smart.homepage.light.home.LightRoomDataProvider;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.thingpackconfig.PackConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.function.BooleanSupplier;

import cloud.CloudServer;

/**
 * The light home's device pipeline (LightDevicePipeLine, in the module table under "device_list_initialized", which
 * the sign-in pipeline's device list step sends): in an
 * owned home of an app whose pack supports light homes it swaps the device list's config to the light room,
 * delegate and data point providers, both on the list service's "device_list_service_created" block event and on a
 * home shift; a shift to a home the pack no longer supports puts the list's defaults back.
 */
@RunWith(RobolectricTestRunner.class)
public class LightDevicePipeLineTest {
    /**
     * Key of the flag the test sets true or false in the map from packValues; the pack itself sets
     * no such key, so removing it in finally leaves the map as it was.
     */
    private static final String LIGHT_PACK = "is_oem_light_support";
    /**
     * Static so that call can attach it as the session of every request; it is still null while
     * register runs, and register needs no session.
     */
    private static String sid;

    @Test
    public void anOwnedLightHomeGetsTheLightListLogicsAndAnUnsupportedOneTheDefaults() throws Exception {
        CloudServer cloud = new CloudServer(0);
        cloud.start();
        // Every request goes to the local server until finally sets the host back to null.
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        UserAgreeScenarioType.startUserAgree();
        AbsRelationService relation = MicroContext.getService(AbsRelationService.class.getName());
        AbsDeviceInitializeService lists = MicroContext.getService(AbsDeviceInitializeService.class.getName());
        Map<String, Object> pack = packValues();
        try {
            JSONObject account = call("thing.m.user.email.register", 0, "email", "lightlist@example.com", "passwd", "secret");
            sid = account.getString("sid");
            User user = new User();
            user.setSid(sid);
            user.setUid(account.getString("uid"));
            ThingUserManager.getInstance().saveUser(user);
            long flat = call("thing.m.location.add", 0, "name", "Flat", "homeMode", 2).getLongValue("homeId");
            long shop = call("thing.m.location.add", 0, "name", "Shop", "homeMode", 2).getLongValue("homeId");
            AbsFamilyService family = MicroContext.getService(AbsFamilyService.class.getName());
            // Role types arrive asynchronously after refreshFamilyCache; waiting until both homes
            // have one means the later home shifts see them.
            family.refreshFamilyCache();
            waitFor(() -> family.getRoleType(flat) != null && family.getRoleType(shop) != null);
            pack.put(LIGHT_PACK, Boolean.TRUE);
            relation.setCurrentHome(flat, "Flat");
            // (an earlier test's sign-in may have set the light logics already: they stay for the process)
            DeviceListConfig config = lists.createConfigBuilder().getConfig();

            // the sign-in's pipeline: its device list step sends "device_list_initialized"
            PipeLineManager.startScenario("com.calverex.smart.commonbiz.api.login.LoginPipelineScenarioType");
            // Drains the main looper so the pipeline's posted steps run before the block event is
            // sent.
            shadowOf(Looper.getMainLooper()).idle();
            // the list service's announcement, as it sends it: its handler turns the builder to the light logics
            DeviceListConfig.Builder announced = new DeviceListConfig.Builder();
            AbsHomeCommonLogicService blocks = MicroContext.getService(AbsHomeCommonLogicService.class.getName());
            blocks.sendBlockEvent("device_list_service_created", announced);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("login pipeline, then device_list_service_created: the announced builder got no light rooms",
                    announced.getConfig().getMockRoomProvider() instanceof LightRoomDataProvider);

            relation.setCurrentHome(shop, "Shop");
            shadowOf(Looper.getMainLooper()).idle();
            // The light case is told apart by type: a LightRoomDataProvider, a delegate provider
            // that is not DelegateProviderImpl, and a java.lang.reflect.Proxy as data point
            // controller.
            assertTrue("shift to an owned light home: the list's rooms are not the light rooms",
                    config.getMockRoomProvider() instanceof LightRoomDataProvider);
            assertFalse("shift to an owned light home: the default delegates stayed",
                    config.getDelegateProvider() instanceof DelegateProviderImpl);
            assertTrue("shift to an owned light home: the data point controller is not wrapped",
                    Proxy.isProxyClass(config.getDpControllerProvider().getClass()));

            // Clearing the flag before shifting back to Flat makes that same owned home
            // unsupported, so the shift must restore RoomDataProvider, DelegateProviderImpl and
            // DpControllerProvider.
            pack.put(LIGHT_PACK, Boolean.FALSE);
            relation.setCurrentHome(flat, "Flat");
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("shift to an unsupported home: the default rooms are not back", config.getMockRoomProvider() instanceof RoomDataProvider);
            assertTrue("shift to an unsupported home: the default delegates are not back",
                    config.getDelegateProvider() instanceof DelegateProviderImpl);
            assertTrue("shift to an unsupported home: the default data point controller is not back",
                    config.getDpControllerProvider() instanceof DpControllerProvider);
        } finally {
            pack.remove(LIGHT_PACK);
            // Shifts to home 0 and drains the looper, so no handler is left pending when the
            // server stops.
            relation.setCurrentHome(0, "");
            shadowOf(Looper.getMainLooper()).idle();
            cloud.stop();
            FenriRaNetWork.setServiceHostUrl(null);
            ThingUserManager.getInstance().removeUser();
            sid = null;
        }
    }

    /** The pack settings' cache (the pack of this build gives no light flag). */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> packValues() throws Exception {
        // Reads the private static field through reflection; get(null) works because the field is
        // static and returns the map itself, so puts made here are seen by PackConfig.
        Field values = PackConfig.class.getDeclaredField("values");
        values.setAccessible(true);
        return (Map<String, Object>) values.get(null);
    }

    /**
     * Polls up to 500 times, draining the main looper and sleeping 20 ms each time, so about 10
     * seconds at most; on timeout it just returns and the caller's next check fails.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Post data comes as alternating key and value, so ("name", "Flat", "homeMode", 2) becomes
     * name=Flat and homeMode=2. Only API names containing register go out without a session, and
     * gid is set only when it is nonzero.
     */
    private static JSONObject call(String api, long gid, Object... values) throws InterruptedException {
        Object[] answer = {null};
        ApiParams params = new ApiParams(api, "1.0", "1");
        params.setSessionRequire(!api.contains("register"));
        params.setSession(sid);
        if (gid != 0) {
            params.setGid(gid);
        }
        // values must have an even length; with an odd one the last key fails on values[i + 1].
        for (int i = 0; i < values.length; i += 2) {
            params.putPostData((String) values[i], values[i + 1]);
        }
        new Business().asyncRequest(params, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse response, JSONObject data, String apiName) {
                answer[0] = data;
            }

            @Override
            public void onFailure(BusinessResponse response, JSONObject data, String apiName) {
                // A failure stores a String of error code and message, which the instanceof check
                // below turns into an AssertionError naming the api.
                answer[0] = response.getErrorCode() + " " + response.getErrorMsg();
            }
        });
        waitFor(() -> answer[0] != null);
        // A timeout leaves null here, which also fails this check, with the message ending in
        // null.
        if (!(answer[0] instanceof JSONObject)) {
            throw new AssertionError(api + " failed: " + answer[0]);
        }
        return (JSONObject) answer[0];
    }
}
