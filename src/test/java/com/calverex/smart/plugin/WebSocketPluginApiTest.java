/*
 * Tests the websocket plug-in against the app-wide WSChannelManager singleton. The mini app first
 * reads the status asynchronously, and that must match the channel's current status. After an
 * observer is attached to the mini app's bus key, the channel is disconnected. Idling the main
 * looper must then deliver exactly one status-change event carrying the Disconnected status. The
 * synchronous status call must report the same. Teardown destroys the container and the host
 * activity.
 */
package com.calverex.smart.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEvent;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.plugin.tuniwebsocketmanager.bean.StatusBean;
import com.calverex.smart.ws.channel.WSChannelManager;
import com.calverex.smart.ws.channel.bean.WSChannelEnum;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The websocket plug-in (registered in the plug-in registry) answers a mini app with the app's one
 * websocket channel's status, and sends the channel's status changes to the mini app as events.
 */
@RunWith(RobolectricTestRunner.class)
public class WebSocketPluginApiTest {

    private final TUNIApiManagerV2 manager = new TUNIApiManagerV2();
    /**
     * The controller is kept rather than the activity so teardown can drive the activity through
     * destroy.
     */
    private ActivityController<Activity> host;
    private TUNIContext miniApp;

    @After
    public void closeMiniApp() {
        // The null checks let teardown run even when the test failed before creating the host or
        // the context.
        if (miniApp != null) {
            manager.onContainerDestroy(miniApp);
        }
        if (host != null) {
            host.destroy();
        }
    }

    @Test
    public void theStatusIsTheChannelsAndItsChangesAreSent() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(Activity.class).setup();
        miniApp = new TUNIContext(host.get(), TUNIChannelType.MiniAppWeb);
        miniApp.setId("websocket");
        manager.onCreate(miniApp);
        List<ThingPluginResult<Object>> successes = new ArrayList<>();
        List<ThingPluginResult<Object>> failures = new ArrayList<>();

        manager.callAsync(miniApp, "TUNIWebSocketManager", "getWebSocketStatus", null, successes::add, failures::add);
        // The failure's error code goes in the message, or an empty string when there is none.
        assertTrue("getWebSocketStatus failed: " + (failures.isEmpty() ? "" : failures.get(0).errorCode), failures.isEmpty());
        // The expected value is read from the channel itself, so the check holds whatever the
        // status was before the test.
        assertEquals(Integer.valueOf(WSChannelManager.INSTANCE.getStatus()), ((StatusBean) successes.get(0).data).status);

        List<Object> events = new ArrayList<>();
        // The observer is attached after the first call, so only events from the disconnect below
        // are counted.
        ThingLiveBus.with(TUNIEventBus.contextKey(miniApp)).observeForever(events::add);
        WSChannelManager.INSTANCE.disconnect();
        // The status event goes through the main looper and arrives only once that is idled.
        ShadowLooper.idleMainLooper();

        // Exactly one event must arrive.
        assertEquals("the channel's disconnect sent no status event", 1, events.size());
        TUNIEvent<?> event = (TUNIEvent<?>) events.get(0);
        assertEquals("TUNIWebSocketManager.onWebSocketStatusChange", event.eventName);
        assertEquals(Integer.valueOf(WSChannelEnum.Disconnected.getStatus()), ((StatusBean) event.data).status);
        // callSync returns its result directly instead of through callbacks, and it must agree
        // with the event just received.
        ThingPluginResult<Object> sync = manager.callSync(miniApp, "TUNIWebSocketManager", "getWebSocketStatusSync", null);
        assertEquals("getWebSocketStatusSync failed: " + sync.errorCode,
                Integer.valueOf(WSChannelEnum.Disconnected.getStatus()), ((StatusBean) sync.data).status);
    }
}
