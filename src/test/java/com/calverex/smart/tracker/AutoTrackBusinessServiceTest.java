package com.calverex.smart.tracker;

import static org.junit.Assert.assertSame;

import com.calverex.android.tracker.core.ActivityTracker;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.tracker.api.AutoTrackBusinessService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * The business parameters of automatic tracking go through the service that the registry names
 * to the activity tracker, which attaches them to its events.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoTrackBusinessServiceTest {

    @Test
    public void theRegisteredServiceHandsTheBusinessMapToTheActivityTracker() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        AutoTrackBusinessService service = MicroServiceManager.getInstance()
                .findServiceByInterface(AutoTrackBusinessService.class.getName());
        Map<String, Object> business = new HashMap<>();
        business.put("homeId", 7L);

        service.setBusinessMap(business);

        assertSame(business, ActivityTracker.getInstance().getBusinessMap());
    }
}
