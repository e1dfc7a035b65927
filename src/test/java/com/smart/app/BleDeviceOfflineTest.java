/*
 * Runs one test against a CloudServer started per test. signIn points the network layer at it
 * through a system property, registers an account and installs its session id. stopCloud undoes
 * each of those steps. The test adds devices through cloud calls and reloads the home detail after
 * each addition so the SDK knows them. It then collects listener and publish outcomes into one
 * list whose final order is asserted.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.ble.builder.BleConnectBuilder;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.tencent.matrix.trace.core.AppMethodBeat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cloud.CloudServer;

/**
 * A single BLE device is handed out as the BLE SDK's own device: it is not linked (the BLE client
 * reaches no device: a connect fails and its listener hears it offline) and the cloud has it
 * offline, so a data-point send, as text or as a command map, fails as offline. A Wi-Fi
 * device that also speaks BLE, offline in the cloud with no BLE link, still sends over the cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class BleDeviceOfflineTest {
    private CloudServer cloud;

    @Before
    public void signIn() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // The session is cleared before user agreement and init, so no session left by an earlier
        // test reaches the launcher.
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        JSONObject account = HomeDeviceListTest.call("thing.m.user.email.register", 0,
                "email", "bleoffline@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(account.getString("sid"));
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
    }

    @After
    public void stopCloud() throws InterruptedException {
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    @Test
    public void anUnlinkedBleDeviceReadsOffline() throws Exception {
        long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Home").getLongValue("homeId");
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "blelock1", "name", "Lock",
                "singleBle", true, "uuid", "b1e0001", "cloudOnline", false,
                "dps", Collections.singletonMap("1", true));
        // A one-element array lets the anonymous callback store a result that the waitFor lambda
        // can read. It holds either the bean or the error code; waitFor only needs a non-null
        // value, so an error also ends the wait.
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

        // Collects, in arrival order, the status change, the two publish errors and the second
        // device's result. The test waits until it holds four entries.
        final List<String> sent = new ArrayList<>();
        IThingDevice device = ThingHomeSdk.newDeviceInstance("blelock1");
        device.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String devId, String dpStr) {
            }

            @Override
            public void onRemoved(String devId) {
            }

            @Override
            public void onStatusChanged(String devId, boolean online) {
                sent.add(devId + " " + online);
            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean status) {
            }

            @Override
            public void onDevInfoUpdate(String devId) {
            }
        });
        // The connect attempt is what makes the listener record "blelock1 false" as the first
        // entry.
        ThingHomeSdk.getBleManager().connectBleDevice(
                Collections.singletonList(new BleConnectBuilder().setDevId("blelock1")));
        device.publishDps("{\"1\":false}", new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                sent.add(error);
            }

            @Override
            public void onSuccess() {
                sent.add("ok");
            }
        });
        // A command map is sent as well as text. Its entries are prefixed, so the assertion can
        // tell which publish path failed.
        device.publishCommands(Collections.singletonMap("1", false), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                sent.add("publishCommands: " + error);
            }

            @Override
            public void onSuccess() {
                sent.add("publishCommands: ok");
            }
        });
        device.onDestroy();

        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "blecam1", "name", "Camera",
                "bluetooth", true, "uuid", "b1e0002", "cloudOnline", false,
                "productBean", Collections.singletonMap("wifi", true));
        // The second reload stores "again" instead of the bean, so waitFor can tell it apart from
        // the first result still sitting in home[0].
        ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                home[0] = "again";
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                home[0] = errorCode;
            }
        });
        SignInTest.waitFor(() -> "again".equals(home[0]));
        // blecam1 is offline in the cloud but has a wifi flag on its product. A failure here would
        // add "code error" as the fourth entry instead of "ok".
        IThingDevice wifiBle = ThingHomeSdk.newDeviceInstance("blecam1");
        wifiBle.publishDps("{\"1\":false}", new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                sent.add(code + " " + error);
            }

            @Override
            public void onSuccess() {
                sent.add("ok");
            }
        });
        // Waiting on the count alone does not fix the order. The order is pinned by the assertion
        // below: status first, then both offline errors, then the cloud send's "ok".
        SignInTest.waitFor(() -> sent.size() == 4);

        assertEquals("[blelock1 false, device is offline, publishCommands: device is offline, ok]", sent.toString());
    }
}
