/*
 * The test drives the Bluetooth module's user-event handling through the scheme service and
 * watches the BLE combine service from the outside. A recording listener is added to the combine
 * service that the manager singleton holds. A sign-in event and then a sign-out event are sent,
 * and after each one the main looper is idled and the recorded resets are counted. The listener is
 * removed in finally, because it stays on a singleton that later tests also use.
 */
package com.calverex.smart.bluet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.SchemeService;
import com.tuya.smart.bluet.api.TuyaCombineLifeCycleListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.BlueServiceManager;

/**
 * The Bluetooth user event (ThingBluetoothLoginEvent on global_user_event in the module table): a
 * sign-in starts the BLE services; a sign-out tears them down, so the combine service's life-cycle
 * listeners hear that the service was reset.
 */
@RunWith(RobolectricTestRunner.class)
public class ThingBluetoothLoginEventTest {

    @Test
    public void signOutResetsTheBleServices() {
        RuntimeEnvironment.getApplication();
        SchemeService schemeService = MicroContext.getService(SchemeService.class.getName());
        final List<String> heard = new ArrayList<>();
        // Only onServiceReset records anything, so the size of heard is exactly the number of
        // resets the service reported.
        TuyaCombineLifeCycleListener listener = new TuyaCombineLifeCycleListener() {
            @Override
            public void onDeviceConsoleEntered(String devId) {
            }

            @Override
            public void onDeviceConsoleExited(String devId) {
            }

            @Override
            public void onBluetoothStateChanged(boolean isEnable) {
            }

            @Override
            public void onNetworkStateChanged(boolean isConnect) {
            }

            @Override
            public void onServiceReset() {
                heard.add("reset");
            }

            @Override
            public void onGatewayBound(String meshId) {
            }

            @Override
            public void onGatewayUnbound(String meshId) {
            }
        };
        BlueServiceManager.getInstance().getCombineService().addLifeCycleListener(listener);
        try {
            // A sign-in must not reset anything, so after the looper has run the posted handling
            // the count is still 0.
            schemeService.sendEvent("global_user_event", login(true));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, heard.size());

            // A sign-out after that sign-in must produce exactly one reset: 0 before, 1 after.
            schemeService.sendEvent("global_user_event", login(false));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, heard.size());
        } finally {
            BlueServiceManager.getInstance().getCombineService().removeLifeCycleListener(listener);
        }
    }

    /**
     * The event payload is a single boolean under "login": true stands for a sign-in and false for
     * a sign-out.
     */
    private static Bundle login(boolean login) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("login", login);
        return bundle;
    }
}
