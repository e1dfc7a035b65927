/*
 * Drives device and group removal against a local CloudServer. setUp points the network layer at
 * the server, registers a user and creates a home. Each test adds a device or group through the
 * private call helper, copies the cloud's home into the home SDK's data manager, and then steps
 * through the removal dialogs on a Robolectric activity. Answers arrive on the main looper, so
 * waitFor idles that looper while it polls. tearDown clears the static state the tests share: the
 * cached home, the user, the host URL and the session.
 */
package com.calverex.smart.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.commonbiz.api.AbsDeviceService;
import com.calverex.smart.commonbiz.api.OnDeviceServiceListener;
import com.calverex.smart.device.remove.api.AbsDeviceRemoveService;
import com.calverex.smart.device.remove.api.callback.RemoveLoadingStatusCallback;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cloud.CloudServer;

/**
 * The device removal service (AbsDeviceRemoveService, found through the service locator as the device detail page
 * finds it): removing a device of the home offers removal or a factory reset, and removal after its confirm takes
 * the device out of the cloud's home and answers the removed code (1013).
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceRemoveTest {
    private CloudServer cloud;
    /**
     * Session id from registration; call sets it on every request's parameters, as well as on
     * FenriRaNetWork.
     */
    private String sid;
    /**
     * Id the cloud gave the home, used as the gid of every home-scoped call and removed from the
     * data manager in tearDown.
     */
    private long homeId;
    /**
     * Null until a test builds its activity, so tearDown only runs the lifecycle of a host that
     * exists.
     */
    private ActivityController<Activity> host;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // The host URL must be set before the first call, because registration already goes to the
        // cloud.
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // Registration runs without a session (call turns sessionRequire off for "register" APIs),
        // so any session left by another test is cleared first.
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        sid = call("thing.m.user.email.register", 0, "email", "remover@example.com", "passwd", "secret").getString("sid");
        FenriRaNetWork.setSession(sid);
        homeId = call("thing.m.location.add", 0, "name", "Home").getLongValue("homeId");
    }

    @After
    public void tearDown() {
        // Takes the activity through pause, stop and destroy so its dialogs and window do not
        // outlive the test.
        if (host != null) {
            host.pause().stop().destroy();
        }
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(homeId);
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        FenriRaNetWork.setServiceHostUrl(null);
        FenriRaNetWork.setSession(null);
    }

    @Test
    public void removingADeviceTakesItOutOfTheCloudsHome() throws Exception {
        // The device is added in the cloud, then the cloud's home is read back and put into the
        // home SDK's data manager, so the SDK's cached home holds plug1 when removal starts.
        call("thing.m.device.add", homeId, "devId", "plug1", "name", "Hall plug", "isOnline", true, "isShare", false,
                "ownerId", String.valueOf(homeId));
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(
                call("thing.m.location.get", homeId).toJavaObject(HomeBean.class));
        host = Robolectric.buildActivity(Activity.class).setup();
        List<Integer> codes = new ArrayList<>();
        List<String> loading = new ArrayList<>();
        AbsDeviceRemoveService service = MicroServiceManager.getInstance().findService(AbsDeviceRemoveService.class.getName());
        assertNotNull("no AbsDeviceRemoveService registered", service);

        // Every code the removal answers is appended to codes; the loading callback records its
        // calls in order.
        service.removeDevice(host.get(), "plug1", new RemoveLoadingStatusCallback() {
            @Override
            public void showLoading() {
                loading.add("show");
            }

            @Override
            public void hideLoading() {
                loading.add("hide");
            }
        }, codes::add);
        // The choice dialog is posted to the main looper, so it exists only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        // an owned device: remove, or remove and reset to factory settings
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, choice.getListView().getCount());
        assertEquals("Remove device", choice.getListView().getItemAtPosition(0));
        // Choosing the first item opens a second, confirm dialog rather than removing at once.
        shadowOf(choice).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm != choice && confirm.isShowing());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits at most 500 rounds of 20 ms, about 10 s, and then falls through to the assertions.
        waitFor(() -> !codes.isEmpty());

        // List.of(1013) also requires that exactly one code was answered.
        assertEquals("removal answered " + codes, List.of(1013), codes);
        // Loading is shown once and hidden once, in that order.
        assertEquals(List.of("show", "hide"), loading);
        assertEquals("Device removed", ShadowToast.getTextOfLatestToast());
        // device reads the cloud's home afresh, so null means the cloud no longer lists plug1.
        assertNull("plug1 still in the cloud's home", device("plug1"));
    }

    @Test
    public void removingAndResettingADeviceTellsTheDeviceServiceItIsRemoved() throws Exception {
        call("thing.m.device.add", homeId, "devId", "plug1", "name", "Hall plug", "isOnline", true, "isShare", false,
                "ownerId", String.valueOf(homeId));
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(
                call("thing.m.location.get", homeId).toJavaObject(HomeBean.class));
        host = Robolectric.buildActivity(Activity.class).setup();
        List<Integer> codes = new ArrayList<>();
        List<String> removed = new ArrayList<>();
        OnDeviceServiceListener listener = new OnDeviceServiceListener() {
            @Override
            public void onDeviceRemoved(String devId) {
                removed.add(devId);
            }
        };
        AbsDeviceService devices = MicroServiceManager.getInstance().findService(AbsDeviceService.class.getName());
        // The listener is registered before removal so that it hears the removal.
        devices.registerDeviceServiceListener(listener);
        AbsDeviceRemoveService service = MicroServiceManager.getInstance().findService(AbsDeviceRemoveService.class.getName());

        service.removeDevice(host.get(), "plug1", new RemoveLoadingStatusCallback() {
            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }
        }, codes::add);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Remove and reset to factory settings", choice.getListView().getItemAtPosition(1));
        shadowOf(choice).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm != choice && confirm.isShowing());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> !codes.isEmpty());
        // Unregistered before the assertions, so the shared device service keeps no listener from
        // this test.
        devices.unregisterDeviceServiceListener(listener);

        assertEquals("reset answered " + codes, List.of(1013), codes);
        assertNull("plug1 still in the cloud's home", device("plug1"));
        // the device service's listeners hear that the device is gone
        assertEquals(List.of("plug1"), removed);
    }

    @Test
    public void removingAnOwnedGroupDismissesItInTheCloud() throws Exception {
        call("thing.m.device.add", homeId, "devId", "lamp1", "name", "Hall lamp", "isOnline", true, "isShare", false);
        // Here the group's devIds go to the cloud as a JSON list's text, not as a list.
        call("thing.m.group.add", homeId, "id", 77, "name", "Hall lamps", "devIds", "[\"lamp1\"]");
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(
                call("thing.m.location.get", homeId).toJavaObject(HomeBean.class));
        host = Robolectric.buildActivity(Activity.class).setup();
        List<Integer> codes = new ArrayList<>();
        AbsDeviceRemoveService service = MicroServiceManager.getInstance().findService(AbsDeviceRemoveService.class.getName());

        service.removeGroup(host.get(), 77L, codes::add);
        shadowOf(Looper.getMainLooper()).idle();
        // not shared with the user: the group is dismissed for everyone, after a confirm
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> !codes.isEmpty());

        assertEquals("group removal answered " + codes, List.of(1013), codes);
        // An empty groupList after removal shows that the cloud dropped group 77.
        assertEquals(0, call("thing.m.location.get", homeId).getJSONArray("groupList").size());
    }

    private JSONObject device(String devId) throws InterruptedException {
        // Scans the home's deviceList and returns the first entry whose devId matches; on no match
        // it returns null.
        for (Object o : call("thing.m.location.get", homeId).getJSONArray("deviceList")) {
            if (devId.equals(((JSONObject) o).getString("devId"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Returns without failing when time runs out; the caller's next assertion reports the
        // failure.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** A call of the test's own, with the signed-in session on its parameters; a failure names its error code. */
    private JSONObject call(String api, long gid, Object... values) throws InterruptedException {
        // A one-element array lets the anonymous listener hand its result back to this method.
        Object[] answer = {null};
        ApiParams params = new ApiParams(api, "1.0", "1");
        // Registration is sent without a session requirement; every other API needs one, and sid
        // is set explicitly.
        params.setSessionRequire(!api.contains("register"));
        params.setSession(sid);
        if (gid != 0) {
            params.setGid(gid);
        }
        // values holds alternating keys and values, so an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < values.length; i += 2) {
            params.putPostData((String) values[i], values[i + 1]);
        }
        new Business().asyncRequest(params, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse response, JSONObject data, String apiName) {
                // A success with no data still yields a non-null JSONObject, so the wait ends and
                // callers get an empty object.
                answer[0] = data == null ? new JSONObject() : data;
            }

            @Override
            public void onFailure(BusinessResponse response, JSONObject data, String apiName) {
                // A failure stores a String, so the instanceof check below fails with a message
                // such as the API name and its error code.
                answer[0] = api + " failed: " + response.getErrorCode();
            }
        });
        waitFor(() -> answer[0] != null);
        assertTrue(String.valueOf(answer[0]), answer[0] instanceof JSONObject);
        return (JSONObject) answer[0];
    }
}
