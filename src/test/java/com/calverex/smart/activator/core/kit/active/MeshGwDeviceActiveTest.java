/*
 * Exercises the mesh gateway pairing at two levels: through the core kit's active manager in
 * MESH_GW mode, and directly through the Bluetooth mesh config's Wi-Fi activator. The first test
 * expects startActive, given no scan result, to report error 10002 in MESH_GW mode. meshRun then
 * feeds the Wi-Fi activator a list of found devices and records each listener callback as a
 * string, in order, until "finish". No local cloud is started here, and each test initialises the
 * launcher before any kit call.
 */
package com.calverex.smart.activator.core.kit.active;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit;
import com.calverex.smart.activator.core.kit.active.inter.IThingActiveManager;
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean;
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder;
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;
import com.calverex.smart.activator.core.kit.devicecore.ThingActivatorDeviceCoreKit;
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener;
import com.calverex.smart.android.blemesh.api.IThingBlueMeshActivatorListener;
import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;
import com.calverex.smart.android.blemesh.builder.ThingBlueMeshActivatorBuilder;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.sdk.bean.BlueMeshBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Adding Bluetooth mesh devices through a Wi-Fi gateway: the pairing chain's MESH_GW link is the mesh
 * gateway use case, which refuses a pairing without the gateway's scan; the mesh plug-in's run
 * reaches each found device over the pairing link, where no device answers, and then ends.
 */
@RunWith(RobolectricTestRunner.class)
public class MeshGwDeviceActiveTest {

    @Test
    public void aMeshGatewayPairingNeedsItsScanAndTheMeshRunEndsOnTheDevicesSilence() throws Exception {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());

        Object[] heard = new Object[1];
        // A fresh manager per run; stopActive after the answer ends its run before the mesh part
        // starts.
        IThingActiveManager manager = ThingActivatorCoreKit.INSTANCE.getActiveManager().createActiveManager();
        // The builder carries SSID, password, home and an empty mesh bean but no scan result,
        // which is the case the 10002 check covers.
        manager.startActive(new ThingDeviceActiveBuilder().setActiveModel(ThingDeviceActiveModeEnum.MESH_GW)
                .setSsid("Attic").setPassword("secret").setHomeId(7).setCurrentMeshBean(new BlueMeshBean())
                .setListener(new IThingDeviceActiveListener() {
                    @Override
                    public void onActiveError(ThingDeviceActiveErrorBean errorBean) {
                        heard[0] = errorBean;
                    }

                    @Override
                    public void onActiveSuccess(DeviceBean deviceBean) {
                        heard[0] = deviceBean;
                    }
                }));
        await(heard);
        manager.stopActive();
        ThingDeviceActiveErrorBean error = (ThingDeviceActiveErrorBean) heard[0];
        assertEquals("MESH_GW startActive without a scan: error code", "10002", error.getErrCode());
        assertEquals(ThingDeviceActiveModeEnum.MESH_GW, error.getMode());

        // One device with only a MAC: the expected list is its error with code 1 and then finish,
        // so any "success" entry would break the equality.
        SearchDeviceBean found = new SearchDeviceBean();
        found.setMacAdress("DC:23:4E:00:00:01");
        List<String> answers = meshRun(Collections.singletonList(found));
        // the pairing link's "no device" (1), then the end of the run
        assertEquals("mesh gateway run answers", java.util.Arrays.asList("error DC:23:4E:00:00:01 1", "finish"), answers);
    }

    /** A mesh run given no found devices ends at once, so the gateway pairing can report and finish. */
    @Test
    public void aMeshRunWithNoFoundDevicesStillEnds() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());

        assertEquals("mesh gateway run over no devices answers", Collections.singletonList("finish"),
                meshRun(Collections.emptyList()));
    }

    /** Starts the mesh plug-in's Wi-Fi gateway run over the devices and gives what its listener heard. */
    private static List<String> meshRun(List<SearchDeviceBean> devices) {
        List<String> answers = new ArrayList<>();
        ThingActivatorDeviceCoreKit.INSTANCE.getBlueMeshConfig().newWifiActivator(new ThingBlueMeshActivatorBuilder()
                .setWifiSsid("Attic").setWifiPassword("secret").setHomeId(7)
                .setSearchDeviceBeans(devices)
                .setThingBlueMeshActivatorListener(new IThingBlueMeshActivatorListener() {
                    @Override
                    public void onSuccess(String mac, DeviceBean devBean) {
                        answers.add("success " + mac);
                    }

                    @Override
                    public void onError(String mac, String errorCode, String errorMsg) {
                        answers.add("error " + mac + " " + errorCode);
                    }

                    @Override
                    public void onFinish() {
                        answers.add("finish");
                    }
                })).startActivator();
        for (int i = 0; i < 100 && !answers.contains("finish"); i++) {
            ShadowLooper.idleMainLooper();
        }
        return answers;
    }

    /**
     * Same polling as the other tests (about 10 s at most), with a message naming this pairing.
     */
    private static void await(Object[] answer) throws InterruptedException {
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNotNull("MESH_GW startActive: no answer", answer[0]);
    }
}
