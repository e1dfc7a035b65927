/*
 * Drives the security page's arming view model against the local cloud server that
 * HomeSecuritySettingsTest starts, through a fake arm control bound to the model's state observer.
 * The control records what it was last told to show and keeps the listener the model hands it, so
 * the test taps modes by calling that listener. After each tap the test polls the main looper
 * until the control shows the expected text, then reads the saved mode back from the cloud with
 * thing.m.security.home.mode.get. Setup starts the cloud before the test and teardown stops it
 * after.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.security.enums.ModeType;
import com.tuya.security.armed.listener.ArmedListener;
import com.tuya.security.ui.IArmedView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.ArmedHomeViewModel;

/**
 * The security page's arming (ArmedHomeViewModel) for the current home in the cloud's stand-in: a mode
 * tapped on the bound arm control is kept in the cloud and shown on the control; a mode the cloud refuses
 * reports the arming failed and leaves the mode shown.
 */
@RunWith(RobolectricTestRunner.class)
public class ArmedHomeArmingTest {
    /**
     * Used for its cloud start and stop, sign-up and launch helpers, so this test reuses that
     * class's setup.
     */
    private final HomeSecuritySettingsTest security = new HomeSecuritySettingsTest();

    @Before
    public void startCloud() throws Exception {
        security.startCloud();
    }

    @After
    public void stopCloud() throws InterruptedException {
        security.stopCloud();
    }

    /** The arm control: what it was last told to show, and the listener the page gave it. */
    private static final class ArmControl implements IArmedView {
        /**
         * Set when the model binds the control, and null until then; the test calls it to simulate
         * taps.
         */
        ArmedListener listener;
        /**
         * Only showArm, showCancel and showDisarm write this, and every other view call leaves it
         * alone, so a refused arm keeps the previous text.
         */
        String shown;

        @Override public void setArmedListener(ArmedListener listener) { this.listener = listener; }
        @Override public void showRefresh() {}
        /**
         * Records "arm " plus the mode's name, for example "arm MODE_AWAY"; count and maxTime are
         * ignored.
         */
        @Override public void showArm(ModeType mode, int count, int maxTime) { shown = "arm " + mode; }
        @Override public void showModeDeviceCount(int stayingNum, int leavingNum) {}
        @Override public void showAbnormalDeviceCount(int num) {}
        @Override public void hideGateway() {}
        @Override public void showIgnoreDialog(long homeId, List<String> device) {}
        @Override public void showBypass(ModeType mode, int count, int maxTime) {}
        @Override public void showCancel() { shown = "cancel"; }
        @Override public void showDisarm() { shown = "disarm"; }
    }

    private static String cloudMode(long homeId) throws InterruptedException {
        // The mode comes back as a string, so the assertions below compare against "2" and "0".
        return HomeDeviceListTest.call("thing.m.security.home.mode.get", homeId).getString("mode");
    }

    /**
     * Polls up to 500 times with a 20 ms sleep between rounds, about 10 seconds in all, and drains
     * the main looper each round so posted results reach the control; on timeout the message ends
     * with the control's last shown text.
     */
    private static void waitFor(String what, ArmControl control, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(what + control.shown, done.getAsBoolean());
    }

    @Test
    public void aTappedModeIsSetInTheCloudAndShownAndARefusedOneFails() throws Exception {
        long homeId = security.signUpWithHome("arming@example.com");
        security.launch(homeId);
        ArmedHomeViewModel model = new ArmedHomeViewModel();
        ArmControl control = new ArmControl();
        // Binding hands the control its listener; without it control.listener stays null and the
        // taps below throw.
        model.stateObserver().bind(control);

        control.listener.onModeSelected(ModeType.MODE_AWAY);
        waitFor("thing.m.security.home.mode.save of away, then .get: shown " , control, () -> "arm MODE_AWAY".equals(control.shown));
        assertEquals("thing.m.security.home.mode.get after away was tapped", "2", cloudMode(homeId));
        assertEquals(ModeType.MODE_AWAY, model.currentMode());

        control.listener.onModeSelected(ModeType.MODE_DISARMED);
        waitFor("thing.m.security.home.mode.save of disarmed, then .get: shown ", control, () -> "disarm".equals(control.shown));
        assertEquals("thing.m.security.home.mode.get after disarmed was tapped", "0", cloudMode(homeId));

        // Checked before the refused tap, so a non-null value later can only come from that save.
        assertNull(model.armFailed().getValue());
        control.listener.onModeSelected(ModeType.MODE_24HOUR);
        // Here the wait ends when a failure is reported, not when the shown text changes.
        waitFor("thing.m.security.home.mode.save of mode 4: no failure reported, shown ", control, () -> model.armFailed().getValue() != null);
        assertEquals("thing.m.security.home.mode.save of mode 4: error code", "PARAM_ILLEGAL", model.armFailed().getValue());
        // The refused save leaves the control on the disarm text from the previous step.
        assertEquals("disarm", control.shown);
        // The cloud still holds the disarmed mode, so the refused save changed nothing there.
        assertEquals("thing.m.security.home.mode.get after the refused save", "0", cloudMode(homeId));
    }
}
