/*
 * Checks both directions of the device service path. A deviceServiceDiscovery call from a mini app
 * must answer success, and the device service channel must record a svcDiscovery request carrying
 * the requested service as sent to the device. A svcNotify message is then fed into the channel as
 * if received from that device. It must reach a listener registered on the device plug-in's
 * service manager as one discovered service carrying the notice's client.
 */
package com.calverex.smart.plugin;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.device.DeviceServiceChannel;
import com.calverex.smart.android.device.deviceservice.api.DeviceServiceListener;
import com.calverex.smart.android.device.deviceservice.bean.ServiceCancel;
import com.calverex.smart.android.device.deviceservice.bean.ServiceInfo;
import com.calverex.smart.android.device.deviceservice.bean.ServiceResponse;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.ServiceDiscoveryParams;
import com.smart.app.SignInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The device service manager (ThingDeviceServiceManager, which the device plug-in hands out): a mini
 * app's service discovery goes to the device over the device service channel's stand-in, and the
 * device's service notice reaches the manager's listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceServicePluginApiTest {

    @Test
    public void serviceDiscoveryFromAMiniAppReachesTheDeviceAndItsNoticeComesBack() throws Exception {
        SignInTest.endCalls();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        UserAgreeScenarioType.startUserAgree();
        TUNIContext miniApp = new TUNIContext(RuntimeEnvironment.getApplication(), TUNIChannelType.MiniAppWeb);
        miniApp.setId("panel");
        TUNIApiManagerV2 manager = new TUNIApiManagerV2();
        manager.onCreate(miniApp);
        List<ThingPluginResult<Object>> successes = new ArrayList<>();
        List<ThingPluginResult<Object>> failures = new ArrayList<>();
        List<ServiceInfo> discovered = new ArrayList<>();
        // The listener is added before the discovery call so the later notice reaches it; only
        // onDiscovered collects, and the other three callbacks ignore their calls.
        PluginManager.service(IThingDevicePlugin.class).getDeviceServiceManager().addDeviceServiceListener(new DeviceServiceListener() {
            @Override public void onDiscovered(ServiceInfo serviceInfo) { discovered.add(serviceInfo); }
            @Override public void onSyncResponse(String devId, ServiceResponse data) { }
            @Override public void onConfirmed(ServiceInfo serviceInfo, boolean permit) { }
            @Override public void onCanceled(ServiceCancel serviceCancel) { }
        });

        ServiceDiscoveryParams params = new ServiceDiscoveryParams();
        params.devId = "speaker1";
        params.service = "audio";
        manager.callAsync(miniApp, "TUNIDeviceControlManager", "deviceServiceDiscovery", params, successes::add, failures::add);
        // Pumps the main looper for at most 100 rounds of 20 ms, about two seconds, until either
        // list gets an answer; the loop asserts nothing, and the size checks below do that.
        for (int i = 0; i < 100 && successes.isEmpty() && failures.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(0, failures.size());
        assertEquals(1, successes.size());
        // get(0) takes the first message recorded for speaker1, so the discovery must be the first
        // thing sent to that device in this test.
        JSONObject sent = DeviceServiceChannel.INSTANCE.sent("speaker1").get(0);
        assertEquals("svcDiscovery", sent.getString("reqType"));
        assertEquals("audio", sent.getJSONObject("data").getString("service"));

        // The JSON is handed in as if it came from speaker1; its client field, tv2, is what the
        // listener is expected to report.
        DeviceServiceChannel.INSTANCE.receive("speaker1",
                "{\"reqType\":\"svcNotify\",\"data\":{\"service\":\"audio\",\"server\":\"speaker1\",\"client\":\"tv2\",\"ip\":\"127.0.0.1\",\"desc\":{}}}");
        // This is checked straight after receive without pumping the looper, so the notice must
        // reach listeners before receive returns.
        assertEquals(1, discovered.size());
        assertEquals("tv2", discovered.get(0).getClient());
    }
}
