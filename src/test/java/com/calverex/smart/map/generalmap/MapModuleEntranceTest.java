package com.calverex.smart.map.generalmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.widget.Button;

import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.tuya.smart.map.generalmap.ui.TuyaMapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The map module's entry screen (declared, opened by nothing in the app): both buttons show, and
 * each builds its map picker (marker art included) and hands it to the router's map tool route,
 * which the map module answers with the picker screen.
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
        Intent picker = shadowOf(entrance).getNextStartedActivity();
        assertEquals(TuyaMapActivity.class.getName(), picker.getComponent().getClassName());
        assertFalse(picker.getBooleanExtra("isSetGeofence", true));
        geofence.performClick();
        assertTrue(shadowOf(entrance).getNextStartedActivity().getBooleanExtra("isSetGeofence", false));
        assertFalse(entrance.isFinishing());
    }
}
