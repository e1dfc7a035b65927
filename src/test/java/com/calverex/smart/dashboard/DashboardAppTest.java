/*
 * Registers a handler for the "home_data" block with the home logic service, then routes two
 * bundles to the DashboardAction target from a live activity. The handler records each action it
 * receives. Only the temperature update may reach it, and it must arrive as "update_cache" rather
 * than under its own action.
 */
package com.calverex.smart.dashboard;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService;
import com.calverex.smart.homepage.api.EventHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The dashboard's route: a temperature update asks the home data block to refresh its cache. */
@RunWith(RobolectricTestRunner.class)
public class DashboardAppTest {

    @Before
    public void setUp() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aTemperatureUpdateRefreshesTheHomeCache() {
        List<String> actions = new ArrayList<>();
        AbsHomeCommonLogicService homeLogic =
                MicroContext.getService(AbsHomeCommonLogicService.class.getName());
        // The true result and priority 0 are the simplest answers; the test reads only the action
        // string.
        EventHandler homeData = new EventHandler() {
            @Override
            public boolean handle(Bundle bundle) {
                actions.add(bundle.getString("action"));
                return true;
            }

            @Override
            public int priority() {
                return 0;
            }
        };
        homeLogic.registerEventHandler("home_data", homeData);
        // The router is given a real activity; setup() takes it through resume.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // A route whose action isn't a temperature update; it must send nothing to home_data.
        Bundle other = new Bundle();
        other.putString("action", "other");
        UrlRouter.execute(UrlRouter.makeBuilder(host, "DashboardAction", other));
        Bundle update = new Bundle();
        update.putString("action", "temperature_update");
        UrlRouter.execute(UrlRouter.makeBuilder(host, "DashboardAction", update));
        // Unregistered before the assert, so a failure doesn't leave the handler in place for
        // other tests.
        homeLogic.unregisterEventHandler("home_data", homeData);

        // Exactly one entry: "other" sent nothing, and temperature_update arrived as update_cache.
        assertEquals(Collections.singletonList("update_cache"), actions);
    }
}
