/*
 * Signs a fresh account in against a local CloudServer, adds a home and one device with a MAC, and
 * loads the home so TuyaBleManager can resolve the device id. The first test links the device and
 * expects one disconnect report for its MAC, an offline link status and a failed data-point send.
 * It also expects the Bluetooth state to be the MAC plus offline for the known device, and
 * BLE_DEVICE_NOT_FOUND for an unknown id. The second test gives the device a schema and feeds
 * payloads to DpsSender.combineSendDps. It checks the ids, types and bytes that are framed, and
 * that a payload breaking the schema yields no id list.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.ble.api.BluetoothBondStateBean;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.sdk.api.IResultCallback;
import com.tuya.sdk.ble.core.ConnectConstant;
import com.tuya.sdk.ble.core.connect.DpsSender;
import com.tuya.sdk.ble.core.open.TuyaBleManager;
import com.tuya.smart.android.ble.api.BleConnectStatusListener;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import com.tencent.matrix.trace.core.AppMethodBeat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import cloud.CloudServer;

/**
 * The SDK's BLE manager over its BLE service: a device of the home (from the cloud's stand-in) is
 * linked by its MAC over the BLE client, which reaches no device, so the link fails, the device
 * reads as offline and data points sent to it fail; a device that the home doesn't hold has no
 * Bluetooth state. Data points sent to a BLE device are framed only when each fits the device's
 * schema.
 */
@RunWith(RobolectricTestRunner.class)
public class TuyaBleManagerTest {
    private CloudServer cloud;

    /**
     * Order matters here. The cloud URL and application context are set before the launcher's init
     * and the register call. The session is cleared before registering and set from the returned
     * sid afterwards.
     */
    @Before
    public void signIn() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        JSONObject account = HomeDeviceListTest.call("thing.m.user.email.register", 0,
                "email", "ble@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(account.getString("sid"));
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
    }

    /**
     * The user is removed, the server stopped, and the static URL property and session cleared, so
     * the next test's sign-in starts from nothing.
     */
    @After
    public void stopCloud() throws InterruptedException {
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    @Test
    public void aHomeDeviceFailsToLinkAndReadsOffline() throws Exception {
        long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Home").getLongValue("homeId");
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "blelock1", "name", "Door lock",
                "mac", "dc:23:4d:00:11:22");
        loadHome(homeId);

        final List<String> heard = new ArrayList<>();
        // Registered before addConnectTask because the disconnect is expected in the list as soon
        // as that call returns.
        TuyaBleManager.INSTANCE.addBleConnectStatsListener("blelock1",
                (mac, state) -> heard.add(mac + " " + state));
        TuyaBleManager.INSTANCE.addConnectTask("blelock1");
        assertEquals("[dc:23:4d:00:11:22 " + BleConnectStatusListener.STATE_DISCONNECT + "]", heard.toString());
        assertEquals(ConnectConstant.LINK_STATUS_OFFLINE, TuyaBleManager.INSTANCE.getBleDeviceStatus("blelock1"));
        assertFalse(TuyaBleManager.INSTANCE.isBleCommunicationNodeFirst("blelock1"));

        final List<String> sent = new ArrayList<>();
        // publishDps itself returns false and also answers through the callback; the third
        // argument is null in this call.
        assertFalse(TuyaBleManager.INSTANCE.publishDps("blelock1", "{\"1\":true}", null, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                sent.add(code);
            }

            @Override
            public void onSuccess() {
                sent.add("ok");
            }
        }));
        assertEquals("[BLE_DEVICE_NOT_CONNECTED]", sent.toString());

        final List<Object> states = new ArrayList<>();
        ITuyaResultCallback<BluetoothBondStateBean> stateCallback = new ITuyaResultCallback<BluetoothBondStateBean>() {
            @Override
            public void onSuccess(BluetoothBondStateBean result) {
                states.add(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                states.add(errorCode);
            }
        };
        // Both lookups share one callback, so index 0 must hold the known lock's state and index 1
        // the unknown id's error. Each answer arrives before the list is read.
        TuyaBleManager.INSTANCE.getBluetoothState("blelock1", stateCallback);
        TuyaBleManager.INSTANCE.getBluetoothState("no-such-device", stateCallback);
        BluetoothBondStateBean lock = (BluetoothBondStateBean) states.get(0);
        assertEquals("dc:23:4d:00:11:22", lock.mac);
        assertEquals(ConnectConstant.LINK_STATUS_OFFLINE, lock.connectState);
        assertEquals("BLE_DEVICE_NOT_FOUND", states.get(1));
    }

    @Test
    public void dataPointsAreFramedOnlyWhenTheyFitTheSchema() throws Exception {
        long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Home").getLongValue("homeId");
        // Dp 1 is a read-write bool, dp 2 a read-write value from 10 to 1000, and dp 3 a read-only
        // value from 0 to 100. Each property is a JSON string nested inside the schema, hence the
        // double escaping.
        JSONObject schema = JSONObject.parseObject("{"
                + "\"1\":{\"id\":\"1\",\"type\":\"obj\",\"schemaType\":\"bool\",\"mode\":\"rw\"},"
                + "\"2\":{\"id\":\"2\",\"type\":\"obj\",\"schemaType\":\"value\",\"mode\":\"rw\","
                + "\"property\":\"{\\\"min\\\":10,\\\"max\\\":1000}\"},"
                + "\"3\":{\"id\":\"3\",\"type\":\"obj\",\"schemaType\":\"value\",\"mode\":\"ro\","
                + "\"property\":\"{\\\"min\\\":0,\\\"max\\\":100}\"}}");
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "blelamp1", "name", "Lamp",
                "mac", "dc:23:4d:00:11:33", "schemaMap", schema);
        loadHome(homeId);

        // Both points fit. true frames as byte 1, and 300 = 1 * 256 + 44 frames with 44 first and
        // 1 second. The ids and the asserted type codes both read [1, 2].
        DpsSender.Combine sent = DpsSender.combineSendDps(0, "blelamp1", "{\"1\":true,\"2\":300}");
        assertEquals("[1, 2]", sent.dpIdList.toString());
        assertEquals("[1, 2]", sent.dpTypeList.toString());
        assertEquals(1, sent.valueList.get(0).getData()[0]);
        assertEquals(44, sent.valueList.get(1).getData()[0]);
        assertEquals(1, sent.valueList.get(1).getData()[1]);

        // Each payload breaks one rule: 5000 is above dp 2's max of 1000, the string on is not a
        // bool for dp 1, and dp 3 is read-only. In every case no id list is built.
        assertNull(DpsSender.combineSendDps(0, "blelamp1", "{\"2\":5000}").dpIdList);
        assertNull(DpsSender.combineSendDps(0, "blelamp1", "{\"1\":\"on\"}").dpIdList);
        assertNull(DpsSender.combineSendDps(0, "blelamp1", "{\"3\":50}").dpIdList);
    }

    /**
     * Loads the home detail through the home SDK and waits until either callback has stored a
     * result, so the device just added on the server is loaded before the BLE calls.
     */
    private static void loadHome(long homeId) throws InterruptedException {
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
    }
}
