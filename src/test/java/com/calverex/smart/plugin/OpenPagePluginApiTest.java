/*
 * Drives the open-page plug-in only through the API manager, as a mini app would. Each test calls
 * callAsync with a plug-in name, a method name and a bean, and each answer is appended to
 * successes or failures in call order. The setup builds a live activity, so its shadow records the
 * intents the plug-in starts and its shadow package manager decides which apps count as installed.
 * Channel messages come back through the event bus keyed by the mini app's context, and they are
 * only seen after the main looper is idled.
 */
package com.calverex.smart.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEvent;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.CanOpenThirdAppBean;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.EventChannelMessageParams;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.EventChannelParams;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.EventEmitChannelParams;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.SettingPageBean;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.ThirdAppBean;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.WebViewBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The open-page plug-in (registered in the plug-in registry) opens the system's settings pages and
 * other apps for a mini app, carries messages between mini apps on a named channel, and refuses an
 * in-app page whose address it can't open.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenPagePluginApiTest {

    private final TUNIApiManagerV2 manager = new TUNIApiManagerV2();
    private final List<ThingPluginResult<Object>> successes = new ArrayList<>();
    private final List<ThingPluginResult<Object>> failures = new ArrayList<>();
    private Activity host;
    private TUNIContext miniApp;

    @Before
    public void openMiniApp() {
        // The launcher agent is initialised with the Robolectric application before the manager
        // sees any context, the same first step the other test classes here take.
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(Activity.class).setup().get();
        miniApp = new TUNIContext(host, TUNIChannelType.MiniAppWeb);
        miniApp.setId("pages");
        // onCreate binds the manager to this context; every later callAsync passes the same
        // miniApp, so the calls and the bus events share one context key.
        manager.onCreate(miniApp);
    }

    @Test
    public void settingsPagesAndOtherAppsOpenFromAMiniApp() {
        SettingPageBean wifi = new SettingPageBean();
        wifi.scope = "Settings-WiFi";
        manager.callAsync(miniApp, "TUNIOpenPageManager", "openSystemSettingPage", wifi, successes::add, failures::add);
        // The scope string picks the page: "Settings-WiFi" must start an activity whose action is
        // ACTION_WIFI_SETTINGS, read from the host's queue of started intents.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(host).getNextStartedActivity().getAction());

        ThirdAppBean music = new ThirdAppBean();
        music.packageName = "com.example.music";
        music.uriString = "music://play?song=1";
        manager.callAsync(miniApp, "TUNIOpenPageManager", "openThirdApp", music, successes::add, failures::add);
        // Index 1 is used because the Wi-Fi call's success sits at 0. With the package not
        // installed, the call still succeeds but reports isCanOpen false, and no activity is
        // started.
        assertFalse(((CanOpenThirdAppBean) successes.get(1).data).isCanOpen);
        assertEquals(null, shadowOf(host).getNextStartedActivity());

        PackageInfo installed = new PackageInfo();
        installed.packageName = music.packageName;
        // Registering a PackageInfo with the same package name is enough for the identical call to
        // report isCanOpen true.
        shadowOf(host.getPackageManager()).installPackage(installed);
        manager.callAsync(miniApp, "TUNIOpenPageManager", "openThirdApp", music, successes::add, failures::add);
        assertTrue(((CanOpenThirdAppBean) successes.get(2).data).isCanOpen);
        // The launch is a VIEW intent aimed at the named package, with the URI as its data.
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(music.packageName, opened.getPackage());
        assertEquals(music.uriString, opened.getDataString());
        // No call here may fail: a missing app gets a successful false answer, not an error.
        assertEquals(0, failures.size());
    }

    @Test
    public void aChannelsMessageReachesTheMiniAppThatListensAndABadAddressIsRefused() {
        List<Object> events = new ArrayList<>();
        // The observer subscribes before any call, so every event posted under this context's key
        // is captured.
        ThingLiveBus.with(TUNIEventBus.contextKey(miniApp)).observeForever(events::add);
        EventChannelParams listen = new EventChannelParams();
        listen.eventName = "garden";
        listen.eventId = "listener-1";
        manager.callAsync(miniApp, "TUNIOpenPageManager", "registerChannel", listen, successes::add, failures::add);
        EventEmitChannelParams emit = new EventEmitChannelParams();
        emit.eventName = "garden";
        emit.event = "watered";
        // The emit carries only the channel name and the payload; the eventId the receiver sees
        // comes from the earlier registration under the same name.
        manager.callAsync(miniApp, "TUNIOpenPageManager", "emitChannel", emit, successes::add, failures::add);
        // Bus delivery to the observer happens on the main looper, so the looper is run before the
        // events list is read.
        ShadowLooper.idleMainLooper();

        TUNIEvent<?> received = null;
        // Other events may share the key, so only onReceiveMessage is kept, and the last one wins;
        // if none arrives, received stays null and the next line throws, failing the test.
        for (Object each : events) {
            if ("TUNIOpenPageManager.onReceiveMessage".equals(((TUNIEvent<?>) each).eventName)) {
                received = (TUNIEvent<?>) each;
            }
        }
        EventChannelMessageParams message = (EventChannelMessageParams) received.data;
        assertEquals("listener-1", message.eventId);
        assertEquals("watered", message.event);

        WebViewBean page = new WebViewBean();
        page.url = "ftp://example.com/page";
        manager.callAsync(miniApp, "TUNIOpenPageManager", "openInnerH5", page, successes::add, failures::add);
        // get(0) holds only because registerChannel and emitChannel added no failure; an ftp
        // address is refused with the open-URL error code.
        assertEquals(TUNIPluginError.DEVICEKIT_OPEN_URL_ERROR.getCode(), failures.get(0).errorCode);
    }
}
