/*
 * Checks the map module's routes under Robolectric. setUp initialises the launcher agent, stops
 * the trace library, builds a plain host activity and records every code the scheme service's
 * route event listener receives. Each route is then executed from that host, and the intent
 * started for a result is read back from the host's shadow. The second test builds the map picker
 * with no extras and checks that the view it looks up by resource id is visible.
 */
package com.tuya.smart.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.SchemeService;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.map.generalmap.ui.GeneralMapActivity;
import com.calverex.smart.map.geofence.ui.GeoFenceActivity;
import com.tencent.matrix.trace.core.AppMethodBeat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import unnamed.SceneGuideHelper;

/** The map routes open the location picker and the geofence editor for a result. */
@RunWith(RobolectricTestRunner.class)
public class MapRoutesTest {

    /**
     * Host that every route is started from; its shadow records each startActivityForResult in the
     * order the calls were made.
     */
    private Activity activity;
    /**
     * Every code passed to the route event listener; the first test expects none.
     */
    private final List<Integer> failures = new ArrayList<>();

    @Before
    public void setUp() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // The trace library's method beats (AppMethodBeat.i/o in MapModuleApp) hook the platform's
        // ActivityThread handler, which Robolectric lacks: the library is stopped here.
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SchemeService scheme = MicroContext.getService(SchemeService.class.getName());
        scheme.setRouteEventListener((code, request) -> failures.add(code));
    }

    @Test
    public void theMapRoutesOpenTheirScreensForAResult() {
        // Opens the location picker with request code 7 and, unlike the family route below,
        // without the familyUpdate flag.
        SceneGuideHelper.openMapLocation(activity, 7);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GeneralMapActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(7, started.requestCode);
        assertFalse(started.intent.getBooleanExtra("familyUpdate", false));

        // The family location route copies homeId 3 from the bundle into the intent and sets
        // familyUpdate to true; request code 8 is passed, but only the extras are checked.
        Bundle home = new Bundle();
        home.putLong("homeId", 3);
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "family_location_setting", home, 8));
        started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GeneralMapActivity.class.getName(), started.intent.getComponent().getClassName());
        assertTrue(started.intent.getBooleanExtra("familyUpdate", false));
        assertEquals(3, started.intent.getLongExtra("homeId", 0));

        // The geofence route needs no extras, so an empty bundle is enough.
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "map_geofence", new Bundle(), 9));
        started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GeoFenceActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(9, started.requestCode);
        // No route event was reported while the three screens were opened.
        assertEquals(0, failures.size());
    }

    @Test
    public void withTheGoogleMapServiceThePickerShowsItsSearchBox() {
        // Built with Robolectric's default intent, which carries no location or other extras.
        GeneralMapActivity picker = Robolectric.buildActivity(GeneralMapActivity.class).setup().get();
        View search = picker.findViewById(com.calverex.smart.map.generalmap.R.id.b);
        assertEquals(View.VISIBLE, search.getVisibility());
    }
}
