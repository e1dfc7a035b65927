/*
 * Drives Matter commissioning two ways when no device can answer: directly through the activator,
 * and through the activator core kit's MATTER mode. Both paths use a payload parsed from the same
 * manual code and a discovery built by foundOnTheNetwork, and both record outcomes in the shared
 * results list. The main looper's idleFor advances time just past the 30-second limit, so the
 * timeout path runs without real waiting. tearDown clears the commission singleton's completion
 * listener and resets the controller holder, since both outlive a single test.
 */
package com.calverex.sdk.matter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calverex.sdk.matter.activator.IMatterActivator;
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit;
import com.calverex.smart.activator.core.kit.active.inter.IThingActiveManager;
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean;
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder;
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.sdk.matter.activator.SetupPayload;
import com.calverex.sdk.matter.presenter.MatterDeviceCommission;
import com.calverex.sdk.matterlib.MatterControllerHolder;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.MatterActivatorCallback;
import com.calverex.smart.sdk.bean.CommissioningParameters;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.DiscoveryResult;
import com.calverex.smart.sdk.bean.EstablishResult;
import com.calverex.smart.sdk.bean.MatterDiscoveryInfo;
import com.calverex.smart.sdk.enums.MatterDeviceTypeEnum;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The Matter activator as the app gets it (ThingHomeSdk, through the plug-in that
 * thing_components.properties names): a manual pairing code is read, and commissioning a device
 * found on the network ends on the failure callback when its time runs out, since no device
 * answers the controller; the pairing chain's MATTER mode ends the same way on its listener.
 */
@RunWith(RobolectricTestRunner.class)
public class MatterActivatorTest {

    /**
     * Each callback appends one string, and the whole list is compared, so a duplicate or extra
     * callback also fails the test.
     */
    private final List<String> results = new ArrayList<>();

    @After
    public void tearDown() {
        MatterDeviceCommission.INSTANCE.setCompletionListener(null);
        MatterControllerHolder.getInstance().resetController();
    }

    @Test
    public void commissioningWithNoDeviceEndsOnTheFailureCallback() {
        IMatterActivator activator = ThingHomeSdk.getMatterDevActivatorInstance();
        assertNotNull("the plug-in's activator", activator);

        // The expected pin and discriminator are simply what parsing this code must produce; the
        // test does not derive them.
        SetupPayload payload = activator.parseSetupCode("34970112332");
        assertEquals("pin of the manual code", 20202021L, payload.setupPinCode);
        assertEquals("short discriminator of the manual code", 15, payload.discriminator.value);

        DiscoveryResult discovery = foundOnTheNetwork();
        // A 30000 ms time-out, so the 30001 ms idle below moves one millisecond past the limit.
        CommissioningParameters parameters = new CommissioningParameters.Builder()
                .spaceId(1L).discoveryResult(discovery).setupPayload(payload).token("token").timeOut(30000L).build();

        activator.commissionDevice(parameters, new MatterActivatorCallback() {
            @Override
            public void onActivatorSuccess(DeviceBean result) {
                results.add("success");
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                results.add("error " + errorCode);
            }

            @Override
            public void onDeviceAttestationFailed(long devicePtr, long deviceId, int errorCode) {
                results.add("attestation " + errorCode);
            }
        });
        // The controller's stand-in refuses at once, before the activator listens; the
        // commissioning's time limit then ends it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30001));
        // Exactly one callback is expected: the error, with no success or attestation entry
        // alongside it.
        assertEquals("commissionDevice with no device answering", List.of("error 3029"), results);

        // Without a discovery result nothing starts: 3029 at once.
        results.clear();
        // Only the payload is set here, with no discovery result, space id or token.
        activator.commissionDevice(new CommissioningParameters.Builder().setupPayload(payload).build(), new MatterActivatorCallback() {
            @Override
            public void onActivatorSuccess(DeviceBean result) {
                results.add("success");
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                results.add("error " + errorCode);
            }

            @Override
            public void onDeviceAttestationFailed(long devicePtr, long deviceId, int errorCode) {
            }
        });
        // This is checked straight after the call with no looper idling, so the error must be
        // delivered synchronously.
        assertEquals(List.of("error 3029"), results);
    }

    /** The pairing chain's MATTER mode commissions the builder's device the same way. */
    @Test
    public void theChainsMatterModeEndsOnTheListenersError() {
        // The launcher agent is initialised before the kit builds its active manager.
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        IThingActiveManager manager = ThingActivatorCoreKit.INSTANCE.getActiveManager().createActiveManager();
        // The builder carries the same payload and the same kind of discovery as the direct path.
        // After the idle below, its listener must have reported the 3029 error exactly once.
        manager.startActive(new ThingDeviceActiveBuilder().setActiveModel(ThingDeviceActiveModeEnum.MATTER)
                .setHomeId(7).setTimeOut(30).setToken("token")
                .setSetupPayload(ThingHomeSdk.getMatterDevActivatorInstance().parseSetupCode("34970112332"))
                .setDiscoveryResult(foundOnTheNetwork())
                .setListener(new IThingDeviceActiveListener() {
                    @Override
                    public void onActiveError(ThingDeviceActiveErrorBean errorBean) {
                        results.add("error " + errorBean.getErrCode());
                    }

                    @Override
                    public void onActiveSuccess(DeviceBean deviceBean) {
                        results.add("success");
                    }
                }));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30001));
        // The manager is stopped before the assertion; the error is already recorded by then, and
        // stopping must not add another entry.
        manager.stopActive();
        assertEquals("MATTER startActive with no device answering", List.of("error 3029"), results);
    }

    /**
     * Builds an mDNS discovery of an on-network device at the loopback address on port 5540,
     * giving commissioning an address where no device answers.
     */
    private static DiscoveryResult foundOnTheNetwork() {
        MatterDiscoveryInfo found = new MatterDiscoveryInfo();
        found.ipAddress = "127.0.0.1";
        found.port = 5540;
        found.establishResult = new EstablishResult(MatterDeviceTypeEnum.ON_NETWORK, 42L, new ArrayList<>(), null);
        DiscoveryResult discovery = new DiscoveryResult();
        discovery.discoveryType = DiscoveryResult.DiscoveryType.MDNS;
        discovery.mdnsResult = found;
        return discovery;
    }
}
