package com.calverex.smart.camera.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.SchemeService;
import com.calverex.smart.camera.utils.IPCCameraUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The app's clear-cache event (global_clear_event in the module table) reaches the camera base
 * module (IPCBaseApp), which deletes the camera's cache folder with every device's cache in it.
 */
@RunWith(RobolectricTestRunner.class)
public class IPCBaseAppTest {

    @Test
    public void theClearCacheEventDeletesTheCameraCache() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File cached = new File(IPCCameraUtils.getCachePath(app, "cam1"), "frame.jpg");
        assertTrue(cached.createNewFile());

        SchemeService schemeService = MicroContext.getService(SchemeService.class.getName());
        schemeService.sendEvent("global_clear_event", new Bundle());
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(cached.exists());
        assertFalse(new File(IPCCameraUtils.getCacheDirPath(app)).exists());
    }
}
