/*
 * Drives the device network plug-in through TUNIApiManagerV2 against a local CloudServer. signIn
 * starts the cloud, points FenriRaNetWork at it, registers an account and opens a mini-app
 * context, and stopCloud undoes those steps. The test creates a home with one device, opens a
 * network manager for a page context, and sends every plug-in call through call(), which checks
 * that each call is answered once. All calls share the successes and failures lists, so later
 * assertions index into them by the order the calls were made.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.CheckBackupNetworkAbilityParams;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.CheckBackupNetworkAbilityResponse;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.CheckWhetherCanSwitchBackupNetworkParams;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.CheckWhetherCanSwitchBackupNetworkResponse;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.GenerateBackupNetworkInfoParams;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.GenerateBackupNetworkInfoResponse;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.GetBackupNetworkInfosParams;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.GetDeviceNetworkManagerParams;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.NetworkInfo;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.WifiInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import cloud.CloudServer;

/**
 * A mini app's device network calls (TUNIDeviceNetworkManager, registered in the plug-in registry)
 * on a device of the signed-in user's home: a manager per page context, the backup network's hash
 * made from the device's local key, the switch check on the network the page reports, and the
 * device's own Wi-Fi calls answered as unreachable (its channel is not part of this program).
 */
@RunWith(RobolectricTestRunner.class)
public class MiniAppDeviceNetworkTest {
    private CloudServer cloud;
    /**
     * One manager serves the whole test; onCreate in signIn and onContainerDestroy in stopCloud
     * bracket its use with miniApp.
     */
    private final TUNIApiManagerV2 manager = new TUNIApiManagerV2();
    /**
     * Callback results are appended in arrival order, so failures.get(0) is the first refused call
     * of a test.
     */
    private final List<ThingPluginResult<Object>> successes = new ArrayList<>();
    private final List<ThingPluginResult<Object>> failures = new ArrayList<>();
    private TUNIContext miniApp;

    @Before
    public void signIn() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // Set before the launcher is initialised and the account registered, so those requests go
        // to this test's server; stopCloud clears it again.
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // No session while registering; the sid that registration answers becomes the session for
        // every later request.
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        JSONObject account = HomeDeviceListTest.call("thing.m.user.email.register", 0,
                "email", "network@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(account.getString("sid"));
        miniApp = new TUNIContext(RuntimeEnvironment.getApplication(), TUNIChannelType.MiniAppWeb);
        miniApp.setId("network");
        // Ties the manager to the context with id "network" before any plug-in call is made on it.
        manager.onCreate(miniApp);
    }

    @After
    public void stopCloud() {
        // Teardown runs in reverse of signIn (container, user, server, then URL property and
        // session), so static network state does not reach the next test.
        manager.onContainerDestroy(miniApp);
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    private Object call(String method, Object params) {
        // before counts both lists, so the assertion below proves callAsync answered exactly once,
        // and before returning.
        int before = successes.size() + failures.size();
        manager.callAsync(miniApp, "TUNIDeviceNetworkManager", method, params, successes::add, failures::add);
        assertEquals(before + 1, successes.size() + failures.size());
        // Returns the data of the newest success; a failed call leaves that unchanged, so tests
        // read a failure from failures instead.
        return successes.isEmpty() ? null : successes.get(successes.size() - 1).data;
    }

    @Test
    public void aPageWorksOnItsDevicesNetworkThroughItsManager() throws Exception {
        // thing.m.location.add answers the new home's id, which thing.m.device.add then attaches
        // device plug7 to, with local key k3y.
        long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Home").getLongValue("homeId");
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "plug7", "name", "Plug",
                "localKey", "k3y");
        // The one-slot array lets the anonymous callback write back: it takes the HomeBean on
        // success or the error code on error, so the wait below ends on either answer.
        final Object[] home = new Object[1];
        ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                home[0] = bean;
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                home[0] = errorCode;
            }
        });
        SignInTest.waitFor(() -> home[0] != null);

        CheckBackupNetworkAbilityParams ability = new CheckBackupNetworkAbilityParams();
        ability.contextId = "page1";
        // Page1 has no network manager yet, so this first call is refused with INCORRECT_PARAM,
        // which becomes failures entry 0.
        call("checkBackupNetworkAbility", ability);
        assertEquals(TUNIPluginError.INCORRECT_PARAM.getCode(), failures.get(0).errorCode);

        GetDeviceNetworkManagerParams open = new GetDeviceNetworkManagerParams();
        open.contextId = "page1";
        open.deviceId = "plug7";
        // Opens page1's manager for plug7; the same ability check is then answered with result
        // false instead of refused.
        call("getDeviceNetworkManager", open);
        assertFalse(((CheckBackupNetworkAbilityResponse) call("checkBackupNetworkAbility", ability)).result);

        GenerateBackupNetworkInfoParams generate = new GenerateBackupNetworkInfoParams();
        generate.contextId = "page1";
        generate.wifiInfo = new WifiInfo();
        generate.wifiInfo.ssid = "Garden";
        generate.wifiInfo.password = "pa55";
        GenerateBackupNetworkInfoResponse made = (GenerateBackupNetworkInfoResponse) call("generateBackupNetworkInfo", generate);
        // Expected hash: local key, SSID and password joined with no separator, "k3y" + "Garden" +
        // "pa55" = "k3yGardenpa55", digested with SHA-256 and Base64-encoded.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest("k3yGardenpa55".getBytes(StandardCharsets.UTF_8));
        assertEquals(Base64.getEncoder().encodeToString(digest), made.info.hashValue);
        assertEquals("Garden", made.info.ssid);

        CheckWhetherCanSwitchBackupNetworkParams check = new CheckWhetherCanSwitchBackupNetworkParams();
        check.contextId = "page1";
        check.info = new NetworkInfo();
        check.info.ssid = "Garden";
        // The check gets the hash generateBackupNetworkInfo just made, with signal 60, network 1
        // and flags 3, and answers true.
        check.info.hashValue = made.info.hashValue;
        check.info.signal = 60;
        check.info.network = 1;
        check.info.flags = 3;
        assertTrue(((CheckWhetherCanSwitchBackupNetworkResponse) call("checkWhetherCanSwitchBackupNetwork", check)).result);
        // Only network changes, from 1 to 2, and the answer turns false.
        check.info.network = 2;
        assertFalse(((CheckWhetherCanSwitchBackupNetworkResponse) call("checkWhetherCanSwitchBackupNetwork", check)).result);

        GetBackupNetworkInfosParams list = new GetBackupNetworkInfosParams();
        list.contextId = "page1";
        call("getBackupNetworkInfos", list);
        // The list call is refused: METHOD_UNKNOWN as the outer code, DEVICE_NOT_REACHABLE as the
        // inner error.
        ThingPluginResult<Object> unreachable = failures.get(failures.size() - 1);
        assertEquals(TUNIPluginError.METHOD_UNKNOWN.getCode(), unreachable.errorCode);
        assertEquals("DEVICE_NOT_REACHABLE", unreachable.innerError.errorCode);
        // Two failures in all, the early INCORRECT_PARAM and this one, so no other call in the
        // test was refused.
        assertEquals(2, failures.size());
    }
}
