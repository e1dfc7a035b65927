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
import com.calverex.smart.family.base.utils.FamilyEventUtils;
import com.calverex.smart.plugin.tunihomedatamanager.bean.MemberHandlerResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The home data plug-in (registered in the plug-in registry): a mini app that listens to the home's
 * members hears a member's removal that the family screens post on the SDK's event bus.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeDataPluginApiTest {

    private final TUNIApiManagerV2 manager = new TUNIApiManagerV2();
    private final List<ThingPluginResult<Object>> successes = new ArrayList<>();
    private final List<ThingPluginResult<Object>> failures = new ArrayList<>();

    @Test
    public void aMemberRemovalReachesTheListeningMiniApp() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TUNIContext miniApp = new TUNIContext(host, TUNIChannelType.MiniAppWeb);
        miniApp.setId("members");
        manager.onCreate(miniApp);
        List<Object> events = new ArrayList<>();
        ThingLiveBus.with(TUNIEventBus.contextKey(miniApp)).observeForever(events::add);

        manager.callAsync(miniApp, "TUNIHomeDataManager", "registerHomeMemberManagerListener", null, successes::add, failures::add);
        FamilyEventUtils.sendRemoveMemberEvent(true, 42L);
        ShadowLooper.idleMainLooper();
        manager.callAsync(miniApp, "TUNIHomeDataManager", "unregisterHomeMemberManagerListener", null, successes::add, failures::add);

        assertEquals(0, failures.size());
        assertEquals(1, events.size());
        TUNIEvent<?> event = (TUNIEvent<?>) events.get(0);
        assertEquals("TUNIHomeDataManager.onRemoveMemberHandler", event.eventName);
        MemberHandlerResponse removed = (MemberHandlerResponse) event.data;
        assertEquals("42", removed.memberId);
        assertTrue(removed.success);
    }
}
