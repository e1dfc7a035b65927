/*
 * Calls the phone plug-in through the API manager, against a real set-up activity. The plug-in is
 * fed system state the way the system would supply it: a sticky battery broadcast, the audio
 * service's stream volumes, a volume-change broadcast, and a window size set on the context.
 * Answers collect in successes and failures by call order, so each test indexes them that way.
 * Volume change events reach the test through the event bus keyed by the mini app's context once
 * the main looper is idled.
 */
package com.calverex.smart.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.BatteryManager;

import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEvent;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIWindowEnv;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniphonemanager.bean.BatteryResponse;
import com.calverex.smart.plugin.tuniphonemanager.bean.CurrentVolumeParams;
import com.calverex.smart.plugin.tuniphonemanager.bean.CurrentVolumeResponse;
import com.calverex.smart.plugin.tuniphonemanager.bean.DeviceChargingResponse;
import com.calverex.smart.plugin.tuniphonemanager.bean.SystemInfo;
import com.calverex.smart.plugin.tuniphonemanager.bean.UpdateVolumeParams;
import com.calverex.smart.plugin.tuniphonemanager.bean.VolumeResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The phone plug-in (registered in the plug-in registry) answers a mini app's calls: battery,
 * volume and its change events, and the system info with the container's window size.
 */
@RunWith(RobolectricTestRunner.class)
public class PhonePluginApiTest {

    private final TUNIApiManagerV2 manager = new TUNIApiManagerV2();
    private final List<ThingPluginResult<Object>> successes = new ArrayList<>();
    private final List<ThingPluginResult<Object>> failures = new ArrayList<>();
    private Activity host;
    private TUNIContext miniApp;

    @Before
    public void openMiniApp() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(Activity.class).setup().get();
        miniApp = new TUNIContext(host, TUNIChannelType.MiniAppWeb);
        miniApp.setId("phone");
        manager.onCreate(miniApp);
    }

    @Test
    public void theBatteryIsTheSystemsLastReport() {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_LEVEL, 20);
        battery.putExtra(BatteryManager.EXTRA_SCALE, 50);
        battery.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING);
        // The broadcast is sticky, so the plug-in can read it later as the last battery report
        // even though no receiver was registered when it was sent.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);

        manager.callAsync(miniApp, "TUNIPhoneManager", "getBattery", null, successes::add, failures::add);
        manager.callAsync(miniApp, "TUNIPhoneManager", "deviceIsCharging", null, successes::add, failures::add);

        assertEquals(0, failures.size());
        // The battery is level over scale as a percentage: 20 of 50 gives 40.
        assertEquals(Integer.valueOf(40), ((BatteryResponse) successes.get(0).data).battery);
        // deviceIsCharging's answer is at index 1, after getBattery's, and status CHARGING makes
        // it true.
        assertTrue(((DeviceChargingResponse) successes.get(1).data).isCharging);
    }

    @Test
    public void aVolumeIsSetAsAPartOfTheMaximumAndItsChangesAreSent() {
        UpdateVolumeParams tooLoud = new UpdateVolumeParams();
        tooLoud.value = 1.5f;
        tooLoud.volumeMode = Collections.singletonList(AudioManager.STREAM_MUSIC);
        manager.callAsync(miniApp, "TUNIPhoneManager", "updateVolume", tooLoud, successes::add, failures::add);
        // The value is a fraction of the stream's maximum, so 1.5 is outside the range and is
        // refused with INCORRECT_PARAM before any volume changes.
        assertEquals(TUNIPluginError.INCORRECT_PARAM.getCode(), failures.get(0).errorCode);

        UpdateVolumeParams half = new UpdateVolumeParams();
        half.value = 0.5f;
        half.volumeMode = Collections.singletonList(AudioManager.STREAM_MUSIC);
        manager.callAsync(miniApp, "TUNIPhoneManager", "updateVolume", half, successes::add, failures::add);
        CurrentVolumeParams music = new CurrentVolumeParams();
        music.volumeMode = AudioManager.STREAM_MUSIC;
        manager.callAsync(miniApp, "TUNIPhoneManager", "getCurrentVolumeByMode", music, successes::add, failures::add);
        AudioManager audio = (AudioManager) host.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Half the maximum is stored with integer division: if the maximum were 15, the stream
        // would be set to 7.
        assertEquals(max / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Index 1 holds because the refused call added only a failure. The read-back is the stored
        // level over the maximum, 7 / 15 ≈ 0.467 in that example, not the 0.5 that was asked for.
        assertEquals((float) (max / 2) / max, ((CurrentVolumeResponse) successes.get(1).data).value, 0.001f);

        List<Object> events = new ArrayList<>();
        ThingLiveBus.with(TUNIEventBus.contextKey(miniApp)).observeForever(events::add);
        // Registration comes after the observer is attached, so the event posted for the broadcast
        // below is captured.
        manager.callAsync(miniApp, "TUNIPhoneManager", "registerSystemVolumeChange", null, successes::add, failures::add);
        // The action and extra names are given as plain strings; the stream type extra tells the
        // plug-in which stream's volume to report.
        host.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION")
                .putExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", AudioManager.STREAM_MUSIC));
        ShadowLooper.idleMainLooper();

        // There is still only the one failure from the 1.5 request, so registering and the
        // broadcast added none.
        assertEquals(1, failures.size());
        // Exactly one event arrives for the one broadcast.
        assertEquals(1, events.size());
        TUNIEvent<?> event = (TUNIEvent<?>) events.get(0);
        assertEquals("TUNIPhoneManager.onSystemVolumeChangeEvent", event.eventName);
        assertEquals(Integer.valueOf(AudioManager.STREAM_MUSIC), ((VolumeResponse) event.data).volumeMode);
        // The event's value is computed like getCurrentVolumeByMode: the music stream's stored
        // level over its maximum.
        assertEquals((float) (max / 2) / max, ((VolumeResponse) event.data).value, 0.001f);
    }

    @Test
    public void theSystemInfoGivesTheContainersWindowSize() {
        TUNIWindowEnv window = new TUNIWindowEnv();
        window.setWidth(600);
        window.setHeight(900);
        // The width and height are pixels set on the context's window environment, not read from
        // the display.
        miniApp.setWindowEnv(window);

        manager.callAsync(miniApp, "TUNIPhoneManager", "getSystemInfo", null, successes::add, failures::add);

        assertEquals(0, failures.size());
        SystemInfo info = (SystemInfo) successes.get(0).data;
        float density = host.getResources().getDisplayMetrics().density;
        // The answer is in density-independent units, rounded to the nearest: at density 2, 600
        // pixels give 600 / 2 + 0.5 = 300.5, truncated to 300.
        assertEquals(Integer.valueOf((int) (600 / density + 0.5f)), info.windowWidth);
        assertEquals(Integer.valueOf((int) (900 / density + 0.5f)), info.windowHeight);
        assertEquals("phone", info.deviceType);
        assertEquals("android", info.platform);
    }
}
