package com.tuya.sdk.map.google.geofencing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The fence broadcasts that GoogleGeoFence's pending intent names reach a declared, private
 * receiver, and the job service that the receiver queues work on is declared as a job service.
 */
@RunWith(RobolectricTestRunner.class)
public class GeoFenceManifestTest {

    @Test
    public void theReceiverAndItsJobServiceAreDeclared() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageManager pm = context.getPackageManager();
        ActivityInfo receiver = pm.getReceiverInfo(new ComponentName(context, GeoFenceReceiver.class), 0);
        assertFalse(receiver.exported);
        ServiceInfo service = pm.getServiceInfo(
                new ComponentName(context, GeoFenceTransitionsJobIntentService.class), 0);
        assertEquals("android.permission.BIND_JOB_SERVICE", service.permission);
        assertFalse(service.exported);
    }
}
