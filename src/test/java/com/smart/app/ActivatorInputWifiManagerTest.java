/*
 * Robolectric test of ActivatorInputWifiManager against one bare host activity. showInputWifi must
 * start InputWifiActivity, and each ssid and password pair written to the ActivatorConfig
 * singleton and then committed must reach the callback registered just before it, with click type
 * CONFIRM. ActivatorConfig is shared static state, so the order of calls matters: register first,
 * then set and commit. tearDown clears the pair so no other test starts with it.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager;
import com.calverex.smart.activator.input.wifi.bean.InputWifiParams;
import com.calverex.smart.activator.input.wifi.inter.InputWifiCallback;
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.tuya.smart.activator.ui.kit.activity.InputWifiActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivatorConfig;

import static org.robolectric.Shadows.shadowOf;

/**
 * The search pages' Wi-Fi input: ActivatorInputWifiManager opens the app's Wi-Fi input page through the activator's
 * Wi-Fi operate service, and the network and password committed there reach the caller's callback as a confirm,
 * whichever of the callback's two forms the caller implements.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivatorInputWifiManagerTest {
    private ActivityController<Activity> host;

    /**
     * Runs after every test, even a failed one. It clears the pair left in the ActivatorConfig
     * singleton and, when a host activity was built, takes it through pause, stop and destroy.
     */
    @After
    public void tearDown() {
        ActivatorConfig.INSTANCE.setSsid("");
        ActivatorConfig.INSTANCE.setPassword("");
        if (host != null) {
            host.pause().stop().destroy();
        }
    }

    @Test
    public void enteredWifiReachesEitherCallbackForm() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = host.get();
        final List<String> results = new ArrayList<>();

        ActivatorInputWifiManager.showInputWifi(activity, new InputWifiParams(), new InputWifiCallback() {
            @Override
            public void onResult(String ssid, String password, InputWifiClickTypeEnum clickType) {
                results.add("onResult " + ssid + "/" + password + "/" + clickType);
            }
        });
        // The page is started from the host activity, so the host's shadow holds the intent. A
        // null here means nothing was started.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull("showInputWifi opened no page", opened);
        assertEquals("showInputWifi opened another page", InputWifiActivity.class.getName(),
            opened.getComponent().getClassName());
        // This committed pair is what the first callback must receive, shown as
        // home-net/pw-1/CONFIRM in the final assertion.
        ActivatorConfig.INSTANCE.setSsid("home-net");
        ActivatorConfig.INSTANCE.setPassword("pw-1");
        ActivatorConfig.INSTANCE.commit();

        // The second callback overrides a rather than onResult, and the test expects the next
        // committed pair to reach it the same way.
        ActivatorInputWifiManager.b(activity, new InputWifiParams(), new InputWifiCallback() {
            @Override
            public void a(String wifiInfo, String wifiPwd, InputWifiClickTypeEnum type) {
                results.add("a " + wifiInfo + "/" + wifiPwd + "/" + type);
            }
        });
        ActivatorConfig.INSTANCE.setSsid("office");
        ActivatorConfig.INSTANCE.setPassword("pw-2");
        ActivatorConfig.INSTANCE.commit();

        // Exactly two entries, in this order. The second commit (office/pw-2) must reach only the
        // second callback, so the first callback is expected not to fire again.
        assertEquals("callbacks of showInputWifi and b after commit",
            "[onResult home-net/pw-1/CONFIRM, a office/pw-2/CONFIRM]", results.toString());
    }
}
