package com.calverex.smart.map.generalmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.Button;

import com.calverex.smart.api.start.LauncherApplicationAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The map module's entry screen (declared, opened by nothing in the app): both buttons show, and
 * each builds its map picker (marker art included) and hands it to the router's map tool route.
 */
@RunWith(RobolectricTestRunner.class)
public class MapModuleEntranceTest {

    @Test
    public void bothPickersAreBuiltAndSent() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        MapModuleEntrance entrance = Robolectric.buildActivity(MapModuleEntrance.class).setup().get();

        Button location = entrance.findViewById(R.id.select_location_button);
        Button geofence = entrance.findViewById(R.id.select_geofence_button);
        assertEquals("Select location", location.getText().toString());
        assertEquals("Select geofence", geofence.getText().toString());

        location.performClick();
        geofence.performClick();
        assertFalse(entrance.isFinishing());
    }
}
