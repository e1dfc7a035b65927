/*
 * Robolectric test that feeds sticky ACTION_BATTERY_CHANGED broadcasts to
 * BatteryLowNotificationManager and records every PhoneBatteryInfo a NativeAbilityManager listener
 * receives. The 15% reading is sent before monitoring starts, the 12% one after the first settle,
 * and monitoring is stopped before the check.
 */
package com.calverex.smart.earphone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.calverex.smart.earphone.enhance.ability.NativeAbilityManager;
import com.calverex.smart.earphone.enhance.api.bean.ttt.PhoneBatteryInfo;
import com.calverex.smart.earphone.enhance.api.bean.ttt.RecordQualityInfo;
import com.calverex.smart.earphone.enhance.api.listener.INativeAbilityListener;
import com.calverex.smart.earphone.enhance.manager.BatteryLowNotificationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A phone battery at 15% is told to the earphone's web page through the native ability listeners,
 * once a day: a lower reading the same day is not told again.
 */
@RunWith(RobolectricTestRunner.class)
public class BatteryLowNotificationTest {

    /**
     * Scale 100 makes the level read directly as a percentage, so battery(15) is 15%.
     */
    private static Intent battery(int level) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100);
    }

    /**
     * Twenty rounds of idling the main looper 50 ms apart, about one second, so broadcasts and
     * posted work get delivered.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void aLowBatteryIsToldOnceADay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Sent sticky before monitoring starts, so the 15% reading is already there when the
        // receiver registers.
        app.sendStickyBroadcast(battery(15));
        List<PhoneBatteryInfo> told = new CopyOnWriteArrayList<>();
        NativeAbilityManager.Companion.getInstance().addListener(new INativeAbilityListener() {
            @Override
            public void onBatteryInfo(PhoneBatteryInfo info) {
                told.add(info);
            }

            @Override
            public void onQualityInfo(RecordQualityInfo info) {
            }
        });

        BatteryLowNotificationManager.INSTANCE.startMonitoring();
        settle();
        app.sendStickyBroadcast(battery(12));
        settle();
        BatteryLowNotificationManager.INSTANCE.stopMonitoring();

        // Comparing the whole list also fails if the 15% reading was told twice.
        assertEquals(Collections.singletonList(new PhoneBatteryInfo(true, 15.0)), told);
    }
}
