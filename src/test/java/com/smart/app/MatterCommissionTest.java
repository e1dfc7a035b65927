package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.calverex.sdk.matter.api.ICompletionListener;
import com.calverex.sdk.matter.presenter.MatterDeviceCommission;
import com.calverex.sdk.matterlib.IpAddressResponse;
import com.calverex.sdk.matterlib.MatterControllerHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The Matter commissioning step (MatterDeviceCommission) against the controller's stand-in: no
 * device answers, so a Wi-Fi commissioning ends in one error to the listener; and the addresses
 * that a device reports on its network are parsed into the operational address response.
 */
@RunWith(RobolectricTestRunner.class)
public class MatterCommissionTest {

    private final List<String> errors = new ArrayList<>();

    private final ICompletionListener listener = new ICompletionListener() {
        @Override
        public void onCommissioningComplete(long nodeId, int errorCode) {
            errors.add("complete " + errorCode);
        }

        @Override
        public void onError(String errorCode, String errorMsg) {
            errors.add(errorCode);
        }

        @Override
        public void onDeviceAttestationFailed(long devicePtr, long deviceId, int errorCode) {
            errors.add("attestation " + errorCode);
        }

        @Override
        public void onThreadNetworkEnable(long nodeId, String threadResult) {
            errors.add("thread " + threadResult);
        }
    };

    @After
    public void tearDown() {
        MatterDeviceCommission.INSTANCE.setCompletionListener(null);
        MatterControllerHolder.getInstance().resetController();
    }

    @Test
    public void wifiCommissioningWithNoDeviceReportsOneError() {
        MatterDeviceCommission.INSTANCE.setCompletionListener(listener);
        MatterDeviceCommission.INSTANCE.startCommissionDevice("", "pw", 42L);
        assertEquals("startCommissionDevice with an empty ssid: error codes", List.of("3013"), errors);

        errors.clear();
        MatterDeviceCommission.INSTANCE.setCompletionListener(listener);
        MatterDeviceCommission.INSTANCE.startCommissionDevice("home", "pw", 42L);
        // The unreachable node fails through the controller's onError (3013); the listener is
        // cleared after it, so the closed connection and the Thread stage that follow report nothing more.
        MatterDeviceCommission.INSTANCE.getWrapCommissionListener().onNotifyChipConnectionClosed();
        MatterDeviceCommission.INSTANCE.getWrapCommissionListener().onCommissioningStatusUpdate(42L, "ThreadNetworkEnable", 0);
        assertEquals("startCommissionDevice to an unreachable node: error codes", List.of("3013"), errors);
    }

    @Test
    public void networkResponseGivesTheDeviceAddresses() {
        MatterDeviceCommission.INSTANCE.getWrapCommissionListener()
                .onConnectNetworkResponse(42L, 0, "[\"192.168.1.20:5540\", \"[fe80::1]:5541\"]");
        IpAddressResponse response = MatterDeviceCommission.INSTANCE.getIpAddressResponse();
        assertNotNull("onConnectNetworkResponse with two addresses: no response", response);
        assertEquals("192.168.1.20", response.ipv4);
        assertEquals("fe80::1", response.ipv6);
        assertEquals("port of the last entry", 5541, response.port);
        assertEquals("0000000000000000-000000000000002A", response.nodeId);

        // One malformed entry drops the whole response.
        MatterDeviceCommission.INSTANCE.getWrapCommissionListener()
                .onConnectNetworkResponse(42L, 0, "[\"192.168.1.20:5540\", \"fe80::1:\"]");
        assertNull("onConnectNetworkResponse with a malformed entry", MatterDeviceCommission.INSTANCE.getIpAddressResponse());
    }
}
