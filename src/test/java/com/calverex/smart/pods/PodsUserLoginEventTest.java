/*
 * Sends a sign-in bundle and then a sign-out bundle through SchemeService as global_user_event.
 * After each one it drains the main looper and checks whether the ThingTtsOperateManager singleton
 * is registered on ThingMqttChannelStandIn.INSTANCE. Both checks look at that one singleton, so
 * they must run in this order: the false check after sign-out shows a removal only because the
 * sign-in step made it true first.
 */
package com.calverex.smart.pods;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.calverex.smart.android.mqtt.ThingMqttChannelStandIn;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.SchemeService;
import com.calverex.smart.pods.impl.ThingTtsOperateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The pods' user event (PodsUserLoginEvent on global_user_event in the module table): a sign-in
 * starts the speaker's alarm speech, listening on the MQTT channel; a sign-out stops it.
 */
@RunWith(RobolectricTestRunner.class)
public class PodsUserLoginEventTest {

    @Test
    public void signInListensForAlarmsAndSignOutStops() {
        RuntimeEnvironment.getApplication();
        SchemeService schemeService = MicroContext.getService(SchemeService.class.getName());
        assertNotNull(schemeService);
        ThingTtsOperateManager manager = ThingTtsOperateManager.getInstance();

        schemeService.sendEvent("global_user_event", login(true));
        // Idling runs whatever the event posted to the main looper, so the assertion sees the
        // registration itself rather than a task still waiting to run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ThingMqttChannelStandIn.INSTANCE.isRegistered(manager));

        schemeService.sendEvent("global_user_event", login(false));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ThingMqttChannelStandIn.INSTANCE.isRegistered(manager));
    }

    /**
     * Builds the event extras, which hold only the boolean under the key login: true for sign-in
     * and false for sign-out.
     */
    private static Bundle login(boolean login) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("login", login);
        return bundle;
    }
}
