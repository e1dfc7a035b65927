/*
 * Registers an account on a CloudServer, binds a device id to that account, then gets an OTA
 * handle for the device from the device plug-in service and reads its firmware list through the
 * callback. signIn points the network layer at the server through a system property, clears any
 * old session, runs the user-agreement and launcher start-up, and finally stores the session id
 * that the register call returned. stopCloud undoes each of these steps. The callback writes into
 * a one-slot array, which the test polls while pumping the main looper.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.sdk.api.IGetOtaInfoCallback;
import com.tuya.smart.sdk.api.ITuyaOta;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import cloud.CloudServer;

/** The older device plug-in's OTA handle (TuyaOtaPlugin) reads a device's firmware from the cloud. */
@RunWith(RobolectricTestRunner.class)
public class OtaPluginTest {
    private CloudServer cloud;

    @Before
    public void signIn() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // The session is cleared before registering, so the register call does not carry a session
        // left over from an earlier test.
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        FenriRaNetWork.setSession(HomeDeviceListTest.call("thing.m.user.email.register", 0,
                "email", "ota@example.com", "passwd", "secret").getString("sid"));
    }

    @After
    public void stopCloud() {
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    @Test
    public void anOtaHandleReadsTheDevicesFirmware() throws Exception {
        // The bind call runs with the session set in signIn, so lamp1 belongs to the newly
        // registered account.
        HomeDeviceListTest.call("thing.m.device.user.bind", 0, "devId", "lamp1");
        ITuyaOta ota = PluginManager.service(ITuyaDevicePlugin.class).newOTAInstance("lamp1");
        assertNotNull(ota);
        // An anonymous class cannot assign a local variable, so the result goes into this slot.
        // Success stores the list and failure stores the error code as a String.
        final Object[] answer = new Object[1];
        ota.getOtaInfo(new IGetOtaInfoCallback() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> upgradeInfo) {
                answer[0] = upgradeInfo;
            }

            @Override
            public void onFailure(String code, String error) {
                answer[0] = code;
            }
        });
        // At most 500 passes with a 20 ms sleep each, about 10 s, idling the main looper every
        // pass so that callbacks posted to it run.
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // If onFailure answered, the slot holds a String and this cast throws. If nothing
        // answered, firmware is null and size() throws.
        List<?> firmware = (List<?>) answer[0];
        assertEquals(1, firmware.size());
        assertEquals("1.0.0", ((UpgradeInfoBean) firmware.get(0)).getCurrentVersion());
        assertEquals(0, ((UpgradeInfoBean) firmware.get(0)).getUpgradeStatus());
        ota.onDestroy();
    }
}
