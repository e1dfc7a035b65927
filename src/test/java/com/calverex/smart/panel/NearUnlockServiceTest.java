/*
 * Exercises the near-unlock service from the services table and the BLE lock module that the
 * host's package list builds on it. The first two tests call the service or module right after
 * initializing the launcher agent and record each callback answer, in order, in one list. The
 * third sets up a local CloudServer, a signed-in user and a current home that the SDK has not
 * loaded. It then reads the geofence operator's params on a background thread while the main
 * looper is pumped, so the cloud's answer can arrive. cloudCall sends one cloud API request and
 * waits for its answer in the same way.
 */
package com.calverex.smart.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.commonbiz.relation.RelationServiceManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.nearunlock.manager.NearGeoFenceOperateManager;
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

import cloud.CloudServer;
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
        // Both outcomes go into one list as text, so the assertion checks their order and kind
        // together.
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

        // Three calls, a status query, a permission request from a live activity and a lock's
        // status, each adding one answer in this order.
        service.queryNearUnlockStatus(callBack);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        service.requestNearUnlockPermission(activity, callBack);
        service.queryDeviceNearUnlockStatus("lock-1", callBack);
        assertEquals(List.of("status true", "1006 GOOGLE_MAP_KEY_NOT_EXIST", "1010 NO_GEOFENCE_INFO_ERROR"), answers);
        // After all three calls, the state reads 0.
        assertEquals(0, service.getNearUnlockState());
    }

    @Test
    public void theBleLockModuleOfThePackageListAnswersThroughNearUnlock() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        TRCTPublicBLELockManager lock = null;
        for (ReactPackage reactPackage : ReactPackageProvider.getPackages(RuntimeEnvironment.getApplication())) {
            // Keeps the last matching package, and its first module is cast to the lock manager.
            if (reactPackage instanceof TYRCTPublicBLELockManagerPackage) {
                lock = (TRCTPublicBLELockManager) reactPackage.createNativeModules(context).get(0);
            }
        }
        assertNotNull(lock);
        // getName() is the name JavaScript knows the module by, which differs from the class name.
        assertEquals("TYRCTPublicBLELockManager", lock.getName());
        List<Object> answers = new ArrayList<>();
        // Success and failure both add args[0], so only the values tell them apart: true here, and
        // false for the limit check.
        lock.checkBLELockSupported(args -> answers.add(args[0]), args -> answers.add(args[0]));
        lock.isReachedGeofenceRegistrationsLimit(args -> answers.add(args[0]), args -> answers.add(args[0]));
        // An empty registerGeofenceInfo array is rejected, and the failure callback's map carries
        // msg INVALID_PARAM.
        lock.updateGeofenceForBLELock(JavaOnlyMap.of("registerGeofenceInfo", new JavaOnlyArray()),
                args -> answers.add(args[0]), args -> answers.add(((ReadableMap) args[0]).getString("msg")));
        assertEquals(List.of(true, false, "INVALID_PARAM"), answers);
    }

    /** The lock's map asks for the current home's place off the main thread, as the RN module does. */
    @Test
    public void theMapOfAHomeNotReadYetGetsItsPlaceOnceTheCloudAnswers() throws Exception {
        // This test's own server, stopped in finally along with the property, the session and the
        // saved user.
        CloudServer cloud = new CloudServer(0);
        cloud.start();
        try {
            System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
            FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
            FenriRaNetWork.setSession(null);
            UserAgreeScenarioType.startUserAgree();
            LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
            JSONObject user = (JSONObject) cloudCall("thing.m.user.email.register", "email", "fence@example.com", "passwd", "secret");
            // The user is saved to the user manager as well as set as the session, so code that
            // reads the signed-in user finds this uid and sid.
            User signedIn = new User();
            signedIn.setSid(user.getString("sid"));
            signedIn.setUid(user.getString("uid"));
            ThingUserManager.getInstance().saveUser(signedIn);
            FenriRaNetWork.setSession(user.getString("sid"));
            long homeId = ((JSONObject) cloudCall("thing.m.location.add", "name", "Cabin", "rooms", "[]")).getLongValue("homeId");
            // no home read yet: the executor asks the cloud for its detail
            ThingHomeSdk.onDestroy();
            ((RelationServiceManager) MicroContext.getService(AbsRelationService.class.getName())).updateCurrentInfo(homeId, "Cabin");

            Bundle[] params = new Bundle[1];
            // The params are read on another thread while this one pumps the main looper, which
            // delivers the cloud's answer.
            Thread module = new Thread(() -> params[0] = NearGeoFenceOperateManager.getOperate().getParams());
            module.start();
            // Pumps until the thread ends or about ten seconds pass; if it never ends, params[0]
            // stays null and the asserts throw.
            for (int i = 0; i < 500 && module.isAlive(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals(100, params[0].getInt("radius"));
            // A home with no address gives a single space, with the radius 100.
            assertEquals(" ", params[0].getString("address"));
        } finally {
            cloud.stop();
            System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
            FenriRaNetWork.setSession(null);
            ThingUserManager.getInstance().removeUser();
        }
    }

    /**
     * Sends one cloud request and returns its JSON data, the error code on failure, or null after
     * about ten seconds.
     */
    private static Object cloudCall(String api, Object... values) throws InterruptedException {
        Object[] answer = new Object[1];
        ApiParams params = new ApiParams(api, "1.0", "1");
        // Register calls go without a session, and every other API requires one.
        params.setSessionRequire(!api.contains("register"));
        // values alternate key and value; an odd count throws ArrayIndexOutOfBoundsException at
        // the last key.
        for (int i = 0; i < values.length; i += 2) {
            params.putPostData((String) values[i], values[i + 1]);
        }
        new Business().asyncRequest(params, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse response, JSONObject data, String apiName) {
                answer[0] = data;
            }

            @Override
            public void onFailure(BusinessResponse response, JSONObject data, String apiName) {
                // On failure the error code is returned, so a caller's cast to JSONObject fails
                // with ClassCastException.
                answer[0] = response.getErrorCode();
            }
        });
        // The answer comes through the main looper, which is pumped here in rounds of 20 ms.
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return answer[0];
    }
}
