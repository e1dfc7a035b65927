/*
 * Starts an add-device scan limited to the SUB type for one gateway id and collects every callback
 * into a synchronized list, because callbacks may come from other threads than the test's. The
 * test waits for the first answer, expects it to be a single SUB failure with error code 1, then
 * advances the main looper's clock by the 5000 ms timeout and expects "finish" last. deviceUpdate
 * and deviceStepUpdate record nothing, so only found devices, failures and the finish are counted.
 */
package com.calverex.smart.activator.core.kit.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean;
import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder;
import com.calverex.smart.activator.core.kit.callback.ThingActivatorScanCallback;
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType;
import com.calverex.smart.api.start.LauncherApplicationAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The add-device scan's sub-device channel: a scan of a gateway's sub-devices pairs them through the
 * gateway (the pairing chain's SUB link), where no device answers; the scan reports the pairing's
 * failure as a SUB failure, and at its timeout its finish.
 */
@RunWith(RobolectricTestRunner.class)
public class SubScanTest {

    @Test
    public void aGatewaysSubDeviceScanReportsThePairingsFailureAndFinishesAtItsTimeout() throws Exception {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());

        List<Object> heard = Collections.synchronizedList(new ArrayList<>());
        ThingActivatorCoreKit.INSTANCE.getScanDeviceManager().startScan(new ThingActivatorScanBuilder()
                .setScanTypeList(Collections.singletonList(ThingActivatorScanType.SUB)).setGwId("gw-1")
                .setMillisTimeout(5000L), new ThingActivatorScanCallback() {
                    @Override
                    public void scanFinish() {
                        heard.add("finish");
                    }

                    @Override
                    public void deviceUpdate(ThingActivatorScanDeviceBean updateInfo) {
                    }

                    @Override
                    public void deviceStepUpdate(ThingActivatorScanDeviceBean step) {
                    }

                    @Override
                    public void deviceFound(ThingActivatorScanDeviceBean scanBean) {
                        heard.add(scanBean);
                    }

                    @Override
                    public void scanFailure(ThingActivatorScanFailureBean scanFailureBean) {
                        heard.add(scanFailureBean);
                    }
                });
        // About 4 s of polling at most (200 × 20 ms), under the 5000 ms scan timeout; it stops at
        // the first answer of any kind.
        for (int i = 0; i < 200 && heard.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // Exactly one answer: a found device, a second failure or an early finish would fail the
        // size or type check.
        assertEquals("SUB scan of gw-1: answers before its timeout " + heard, 1, heard.size());
        assertTrue("SUB scan of gw-1: " + heard.get(0), heard.get(0) instanceof ThingActivatorScanFailureBean);
        ThingActivatorScanFailureBean failure = (ThingActivatorScanFailureBean) heard.get(0);
        assertEquals(ThingActivatorScanType.SUB, failure.getScanType());
        // the pairing link's "no device"
        assertEquals("SUB scan of gw-1: failure's error code", "1", failure.getErrorCode());

        // Advances the main looper clock by the timeout's length and runs what falls due there,
        // which is where the finish is expected; it is checked as the last entry, so answers in
        // between still pass.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("SUB scan of gw-1: answers after its timeout", "finish", heard.get(heard.size() - 1));
    }
}
