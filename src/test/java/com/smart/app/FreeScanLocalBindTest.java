package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.tuya.smart.activator.auto.ui.auto.fragment.FreeScanLocalDeviceBindFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The local bind page (activator auto FreeScanLocalDeviceBindFragment on the built free-scan bind
 * page, with unnamed.LocalBindPresenter) on a host that names the device's uuid: the pairing through
 * the activator core kit hears no device here, so the page hands the host the uuid as config_id with
 * config_status false and closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeScanLocalBindTest {

    @Test
    public void anUnboundDeviceGoesBackToTheHostAsFailed() throws Exception {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        animatorScale(0f);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class)
                    .putExtra("key_uuid", "local-1");
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
            host.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new FreeScanLocalDeviceBindFragment()).commitNow();

            SignInTest.waitFor(host::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
            Intent result = shadowOf(host).getResultIntent();
            assertEquals("local-1", result.getStringExtra("config_id"));
            assertFalse(result.getBooleanExtra("config_status", true));
        } finally {
            StartApp.closeAll();
            animatorScale(1f);
        }
    }

    private static void animatorScale(float scale) {
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale", ClassParameter.from(float.class, scale));
    }
}
