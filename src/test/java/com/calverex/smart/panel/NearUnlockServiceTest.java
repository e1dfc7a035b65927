package com.calverex.smart.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.nearunlockapi.NearUnlockService;
import com.calverex.smart.nearunlockapi.callback.NearUnlockStatusCallBack;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.calverex.smart.rnplugin.trctpublicblelockmanager.TRCTPublicBLELockManager;
import com.tuya.smart.rnplugin.tyrctpublicblelockmanager.TYRCTPublicBLELockManagerPackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import unnamed.ReactPackageProvider;

/**
 * The door lock's near unlock, from the services table: the app offers it through Google's
 * geofencing; asking for it on a phone without Google Maps is refused with the map's error; a lock
 * with no fence kept by the geofence operator (the table's GMS executor) has nothing to check.
 * The RN host's BLE lock module answers through it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.facebook.react.bridge", shadows = GeofenceModuleTest.JavaOnlyArguments.class)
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

    @Test
    public void theBleLockModuleOfThePackageListAnswersThroughNearUnlock() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        TRCTPublicBLELockManager lock = null;
        for (ReactPackage reactPackage : ReactPackageProvider.getPackages(RuntimeEnvironment.getApplication())) {
            if (reactPackage instanceof TYRCTPublicBLELockManagerPackage) {
                lock = (TRCTPublicBLELockManager) reactPackage.createNativeModules(context).get(0);
            }
        }
        assertNotNull(lock);
        assertEquals("TYRCTPublicBLELockManager", lock.getName());
        List<Object> answers = new ArrayList<>();
        lock.checkBLELockSupported(args -> answers.add(args[0]), args -> answers.add(args[0]));
        lock.isReachedGeofenceRegistrationsLimit(args -> answers.add(args[0]), args -> answers.add(args[0]));
        lock.updateGeofenceForBLELock(JavaOnlyMap.of("registerGeofenceInfo", new JavaOnlyArray()),
                args -> answers.add(args[0]), args -> answers.add(((ReadableMap) args[0]).getString("msg")));
        assertEquals(List.of(true, false, "INVALID_PARAM"), answers);
    }
}
