/*
 * Saves a camera angle for one lock, sends the app-wide clear-cache event through the scheme
 * service with an empty bundle, and checks that the angle is gone. No other setup is needed for
 * the door lock module to receive the event.
 */
package com.calverex.smart.doorlock.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.SchemeService;
import com.calverex.smart.doorlock.ipc.utils.DoorLockSharePreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's clear-cache event (global_clear_event in the module table) reaches the door lock
 * module (DoorLockClearCacheApp), which forgets the camera angles that the lock calls keep.
 */
@RunWith(RobolectricTestRunner.class)
public class DoorLockClearCacheAppTest {

    @Test
    public void theClearCacheEventForgetsTheSavedCameraAngles() {
        RuntimeEnvironment.getApplication();
        DoorLockSharePreferenceUtil.INSTANCE.saveCameraRotateAngle("lock1", 90);
        // Confirms the save took effect, so the null found later comes from the event.
        assertEquals(Integer.valueOf(90), DoorLockSharePreferenceUtil.INSTANCE.getCameraRotateAngle("lock1"));

        SchemeService schemeService = MicroContext.getService(SchemeService.class.getName());
        schemeService.sendEvent("global_clear_event", new Bundle());
        // Runs any work the event posted to the main looper before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // After the event no angle is kept for lock1.
        assertNull(DoorLockSharePreferenceUtil.INSTANCE.getCameraRotateAngle("lock1"));
    }
}
