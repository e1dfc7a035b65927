/*
 * Runs batch pairing for beacons twice. First it goes through the core kit's active manager in
 * BEACON mode with no found devices, expecting only a finish. Then it calls the device kit's
 * Bluetooth activator directly with one scanned device, expecting an error with code "1" for that
 * uuid, then a finish. Every callback appends a string to a list, and idleUntil runs the main
 * looper until a "finish" entry appears.
 */
package com.calverex.smart.activator.core.kit.active;

import static org.junit.Assert.assertEquals;

import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit;
import com.calverex.smart.activator.core.kit.active.inter.IThingActiveManager;
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean;
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder;
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;
import com.calverex.smart.activator.core.kit.devicecore.ThingActivatorDeviceCoreKit;
import com.calverex.smart.activator.core.kit.listener.IThingMeshDeviceActiveListener;
import com.calverex.smart.android.ble.api.ActivateBLEDeviceListener;
import com.calverex.smart.android.ble.api.ScanDeviceBean;
import com.calverex.smart.android.ble.bean.BatchBeaconActivatorBean;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Adding beacons in one batch: the pairing chain's BEACON link is the Beacon use case, which hands
 * the found devices to the Bluetooth operator's batch pairing; each device is reached over the
 * pairing link, where no device answers, and the batch then ends.
 */
@RunWith(RobolectricTestRunner.class)
public class BeaconDeviceActiveTest {

    @Test
    public void aBeaconBatchRunsThroughTheChainAndEndsOnTheDevicesSilence() {
        // The launcher is started before either kit is used.
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());

        List<String> heard = new ArrayList<>();
        IThingActiveManager manager = ThingActivatorCoreKit.INSTANCE.getActiveManager().createActiveManager();
        // Home 7, timeout 60, and no scanned devices are given to the BEACON mode.
        manager.startActive(new ThingDeviceActiveBuilder().setActiveModel(ThingDeviceActiveModeEnum.BEACON)
                .setHomeId(7).setTimeOut(60).setListener(new IThingMeshDeviceActiveListener() {
                    @Override
                    public void onFinish() {
                        heard.add("finish");
                    }

                    @Override
                    public void onActiveError(ThingDeviceActiveErrorBean errorBean) {
                        heard.add("error " + errorBean.getErrCode());
                    }

                    @Override
                    public void onActiveSuccess(DeviceBean deviceBean) {
                        heard.add("success");
                    }
                }));
        // If no finish arrives, the assert below fails and its message shows every callback that
        // was heard.
        idleUntil(heard);
        // Stops this manager before the second part uses the Bluetooth activator directly.
        manager.stopActive();
        // Exactly one entry is expected, so any error or success callback also fails this check.
        assertEquals("BEACON startActive with no found device: answers", Collections.singletonList("finish"), heard);

        List<String> answers = new ArrayList<>();
        // The scanned device carries only a uuid, which every answer for it must repeat.
        ScanDeviceBean found = new ScanDeviceBean();
        found.setUuid("beacon-01");
        ThingActivatorDeviceCoreKit.INSTANCE.getBleOperator().newBleActivator().startBeaconActivator(
                new BatchBeaconActivatorBean.Builder().setHomeId(7).setTimeout(60000)
                        .setScanDeviceList(Collections.singletonList(found)).build(),
                new ActivateBLEDeviceListener() {
                    @Override
                    public void onActivateFail(String uuid, String code, String msg) {
                        answers.add("error " + uuid + " " + code);
                    }

                    @Override
                    public void onActivateSuccess(String uuid, DeviceBean deviceBean) {
                        answers.add("success " + uuid);
                    }

                    @Override
                    public void onFinish() {
                        answers.add("finish");
                    }
                });
        idleUntil(answers);
        // the pairing link's "no device" (1), then the end of the batch
        assertEquals("startBeaconActivator answers", Arrays.asList("error beacon-01 1", "finish"), answers);
    }

    /**
     * Up to 100 idles with no sleep, so the callbacks have to reach the main looper without
     * waiting on another thread. It returns quietly on a timeout and leaves the failure to the
     * caller's comparison of the whole list.
     */
    private static void idleUntil(List<String> answers) {
        for (int i = 0; i < 100 && !answers.contains("finish"); i++) {
            ShadowLooper.idleMainLooper();
        }
    }
}
