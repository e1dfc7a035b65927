/*
 * Checks that the HomeCreate start pipeline adds a device listener that reloads the home data
 * after device adds. Setup registers an account on a local CloudServer and adds a mode-2 home with
 * two devices. It then loads the home's detail into the home SDK's data manager, waits until the
 * family service reports role type 2, makes the home current, and switches on light support in
 * PackConfig's static values map. home_data events are recorded through an EventHandler, and
 * device timing is driven by advancing the main looper's clock with idleFor, not by real time. The
 * finally block undoes each shared change: the handler, the new listeners, the pack flag, the
 * current home, the cached home and the signed-in user.
 */
package com.calverex.smart.homepage.light;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.api.start.PipeLineManager;
import com.calverex.smart.commonbiz.AbsDeviceMonitorService;
import com.calverex.smart.commonbiz.api.AbsDeviceService;
import com.calverex.smart.commonbiz.api.OnDeviceServiceListener;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService;
import com.calverex.smart.homepage.api.EventHandler;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.thingpackconfig.PackConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import cloud.CloudServer;

/**
 * The light home's start pipeline (HomeCreate scenario, as the home tab runs it): for a current home of role type 2
 * (a mode-2 home) in an app with light support it listens to the device service, and devices added without a room change reload the home
 * data once, a second after the last of a burst; an add that changes room relations reloads nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class LightHomePipeLineTest {

    /**
     * Key of the PackConfig value that is switched on for the test and removed in finally.
     */
    private static final String LIGHT_SUPPORT = "is_oem_light_support";

    /**
     * Session id that call attaches to each request; it is cleared in finally.
     */
    private static String sid;

    @Test
    public void addedDevicesReloadTheHomeDataOnceAfterTheirBurst() throws Exception {
        CloudServer cloud = new CloudServer(0);
        cloud.start();
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // This is the live static map, not a copy, so put and remove here change what the app
        // reads.
        Map<String, Object> pack = ReflectionHelpers.getStaticField(PackConfig.class, "values");
        AbsDeviceMonitorService devices = MicroContext.getService(AbsDeviceService.class.getName());
        // Snapshot of the listeners before the pipeline runs. The assertion counts the listeners
        // added since then, and finally keeps only these.
        List<OnDeviceServiceListener> before = new ArrayList<>(devices.listeners);
        AbsHomeCommonLogicService home = MicroContext.getService(AbsHomeCommonLogicService.class.getName());
        List<String> reloads = Collections.synchronizedList(new ArrayList<>());
        EventHandler homeData = new EventHandler() {
            @Override
            public boolean handle(Bundle bundle) {
                // Records each home_data event's action string, or null for a null bundle.
                reloads.add(bundle == null ? null : bundle.getString("action"));
                return true;
            }

            @Override
            public int priority() {
                return 0;
            }
        };
        // Declared outside try so finally can remove the cached home. It stays 0 if setup fails
        // before the home is added.
        long homeId = 0;
        try {
            JSONObject account = call("thing.m.user.email.register", 0, "email", "lighthome@example.com", "passwd", "secret");
            sid = account.getString("sid");
            User signedIn = new User();
            signedIn.setSid(sid);
            signedIn.setUid(account.getString("uid"));
            ThingUserManager.getInstance().saveUser(signedIn);
            // homeMode 2 is what the family service reports back as role type 2, which the wait
            // below checks.
            homeId = call("thing.m.location.add", 0, "name", "Lights", "homeMode", 2).getLongValue("homeId");
            // Two devices are added so that each one can be added again in the burst below.
            call("thing.m.device.add", homeId, "devId", "lamp-a", "name", "Lamp A", "isShare", false, "isOnline", true);
            call("thing.m.device.add", homeId, "devId", "lamp-b", "name", "Lamp B", "isShare", false, "isOnline", true);
            ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(
                    call("thing.m.location.get", homeId).toJavaObject(HomeBean.class));
            // the family service's role type of a home is its mode (LightHomeUtil.isHomeOwner asks for 2)
            AbsFamilyService family = MicroContext.getService(AbsFamilyService.class.getName());
            // The refresh comes first; the role type then arrives asynchronously and is polled
            // for.
            family.refreshFamilyCache();
            long owned = homeId;
            // owned is an effectively final copy of homeId for the lambda, since homeId is
            // reassigned.
            waitFor(() -> Integer.valueOf(2).equals(family.getRoleType(owned)));
            assertEquals("the family service gave no role type 2 for the mode-2 home", Integer.valueOf(2), family.getRoleType(owned));
            relation().setCurrentHome(homeId, "Lights");
            // The current home and the light-support flag are both set before runScenario.
            pack.put(LIGHT_SUPPORT, true);
            home.registerEventHandler("home_data", homeData);

            // Runs the scenario by its type's class name. Exactly one new device listener must
            // result.
            PipeLineManager.runScenario("com.calverex.smart.hometab.api.HomeCreatePipelineScenarioType");
            assertEquals("LightHomePipeLine registered no device service listener",
                    1, devices.listeners.stream().filter(l -> !before.contains(l)).count());

            // Two adds without a room change, 600 ms apart, then another 600 ms. That is 1200 ms
            // after the first add but only 600 ms after the last, so no reload may have happened
            // yet.
            devices.addDevices(Collections.singletonList("lamp-a"), false);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            devices.addDevices(Collections.singletonList("lamp-b"), false);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            assertEquals("home_data reloaded before the burst's last add was a second old", Collections.emptyList(), reloads);
            // Another 500 ms puts the last add 1100 ms back, past one second, so exactly one load
            // arrives for both adds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertEquals("home_data reloads after the burst", Collections.singletonList("load"), reloads);

            // Cleared so the next check sees only events from the room-changing add.
            reloads.clear();
            // true marks this add as changing room relations. Two seconds of looper time pass and
            // no reload is allowed.
            devices.addDevices(Collections.singletonList("lamp-a"), true);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals("home_data reloaded for an add that changed room relations", Collections.emptyList(), reloads);
        } finally {
            home.unregisterEventHandler("home_data", homeData);
            // Drops every listener the pipeline added and keeps the original ones.
            devices.listeners.retainAll(before);
            pack.remove(LIGHT_SUPPORT);
            relation().setCurrentHome(0, "");
            ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(homeId);
            cloud.stop();
            FenriRaNetWork.setServiceHostUrl(null);
            ThingUserManager.getInstance().removeUser();
            sid = null;
        }
    }

    private static AbsRelationService relation() {
        return MicroContext.getService(AbsRelationService.class.getName());
    }

    /**
     * Idles the main looper and sleeps 20 ms per round, for up to 500 rounds or about ten seconds.
     * It does not fail by itself.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Sends one API request as the current sid, waits for it and returns its JSONObject data.
     * values holds alternating keys and values, and gid is set only when non-zero. A failure or a
     * timeout throws an AssertionError that names the API.
     */
    private static JSONObject call(String api, long gid, Object... values) throws InterruptedException {
        Object[] answer = {null};
        ApiParams params = new ApiParams(api, "1.0", "1");
        // Only APIs whose name contains "register" are sent without a session.
        params.setSessionRequire(!api.contains("register"));
        params.setSession(sid);
        if (gid != 0) {
            params.setGid(gid);
        }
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
                answer[0] = response.getErrorCode() + " " + response.getErrorMsg();
            }
        });
        // If nothing answers within about ten seconds, answer[0] stays null and the check below
        // throws.
        waitFor(() -> answer[0] != null);
        if (!(answer[0] instanceof JSONObject)) {
            throw new AssertionError(api + " failed: " + answer[0]);
        }
        return (JSONObject) answer[0];
    }
}
