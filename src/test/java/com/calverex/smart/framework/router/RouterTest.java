/*
 * Drives the app's URL router from a plain Robolectric activity and checks which activity each
 * request starts. setUp initialises the launcher agent, builds the host activity, and registers a
 * route-event listener on the SchemeService that records every reported code and request. Each
 * test calls UrlRouter, reads the next started intent from the activity's shadow, and checks that
 * the failure lists are empty or hold the expected codes in call order.
 */
package com.calverex.smart.framework.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.SchemeService;
import com.calverex.smart.api.start.LauncherApplicationAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The router opens the page that the module config names for a route, and reports the rest. */
@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    private Activity activity;
    /**
     * Codes from the route-event listener, in the order they were reported; tests compare the
     * whole list, so any extra report changes the result.
     */
    private final List<Integer> failures = new ArrayList<>();
    /**
     * Holds the request passed with each reported code, at the same index as that code in
     * failures.
     */
    private final List<UrlBuilder> failedRequests = new ArrayList<>();

    @Before
    public void setUp() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // JUnit makes a new test instance for each method, so the listener is registered afresh
        // and the two lists only hold reports from the current test.
        SchemeService scheme = MicroContext.getService(SchemeService.class.getName());
        scheme.setRouteEventListener((code, request) -> {
            failures.add(code);
            failedRequests.add(request);
        });
    }

    @Test
    public void aRouteAndAnAppUrlOpenTheirPage() {
        // execute takes a builder for the bare route name with no scheme; the component of the
        // started intent shows which page it resolved to.
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "match"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tuya.smart.hometab.activity.MatchActivity", started.getComponent().getClassName());

        // The same route reached as an app URL; the scheme comes from getScheme() rather than a
        // literal, and the query parameter from=test must arrive as a string extra.
        UrlRouter.open(activity, UrlRouter.getScheme() + "://match?from=test");
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tuya.smart.hometab.activity.MatchActivity", started.getComponent().getClassName());
        assertEquals("test", started.getStringExtra("from"));
        // Neither form of the route may call the listener.
        assertEquals(0, failures.size());
    }

    @Test
    public void aRouteThatNoModuleOrPageOwnsIsReported() {
        // Two failing requests in one test: a route name no page owns, then a URL whose scheme is
        // not the app's.
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "no_such_page"));
        UrlRouter.open(activity, "unknownscheme://match");
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Codes arrive in call order, 3 for the unknown route and then 1 for the unknown scheme,
        // and neither call starts an activity.
        assertEquals(List.of(3, 1), failures);
    }

    @Test
    public void aWebUrlGoesToTheWebContainersRoute() {
        String url = "https://example.com/help?id=1";
        UrlRouter.open(activity, url);
        // The H5Service takes the url and asks for the web container's route, which opens its page.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.calverex.smart.jsbridge.base.webview.WebViewActivity", started.getComponent().getClassName());
        // The full URL, query included, must reach the web page unchanged under the extra key Uri.
        assertEquals(url, started.getStringExtra("Uri"));
        assertEquals(0, failures.size());
    }
}
