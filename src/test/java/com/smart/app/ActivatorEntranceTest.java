package com.smart.app;

import static org.junit.Assert.assertEquals;

import com.calverex.smart.activator.plug.mesosphere.ThingDeviceActivatorImpl;
import com.calverex.smart.activator.plug.mesosphere.ThingDeviceActivatorManager;
import com.calverex.smart.activator.plug.mesosphere.api.IThingDeviceActiveListener;
import com.calverex.smart.api.start.LauncherApplicationAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The activator's entrance as the home joins it: a listener registered through
 * ThingDeviceActivatorManager reaches the entrance service that the app's service table names, and
 * hears what the pairing flow reports until it is unregistered.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivatorEntranceTest {

    @Test
    public void theHomesListenerHearsAddedDevicesUntilItLetsGo() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        List<String> heard = new ArrayList<>();
        IThingDeviceActiveListener listener = new IThingDeviceActiveListener() {
            @Override
            public void onRoomDataUpdate() {
                heard.add("rooms");
            }

            @Override
            public void onDeviceActivated(String deviceId) {
                heard.add("activated " + deviceId);
            }

            @Override
            public void onDevicesAdd(List<String> devIds) {
                heard.addAll(devIds);
            }
        };
        ThingDeviceActivatorManager.INSTANCE.registerActiveListener(listener);
        try {
            ThingDeviceActivatorImpl.INSTANCE.notifyDevicesAdd(new ArrayList<>(Collections.singletonList("d1")));
            ThingDeviceActivatorImpl.INSTANCE.notifyDeviceActivated("d1");
        } finally {
            ThingDeviceActivatorManager.INSTANCE.unregisterActiveListener(listener);
        }
        ThingDeviceActivatorImpl.INSTANCE.notifyDevicesAdd(new ArrayList<>(Collections.singletonList("d2")));

        assertEquals(List.of("d1", "activated d1"), heard);
    }
}
