package com.tuya.smart.avs.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.calverex.smart.api.MicroContext;
import com.tuya.smart.avs.api.AvsLoginListener;
import com.tuya.smart.avs.api.AvsLoginService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The voice-assistant account's sign-in, as the React Native module asks the service for it: the
 * service opens the empty screen with the device's values, which runs the sign-in SDK's
 * authorization (its stand-in refuses) and reports the one outcome, an authorization error (-3), to
 * the caller's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class AvsLoginTest {

    @Test
    public void theEmptyScreenReportsTheSignInsRefusalToTheCaller() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AvsLoginService service = (AvsLoginService) MicroContext.getServiceManager().getService(AvsLoginService.class.getName());
        List<String> outcomes = new ArrayList<>();
        service.requestLogin(from, "product1", "serial1", "challenge1", new AvsLoginListener() {
            @Override
            public void onLoginResult(String authorizationCode, String redirectUri, String clientId, String userName, String userEmail) {
                outcomes.add("result");
            }

            @Override
            public void onLoginError(int code, String msg) {
                outcomes.add("error " + code);
            }

            @Override
            public void onLoginCancel() {
                outcomes.add("cancel");
            }
        });
        Intent screen = shadowOf(from).getNextStartedActivity();
        assertEquals("com.tuya.smart.avs.login.ui.AvsLoginEmptyActivity", screen.getComponent().getClassName());
        assertEquals("serial1", screen.getStringExtra("key_avs_login_serial_number"));

        Activity empty = Robolectric.buildActivity(com.tuya.smart.avs.login.ui.AvsLoginEmptyActivity.class, screen).setup().get();
        assertEquals(List.of("error -3"), outcomes);
        assertTrue(empty.isFinishing());
    }
}
