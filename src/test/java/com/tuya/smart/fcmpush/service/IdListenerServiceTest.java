/*
 * Checks that the manifest routes the INSTANCE_ID_EVENT action to IdListenerService, then builds
 * that service and calls its token refresh while FirebaseInstanceId gives no token. Nothing is
 * asserted after the refresh, so the test passes as long as onTokenRefresh returns without
 * throwing.
 */
package com.tuya.smart.fcmpush.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The push SDK's token change reaches the app's IdListenerService (the manifest's
 * com.google.firebase.INSTANCE_ID_EVENT); the push SDK's stand-in issues no token, so a refresh
 * uploads nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class IdListenerServiceTest {

    @Test
    public void theTokenChangeReachesTheServiceWhichUploadsNoMissingToken() {
        // setPackage limits the lookup to this app's own manifest, so a service declared by
        // another installed package cannot match the action.
        Intent event = new Intent("com.google.firebase.INSTANCE_ID_EVENT")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(event, 0);
        assertNotNull("INSTANCE_ID_EVENT: no service in the manifest", info);
        assertEquals(IdListenerService.class.getName(), info.serviceInfo.name);

        IdListenerService service = Robolectric.buildService(IdListenerService.class, event).create().get();
        // The refresh below only covers the no-token case if this holds first.
        assertNull("the stand-in issued a token", FirebaseInstanceId.getInstance().getToken());
        service.onTokenRefresh();
    }
}
