package com.calverex.smart.camera.devicecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Without the camera SDK a camera's data points are absent: nothing is supported, and a publish
 * fails to the callback under whichever of its names the caller implements.
 */
@RunWith(RobolectricTestRunner.class)
public class MqttIPCCameraDeviceManagerTest {

    @Test
    public void publishFailsWithoutTheCameraSdk() {
        IThingMqttCameraDeviceManager manager = new MqttIPCCameraDeviceManager("cam1", this, 0, null);
        manager.z0();
        assertFalse(manager.isInitialized());
        assertFalse(manager.isSupportSdcard());
        assertNull(manager.q3("record_switch", Boolean.class));

        List<String> failures = new ArrayList<>();
        manager.E3("nvr_pwd_reset", true, new IPublishDpsCallback() {
            @Override
            public void b(String errorCode, String errorMsg) {
                failures.add(errorCode);
            }
        });
        manager.publishDps("ipc_work_mode", "1", new IPublishDpsCallback() {
            @Override
            public void onFailure(String code, String error) {
                failures.add(code);
            }
        });
        assertEquals(2, failures.size());
        assertEquals("-1", failures.get(0));
        manager.o0();
    }
}
