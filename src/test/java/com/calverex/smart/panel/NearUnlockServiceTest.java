package com.calverex.smart.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.nearunlockapi.NearUnlockService;
import com.calverex.smart.nearunlockapi.callback.NearUnlockStatusCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The door lock's near unlock, from the services table: the app offers it through Google's
 * geofencing; asking for it on a phone without Google Maps is refused with the map's error; a lock
 * with no fence kept by the geofence operator (the table's GMS executor) has nothing to check.
 */
@RunWith(RobolectricTestRunner.class)
public class NearUnlockServiceTest {

    @Test
    public void nearUnlockIsOfferedThroughGoogleAndALockWithoutFenceHasNothingToCheck() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        NearUnlockService service = (NearUnlockService) MicroContext.getService(NearUnlockService.class.getName());
        assertNotNull(service);
        List<String> answers = new ArrayList<>();
        NearUnlockStatusCallBack callBack = new NearUnlockStatusCallBack() {
            @Override
            public void onStatusChanged(boolean status) {
                answers.add("status " + status);
            }

            @Override
            public void onFail(int code, String msg) {
                answers.add(code + " " + msg);
            }
        };

        service.queryNearUnlockStatus(callBack);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        service.requestNearUnlockPermission(activity, callBack);
        service.queryDeviceNearUnlockStatus("lock-1", callBack);
        assertEquals(List.of("status true", "1006 GOOGLE_MAP_KEY_NOT_EXIST", "1010 NO_GEOFENCE_INFO_ERROR"), answers);
        assertEquals(0, service.getNearUnlockState());
    }
}
