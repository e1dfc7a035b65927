/*
 * Checks two paths through the homepage service. The first test replaces the device list config's
 * refresh action with one that records its useCache flag, resets the launcher agent so it hears
 * this test's activities, attaches a HomeStateObserver to a FragmentActivity and drives that
 * activity into and out of the background. The second registers a HomepageServiceListener and sets
 * the current home through the relation service. Both tests record into heard, and tearDown
 * restores the refresh action, the listener and the current home, because those live in
 * process-wide services.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.device.list.api.bean.DeviceListConfig;
import com.calverex.smart.device.list.api.service.AbsDeviceInitializeService;
import com.calverex.smart.device.list.api.ui.IDeviceListRefreshAction;
import com.calverex.smart.device.list.initializer.HomeStateObserver;
import com.calverex.smart.homepage.api.AbsHomepageService;
import com.calverex.smart.homepage.api.HomepageServiceListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The newest home page service (AbsHomepageService): the device list's HomeStateObserver, joined
 * through it, refreshes the list when the app goes to the background and comes back, and the
 * service tells its listener of a switch to another home.
 */
@RunWith(RobolectricTestRunner.class)
public class HomepageStateServiceTest {
    /**
     * JUnit creates a new test instance for each method, so each test starts with an empty list.
     */
    private final List<String> heard = new ArrayList<>();
    /**
     * Set only by the background test; tearDown steps it through pause, stop and destroy, in the
     * order the controller requires.
     */
    private ActivityController<FragmentActivity> host;
    /**
     * The refresh action that was in place before the swap, written back in tearDown.
     */
    private IDeviceListRefreshAction refreshBefore;

    /**
     * The service is looked up on each call rather than cached in a field.
     */
    private AbsHomepageService service() {
        return (AbsHomepageService) MicroContext.getService(AbsHomepageService.class.getName());
    }

    @After
    public void tearDown() {
        if (host != null) {
            host.pause().stop().destroy();
        }
        // Clears the listener so a later test's home switch does not reach this test's list.
        service().setHomepageServiceListener(null);
        // A fresh builder writes the same config that the observer reads, which is how the swap in
        // the first test reaches the observer, so the restore goes through one the same way.
        DeviceListConfig.Builder builder = ((AbsDeviceInitializeService) MicroContext.getService(
                AbsDeviceInitializeService.class.getName())).createConfigBuilder();
        builder.setRefreshAction(refreshBefore);
        ((AbsRelationService) MicroContext.getService(AbsRelationService.class.getName())).setCurrentHome(0, "");
    }

    /**
     * The launcher agent is a process-wide singleton that hears the activities of the first
     * application it is handed; each test has its own, so the agent is handed this one afresh.
     */
    private static void hearThisTestsActivities() throws Exception {
        LauncherApplicationAgent agent = LauncherApplicationAgent.getInstance();
        // "application" is set back to null and "startedActivities" to 0, so init accepts this
        // test's application and counts this test's activities from zero.
        for (String name : new String[]{"application", "startedActivities"}) {
            Field field = LauncherApplicationAgent.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(agent, name.equals("application") ? null : 0);
        }
        agent.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theDeviceListRefreshesWhenTheAppLeavesAndComesBackFromTheBackground() throws Exception {
        DeviceListConfig.Builder builder = ((AbsDeviceInitializeService) MicroContext.getService(
                AbsDeviceInitializeService.class.getName())).createConfigBuilder();
        refreshBefore = builder.getConfig().getRefreshAction();
        // Only useCache is recorded, so the entries differ only by that flag.
        builder.setRefreshAction((useCache, force) -> heard.add("refresh useCache=" + useCache));

        // This must happen before the activity is built, so the agent sees it start.
        hearThisTestsActivities();
        // setup() runs create, start and resume, and the observer is attached after that.
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getLifecycle().addObserver(new HomeStateObserver());

        // Leaving to the background gives exactly one refresh, with useCache=true.
        host.pause().stop();
        assertEquals("HomeStateObserver.onEnterBackground through the homepage service",
                List.of("refresh useCache=true"), heard);
        // Coming back appends a second refresh with useCache=false, so the list holds both entries
        // in order.
        host.start().resume();
        assertEquals("HomeStateObserver.onRestoreFromBackground through the homepage service",
                List.of("refresh useCache=true", "refresh useCache=false"), heard);
    }

    @Test
    public void aSwitchToAnotherHomeIsToldButNoHomeIsNot() {
        // Only onSwitchToAnotherHome records anything, so background events cannot disturb the
        // count.
        service().setHomepageServiceListener(new HomepageServiceListener() {
            @Override
            public void onRestoreFromBackground() {
            }

            @Override
            public void onEnterBackground() {
            }

            @Override
            public void onSwitchToAnotherHome() {
                heard.add("switch");
            }
        });
        AbsRelationService relation = (AbsRelationService) MicroContext.getService(AbsRelationService.class.getName());
        // Any non-zero id counts as a switch; 4711 is just that.
        relation.setCurrentHome(4711, "Lakeside");
        assertEquals("setCurrentHome(4711) reaches onSwitchToAnotherHome", List.of("switch"), heard);
        // Going back to no home must not add a second entry.
        relation.setCurrentHome(0, "");
        assertTrue("setCurrentHome(0) (no home) is no switch: " + heard, heard.size() == 1);
    }
}
