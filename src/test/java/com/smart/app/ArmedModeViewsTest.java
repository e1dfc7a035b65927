/*
 * Hosts the older arm-control fragment in a plain FragmentActivity and plays the page's part by
 * installing a listener that records each callback as a string. The test calls the fragment's show
 * methods directly and reads the three mode views' text and state. It then taps the stay view,
 * posts a bypass answer on the app's event bus and idles the main looper, so the fragment forwards
 * that answer. The listener is set before the fragment is added, so the ready callback, which the
 * recorded list expects first, is caught.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.calverex.sdk.security.enums.ModeType;
import com.calverex.smart.sdk.ThingSdk;
import com.tuya.security.armed.listener.ArmedListener;
import com.tuya.security.ui.bean.RefreshEventBean;
import com.tuya.security.ui.fragment.ArmedFragment;
import com.tuya.security.ui.view.armedview.ArmedModeView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.ArmedIds;

/**
 * The older security page's arm control (ArmedFragment; its page SecurityHomeActivity is still listed, so the test
 * hosts the fragment and is its listener): its three mode views show the state that the page hands it through the
 * armed view manager, a tapped view names its mode, and the bypass page's answer (posted on the app's event bus) comes
 * back for that mode.
 */
@RunWith(RobolectricTestRunner.class)
public class ArmedModeViewsTest {

    @After
    public void close() throws InterruptedException {
        // Closes the activities started through StartApp, so the next test starts without them.
        StartApp.closeAll();
    }

    @Test
    public void theModeViewsShowTheArmingStateAndATappedModeGetsTheBypassAnswer() throws Exception {
        // Filled in call order; the final assertion compares the whole sequence, so an extra or
        // reordered callback fails it.
        List<String> heard = new ArrayList<>();
        ArmedFragment armed = ArmedFragment.createInstance();
        armed.setArmedListener(new ArmedListener() {
            @Override
            public void onArmedViewsReady() {
                heard.add("ready");
            }

            @Override
            public void onModeSelected(ModeType modeType) {
                heard.add("selected " + modeType);
            }

            @Override
            public void onBypassResult(boolean goOn, ModeType modeType) {
                heard.add("bypass " + goOn + " " + modeType);
            }
        });
        // StartApp.start returns the launched activity, which is cast so it can host the fragment.
        FragmentActivity page = (FragmentActivity) StartApp.start(new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class));
        // commitNow attaches the fragment at once, so requireView below already has the inflated
        // layout.
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, armed).commitNow();
        View root = armed.requireView();
        ArmedModeView away = root.findViewById(ArmedIds.view_away);
        ArmedModeView stay = root.findViewById(ArmedIds.view_stay);
        ArmedModeView disarmed = root.findViewById(ArmedIds.view_disarmed);

        // Two staying devices and none leaving: the stay view's text carries the count as "Stay
        // (2)", and the mode with zero devices makes the gateway description visible.
        armed.showModeDeviceCount(2, 0);
        assertEquals("Stay (2)", stay.getText().toString());
        assertEquals("a mode without devices asks for the mode settings", View.VISIBLE,
                root.findViewById(ArmedIds.homeArmedGatewayDescTv).getVisibility());
        // Arming away with a count of 3 and 30 seconds shows "arming 3, 30s" on the away view, and
        // the stay view's state stays empty.
        armed.showArm(ModeType.MODE_AWAY, 3, 30);
        assertEquals("arming 3, 30s", away.getState());
        assertEquals("", stay.getState());

        stay.performClick();
        // The bypass answer arrives through the event bus, not by a direct call; idling the main
        // looper delivers it, and it comes back tagged with the stay mode tapped just before.
        ThingSdk.getEventBus().post(new RefreshEventBean("BYPASS_CONTINUE"));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(List.of("ready", "selected MODE_STAY", "bypass true MODE_STAY"), heard);

        // Disarming moves the "on" state to the disarmed view and clears the away view's arming
        // state.
        armed.showDisarm();
        assertEquals("on", disarmed.getState());
        assertEquals("", away.getState());
        assertTrue(((TextView) root.findViewById(ArmedIds.homeArmedGatewayDescTv)).getText().length() > 0);
        // The fragment is removed before teardown closes its host activity.
        page.getSupportFragmentManager().beginTransaction().remove(armed).commitNow();
    }
}
