package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.sdk.ThingSdk;
import com.tuya.smart.bleconfig.event.ConfigProcessEvent;
import com.tuya.smart.bluemesh.fragment.MeshGwBindDeviceDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ConfigProcessResultEvent;

/**
 * The mesh gateway's bind progress (bluemesh's MeshGwBindDeviceDialogFragment with its presenter
 * unnamed.MeshBindPresenter) on a host that names the device's uuid: the pairing through the
 * activator core kit hears no device here, so its failure for that uuid goes on the event bus for
 * the host, which the fragment leaves open; back stops the pairing and closes the host.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivatorMeshGwBindTest {

    @Test
    public void theGatewayBindReportsTheFailureOfItsDeviceAndBackClosesTheHost() throws Exception {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        animatorScale(0f);
        Listener listener = new Listener();
        List<ConfigProcessResultEvent> events = listener.events;
        ThingSdk.getEventBus().register(listener);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class)
                    .putExtra("key_uuid", "mesh-gw-1");
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
            MeshGwBindDeviceDialogFragment fragment = new MeshGwBindDeviceDialogFragment();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

            SignInTest.waitFor(() -> events.stream().anyMatch(e -> "mesh-gw-1".equals(e.getDeviceUuid())));
            ConfigProcessResultEvent event = events.stream()
                    .filter(e -> "mesh-gw-1".equals(e.getDeviceUuid())).findFirst().get();
            assertEquals(ConfigProcessResultEvent.ResultCode.FAILURE, event.getResult());
            assertFalse(host.isFinishing());

            fragment.onBackDown();
            assertTrue(host.isFinishing());
        } finally {
            ThingSdk.getEventBus().unregister(listener);
            StartApp.closeAll();
            animatorScale(1f);
        }
    }

    /** A public class, as the event bus calls its subscribers' methods by reflection. */
    public static class Listener implements ConfigProcessEvent {
        final List<ConfigProcessResultEvent> events = Collections.synchronizedList(new ArrayList<>());

        @Override
        public void onEvent(ConfigProcessResultEvent event) {
            events.add(event);
        }
    }

    private static void animatorScale(float scale) {
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale", ClassParameter.from(float.class, scale));
    }
}
