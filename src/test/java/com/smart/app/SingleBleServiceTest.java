/*
 * Checks the single BLE service that MicroServiceManager returns for SingleBleService against a
 * local cloud server. Each test signs up a new account on that server. It then gives the service
 * hand-built 35-byte advertisement records and reads back the JSON the service returns. The first
 * test also adds a home with a BLE device, links it through the service, and records the status
 * and RSSI callbacks in the order they arrive. The second test waits for the scanner's unbound
 * list to be filled from the cloud. Setup and teardown share static state (the network session,
 * the cloud URL property, the BLEScanner lists and the saved user), so teardown has to undo each
 * of these.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IThingDevice;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.sdk.ble.core.ConnectConstant;
import com.tuya.smart.ble.SingleBleServiceImpl;
import com.tuya.smart.ble.api.SingleBleService;
import com.tuya.smart.ble.bean.BLEScanDevBean;
import com.tuya.smart.ble.manager.BLEScanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import cloud.CloudServer;

/**
 * The older single BLE service, looked up through the services table: its Wi-Fi scan filter reads a
 * BLE + Wi-Fi advertisement that waits to be bound, and its link of a device of the home goes to
 * the BLE client stand-in, which reaches no device, so the device reads offline and its RSSI
 * read fails.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleBleServiceTest {
    /**
     * One server per test: signIn creates it and stopCloud stops it.
     */
    private CloudServer cloud;

    @Before
    public void signIn() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // The property must be set before the register call below, because every request in these
        // tests goes to this URL.
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // Clears any session left by another test, so the register call goes out without one.
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        // Runs before either test looks services up through MicroServiceManager.
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // Registers through the helper in HomeDeviceListTest. The sid it returns becomes the
        // session for every later call, including the home and device adds in the tests.
        JSONObject account = HomeDeviceListTest.call("thing.m.user.email.register", 0,
                "email", "singleble@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(account.getString("sid"));
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
    }

    @After
    public void stopCloud() throws InterruptedException {
        // BLEScanner is a process-wide singleton. Unless both lists are cleared, a device scanned
        // here would still be in the unbound list that the next test waits on.
        ThingUserManager.getInstance().removeUser();
        BLEScanner.getInstance().getUnbindDevices().clear();
        BLEScanner.getInstance().getBindDevices().clear();
        // The server is stopped first, then the property and session are cleared, which puts back
        // the state signIn found.
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    @Test
    public void theServiceFiltersAScanAndLinksToTheBleStandIn() throws Exception {
        Object found = MicroServiceManager.getInstance().findServiceByInterface(SingleBleService.class.getName());
        // The message includes whatever the lookup returned, so a missing registration shows up as
        // null.
        assertTrue("findServiceByInterface(SingleBleService) gave " + found, found instanceof SingleBleServiceImpl);
        SingleBleService service = (SingleBleService) found;

        // A BLE + Wi-Fi device's advertisement (type 257), not bound: the product and device uuid.
        byte[] record = new byte[35];
        // Bytes 11 to 18 hold the 8 ASCII bytes of the product id and bytes 19 to 34 the 16 ASCII
        // bytes of the uuid, which ends exactly at the array's last byte. Bytes 5, 6, 9 and 10 are
        // set as given; index 10 is the one not set in the second test's record.
        record[5] = 0x01;
        record[6] = (byte) 0xA2;
        record[9] = 0x01;
        record[10] = 0x01;
        System.arraycopy("prod0001".getBytes(StandardCharsets.US_ASCII), 0, record, 11, 8);
        System.arraycopy("uuid000000000009".getBytes(StandardCharsets.US_ASCII), 0, record, 19, 16);
        // scanWifiFilter returns a JSON string. The three checks show that the uuid bytes became
        // the id, the product bytes became the productId, and the record got the Wi-Fi config
        // type.
        String scanned = service.scanWifiFilter(record, "SmartLock", "AA:BB:CC:DD:EE:09");
        JSONObject dev = JSON.parseObject(scanned);
        assertEquals("scanWifiFilter gave " + scanned, "uuid000000000009", dev.getString("id"));
        assertEquals("scanWifiFilter gave " + scanned, "prod0001", dev.getString("productId"));
        assertEquals("scanWifiFilter gave " + scanned, "config_type_wifi", dev.getString("configType"));

        long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Home").getLongValue("homeId");
        // The device is created on the cloud with singleBle true and cloudOnline false, so the
        // cloud does not report it as online.
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "blelock9", "name", "Lock",
                "singleBle", true, "uuid", "b1e0009", "cloudOnline", false);
        // A one-slot array lets the anonymous callback hand back either the HomeBean or the error
        // code, and the waitFor lambda reads that slot.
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
        // The home detail is loaded before the device instance is made. The check tells a failed
        // load (an error code string) apart from a successful one.
        assertTrue("getHomeDetail failed: " + home[0], home[0] instanceof HomeBean);

        // Status changes and the RSSI result go into one list, so the final equality checks both
        // their values and their order.
        final List<String> heard = new ArrayList<>();
        IThingDevice device = ThingHomeSdk.newDeviceInstance("blelock9");
        device.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String devId, String dpStr) {
            }

            @Override
            public void onRemoved(String devId) {
            }

            @Override
            public void onStatusChanged(String devId, boolean online) {
                heard.add(devId + " " + online);
            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean status) {
            }

            @Override
            public void onDevInfoUpdate(String devId) {
            }
        });
        service.addScanLinkTaskIds("blelock9");
        // Linking is asynchronous. The test waits for the first status callback before reading
        // RSSI, so the status entry comes before the RSSI entry.
        SignInTest.waitFor(() -> !heard.isEmpty());
        // The callback records only the success flag, not the RSSI value.
        service.readBleRssi("blelock9", (success, rssi) -> heard.add("rssi " + success));
        device.onDestroy();

        // Expects exactly one status change (offline) followed by one failed RSSI read. Any extra
        // status callback would make the strings differ.
        assertEquals("[blelock9 false, rssi false]", heard.toString());
        // After the failed link, the service reports the link status as ConnectConstant's offline
        // value.
        assertEquals("queryOnlineStatus(blelock9)", ConnectConstant.LINK_STATUS_OFFLINE, service.queryOnlineStatus("blelock9"));
    }

    @Test
    public void aSingleBleScanReadsTheDevicesNameAndAuthKeyFromTheCloud() throws Exception {
        // Cast without a type check; the first test already asserts the concrete class.
        SingleBleService service = (SingleBleService) MicroServiceManager.getInstance()
                .findServiceByInterface(SingleBleService.class.getName());
        long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Home").getLongValue("homeId");
        // The device carries the same uuid as the advertisement below. The test expects the
        // scanner's cloud lookup for that uuid to return this device's name.
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "blebulb6", "name", "Bulb",
                "uuid", "uuid000000000256");

        // A single BLE device's advertisement (type 256), not bound: the product and device uuid.
        byte[] record = new byte[35];
        // Same offsets as the first test's record, but index 10 is not set and the product and
        // uuid strings differ.
        record[5] = 0x01;
        record[6] = (byte) 0xA2;
        record[9] = 0x01;
        System.arraycopy("prod0256".getBytes(StandardCharsets.US_ASCII), 0, record, 11, 8);
        System.arraycopy("uuid000000000256".getBytes(StandardCharsets.US_ASCII), 0, record, 19, 16);
        // This record goes through scanFilter rather than scanWifiFilter and comes back with the
        // single config type.
        String scanned = service.scanFilter(record, "BLE-Bulb", "AA:BB:CC:DD:EE:06");
        JSONObject dev = JSON.parseObject(scanned);
        assertEquals("scanFilter gave " + scanned, "uuid000000000256", dev.getString("id"));
        assertEquals("scanFilter gave " + scanned, "config_type_single", dev.getString("configType"));

        List<BLEScanDevBean> unbound = BLEScanner.getInstance().getUnbindDevices();
        // The unbound list is filled asynchronously after scanFilter returns. The test waits until
        // the first entry also has its config bean, not just until the list has an entry.
        SignInTest.waitFor(() -> !unbound.isEmpty() && unbound.get(0).getBleConfigExBean() != null);
        BLEScanDevBean bean = unbound.get(0);
        assertEquals("device.auth.key.get for uuid000000000256 named " + bean.getBleConfigExBean(), "Bulb", bean.getDeviceName());
        // Only the auth key's length (32) is checked, not its value.
        assertEquals("device.auth.key.get gave " + bean.getBleConfigExBean(), 32, bean.getBleConfigExBean().getAuthKey().length());
    }

}
