package com.calverex.smart.map.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.map.AbsGoogleMapService;
import com.calverex.smart.map.bean.ThingLatLonPoint;
import com.calverex.smart.map.google.model.GoogleMapViewModel;
import com.calverex.smart.map.mvp.model.IMapModel;
import com.calverex.smart.map.utils.ThingMapUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The registered Google map service gives map models that measure along the earth's surface. */
@RunWith(RobolectricTestRunner.class)
public class GoogleMapServiceTest {

    @Test
    public void theRegisteredServiceGivesAGoogleModelThatMeasuresDistances() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        AbsGoogleMapService service = MicroContext.getService(AbsGoogleMapService.class.getName());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        IMapModel<View> model = service.createViewMapModel(activity, new SafeHandler());

        assertTrue(model instanceof GoogleMapViewModel);
        // One degree along the equator, in metres.
        assertEquals(111195, model.calculateDistance(new ThingLatLonPoint(0, 0), new ThingLatLonPoint(0, 1)), 1);
        // The manifest gives no map key, so the map still counts as unavailable.
        assertFalse(ThingMapUtils.isMapServiceAvailable());
    }
}
