/*
 * Hands the application to ThingBaseSdk, looks up SceneConditionService through
 * MicroServiceManager and checks that it is a SceneConditionServiceImpl. It then uses the service
 * from one plain Activity. The weather launch is checked through the started intent's component
 * and extras. The page is then closed, and its result live data is read.
 */
package com.calverex.smart.scene.condition.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.scene.business.service.SceneConditionService;
import com.calverex.smart.scene.condition.weather.detail.WeatherDetailActivity;
import com.calverex.smart.scene.model.result.Result;
import com.calverex.smart.sdk.ThingBaseSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The registered condition service opens the weather screen on the given type and index, and closing a page gives its result. */
@RunWith(RobolectricTestRunner.class)
public class SceneConditionServiceImplTest {

    @Test
    public void theServiceOpensTheWeatherScreenAndClosesWithSuccess() {
        Application app = RuntimeEnvironment.getApplication();
        ThingBaseSdk.setApplication(app);
        SceneConditionService service = MicroServiceManager.getInstance().getService(SceneConditionService.class.getName());
        assertTrue(service instanceof SceneConditionServiceImpl);

        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the type temp and the index 2 are checked in the started intent; the null and 0
        // arguments are left unchecked.
        service.launchWeatherDetailActivity(page, "temp", 2, null, 0);
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(WeatherDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("temp", started.getStringExtra(WeatherDetailActivity.EXTRA_WEATHER_TYPE));
        assertEquals(2, started.getIntExtra(WeatherDetailActivity.EXTRA_WEATHER_INDEX, -1));

        // The page's live data is requested once before the close and once after it, and the
        // second read is expected to hold Success(true).
        service.getResultLiveData(page);
        service.closeConditionPage(page);
        assertEquals(new Result.Success<>(true), service.getResultLiveData(page).getValue());
        // Closing the page also finishes the Activity.
        assertTrue(page.isFinishing());
    }
}
