/*
 * Registers and saves a user on a CloudServer, then adds a home with plug9, which lists an OTA
 * upgrade mode and has version 2.0.1, and lamp9, which lists none. The home detail is read back
 * from thing.m.location.get and put into the SDK's data manager, so the checks find both devices
 * in the app's cache. A bare host activity serves as the context for every check. Tests cover the
 * check with a callback, the check without one, and the automatic check on both devices.
 */
package com.tuya.smart.panel.newota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tuya.smart.ota.ui.kit.view.details.FirmwareUpgradeDetailsActivity;
import com.tuya.smart.panel.newota.manager.OTABaseCheckManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.function.BooleanSupplier;

import cloud.CloudServer;

/**
 * The older firmware check (OTABaseCheckManager): a device's firmware is asked of the cloud through the OTA use
 * case's logic; with a result callback it answers the device's modules and whether a newer version is offered (the
 * cloud's stand-in offers none); without one it opens the device's upgrade page (route update_firmware). The automatic
 * check asks only for a device of the app's cache that lists an OTA mode.
 */
@RunWith(RobolectricTestRunner.class)
public class OtaBaseCheckTest {
    /**
     * Static so the static call helper can read it; null while registering, cleared in tearDown.
     */
    private static String sid;
    private CloudServer cloud;
    /**
     * Used as gid for the devices and to drop the home from the cache in tearDown.
     */
    private long homeId;
    private ActivityController<Activity> host;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        UserAgreeScenarioType.startUserAgree();
        JSONObject account = call("thing.m.user.email.register", 0, "email", "otacheck@example.com", "passwd", "secret");
        sid = account.getString("sid");
        User user = new User();
        user.setSid(sid);
        user.setUid(account.getString("uid"));
        ThingUserManager.getInstance().saveUser(user);
        homeId = call("thing.m.location.add", 0, "name", "Home").getLongValue("homeId");
        // The plug lists one OTA mode and the lamp none; the automatic-check test depends on that
        // difference.
        call("thing.m.device.add", homeId, "devId", "plug9", "name", "Plug", "verSw", "2.0.1", "isOnline", true,
                "otaUpgradeModes", java.util.Arrays.asList(0));
        call("thing.m.device.add", homeId, "devId", "lamp9", "name", "Lamp", "isOnline", true);
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(
                call("thing.m.location.get", homeId).toJavaObject(HomeBean.class));
        host = Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void tearDown() {
        // The host is destroyed and the home, user and sid cleared so nothing carries over between
        // tests.
        host.pause().stop().destroy();
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(homeId);
        cloud.stop();
        FenriRaNetWork.setServiceHostUrl(null);
        ThingUserManager.getInstance().removeUser();
        sid = null;
    }

    @Test
    public void theCheckAnswersTheDevicesFirmwareAtItsLatestVersion() throws Exception {
        // Slot 0 gets the status and slot 1 the module list; onError puts text in slot 0, so the
        // assertion fails showing the error.
        Object[] answer = new Object[2];
        OTABaseCheckManager.check(host.get(), "plug9", new OTABaseCheckManager.ICheckResult() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> list, OTABaseCheckManager.CheckStatusEnum status) {
                answer[0] = status;
                answer[1] = list;
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                answer[0] = "thing.m.device.upgrade.info failed: " + errorCode + " " + errorMsg;
            }
        });
        waitFor(() -> answer[0] != null);
        assertEquals(OTABaseCheckManager.CheckStatusEnum.NO_NEW_VERSION, answer[0]);
        // The first module's current version must equal the verSw given when the plug was added.
        UpgradeInfoBean module = ((List<UpgradeInfoBean>) answer[1]).get(0);
        assertEquals("the module's version from thing.m.device.upgrade.info", "2.0.1", module.getCurrentVersion());
    }

    @Test
    public void theCheckWithoutCallbackOpensTheDevicesUpgradePage() throws Exception {
        // With no callback, the check's result is an opened page rather than an answer.
        OTABaseCheckManager.check(host.get(), "plug9");
        Intent[] opened = new Intent[1];
        // The intent is looked for on the application, not on the host. It is captured inside the
        // lambda because getNextStartedActivity removes each intent it returns.
        waitFor(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull("no page opened after thing.m.device.upgrade.info answered", opened[0]);
        assertEquals(FirmwareUpgradeDetailsActivity.class.getName(), opened[0].getComponent().getClassName());
        // The page must be opened for the same device that was checked.
        assertEquals("plug9", opened[0].getStringExtra("devId"));
    }

    @Test
    public void theAutomaticCheckAnswersOnlyForADeviceThatCanBeUpgraded() throws Exception {
        List<Object> answers = new java.util.ArrayList<>();
        OTABaseCheckManager.ICheckResult result = new OTABaseCheckManager.ICheckResult() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> list, OTABaseCheckManager.CheckStatusEnum status) {
                answers.add(status);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                answers.add("thing.m.device.upgrade.info failed: " + errorCode + " " + errorMsg);
            }
        };
        // the lamp lists no OTA mode: no check, no answer
        OTABaseCheckManager.autoCheck(host.get(), "lamp9", result);
        // Called after the lamp's check, so any answer for the lamp would be queued first.
        OTABaseCheckManager.autoCheck(host.get(), "plug9", result);
        waitFor(() -> !answers.isEmpty());
        // One more idle after the first answer lets a late answer for the lamp land before the
        // list is compared.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one answer must arrive, and it must be for the plug.
        assertEquals("autoCheck's answers (the lamp has no OTA mode)", List.of(OTABaseCheckManager.CheckStatusEnum.NO_NEW_VERSION), answers);
    }

    /**
     * At most 500 rounds of idle plus 20 ms, about 10 seconds, and it returns silently on timeout.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Sends one API request and returns its JSON data. The values alternate key and value, so an
     * odd count throws on values[i + 1]. A session is required unless the API name contains
     * "register". A failure or a timeout becomes an AssertionError with the text.
     */
    private static JSONObject call(String api, long gid, Object... values) throws InterruptedException {
        Object[] answer = {null};
        ApiParams params = new ApiParams(api, "1.0", "1");
        params.setSessionRequire(!api.contains("register"));
        params.setSession(sid);
        // A gid of 0 means no home is attached to the request.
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
                answer[0] = apiName + " failed: " + response.getErrorCode() + " " + response.getErrorMsg();
            }
        });
        waitFor(() -> answer[0] != null);
        // Either the failure text or null left by a timeout.
        if (!(answer[0] instanceof JSONObject)) {
            throw new AssertionError(String.valueOf(answer[0]));
        }
        return (JSONObject) answer[0];
    }
}
