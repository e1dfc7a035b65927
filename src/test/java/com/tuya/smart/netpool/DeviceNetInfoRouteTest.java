/*
 * Drives the device network info screen against a local CloudServer. The first test signs up and
 * signs the user manager in with the returned session. It then creates a home holding an online
 * Wi-Fi plug, loads that home into the home data manager, opens the plug's more page through the
 * panelMore route and clicks the network info row. Finally it checks the info screen and the two
 * screens its rows open. The second test routes DeviceNetInfo to a device id that no home holds
 * and checks the offline dialog. Cloud calls go through call and callOnce, which share the static
 * sid and wait with waitFor.
 */
package com.tuya.smart.netpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.smart.netpool.activity.DeviceNetInfoActivity;
import com.tuya.smart.netpool.activity.DeviceNetListActivity;
import com.tuya.smart.netpool.activity.StandbyNetActivity;
import com.tuya.smart.panel.base.activity.DevPanelMoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import cloud.CloudServer;
import unnamed.NetPoolId;
import unnamed.NetPoolString;

/**
 * The device network info screen: the panel's more page of a Wi-Fi device that the cloud has online opens it
 * (route DeviceNetInfo) and it asks the device for its network, whose Wi-Fi channel can't be reached; an offline
 * device gets the offline notice.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceNetInfoRouteTest {

    /**
     * Session id returned by the sign-up; callOnce sends it with every request, and the first test
     * clears it in its finally block so that no later call carries a stale session.
     */
    private static String sid;

    @Test
    public void theMorePageOfAnOnlineWifiDeviceOpensItsNetworkInfo() throws Exception {
        CloudServer cloud = new CloudServer(0);
        cloud.start();
        // The local server's url becomes the network layer's service host, so the Business
        // requests below are answered by it.
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // Starts at 0 so that the finally block can call removeHome even when the home was never
        // created.
        long homeId = 0;
        try {
            // signed in as the app keeps it (the user manager holds the session: a first read of its saved user sets it);
            // the test's own calls that fill the cloud carry the session themselves, since a session-loss answer to an
            // earlier test's late call signs the app out (FenriRaNetWork.needLogin) at any time
            JSONObject account = call("thing.m.user.email.register", 0, "email", "net@example.com", "passwd", "secret");
            sid = account.getString("sid");
            // The saved User carries only the session and uid from the sign-up answer; saving it
            // is what signs the user manager in.
            User signedIn = new User();
            signedIn.setSid(sid);
            signedIn.setUid(account.getString("uid"));
            ThingUserManager.getInstance().saveUser(signedIn);
            // The new home's id becomes the gid of the device call below, which places the plug in
            // this home.
            homeId = call("thing.m.location.add", 0, "name", "Home").getLongValue("homeId");
            JSONObject product = new JSONObject();
            product.put("wifi", true);
            // The plug is added online and with a Wi-Fi product, the case that the more page and
            // the info screen are checked for; the next statement loads the cloud's copy of the
            // home into the home data manager.
            call("thing.m.device.add", homeId, "devId", "plug-net", "name", "Plug", "isShare", false, "isOnline", true, "productBean", product);
            ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(
                    call("thing.m.location.get", homeId).toJavaObject(HomeBean.class));

            // A bare activity stands in as the panel that the panelMore route is started from.
            Activity panel = Robolectric.buildActivity(Activity.class).setup().get();
            Bundle bundle = new Bundle();
            bundle.putString("extra_panel_dev_id", "plug-net");
            // The route carries the device id as extra_panel_dev_id; the more page is then built
            // from the intent that the panel's shadow recorded.
            UrlRouter.execute(UrlRouter.makeBuilder(panel, "panelMore").putExtras(bundle));
            DevPanelMoreActivity more = Robolectric.buildActivity(DevPanelMoreActivity.class,
                    shadowOf(panel).getNextStartedActivity()).setup().get();
            // The recycler view is measured and laid out by hand at 1080 by 4000 pixels, so its
            // rows exist as child views and clickText can find the network info row by its text.
            more.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            more.recyclerView.layout(0, 0, 1080, 4000);
            assertTrue(clickText(more.recyclerView, more.getString(NetPoolString.ty_net_pool_device_net_info)));
            Intent started = shadowOf(more).getNextStartedActivity();
            assertEquals(DeviceNetInfoActivity.class.getName(), started.getComponent().getClassName());
            assertEquals("plug-net", started.getStringExtra("devId"));

            DeviceNetInfoActivity info = Robolectric.buildActivity(DeviceNetInfoActivity.class, started).setup().get();
            // The info screen's answer comes as a toast, awaited by idling the main looper; no
            // dialog may appear for this online device.
            waitFor(() -> ShadowToast.getLatestToast() != null);
            assertNull(ShadowDialog.getLatestDialog());
            assertEquals("the device's Wi-Fi channel is not reachable from this program", ShadowToast.getTextOfLatestToast());

            // its two rows open the standby list and the device's network list of the same device, which is online
            assertTrue(info.findViewById(NetPoolId.ll_standby_wrapper).performClick());
            Intent standby = shadowOf(info).getNextStartedActivity();
            assertEquals(StandbyNetActivity.class.getName(), standby.getComponent().getClassName());
            assertEquals("plug-net", standby.getStringExtra("devId"));
            // Only the absence of a dialog is checked for the standby screen; nothing is awaited.
            Robolectric.buildActivity(StandbyNetActivity.class, standby).setup();
            assertNull("StandbyNetActivity showed the offline notice for an online device", ShadowDialog.getLatestDialog());

            assertTrue(info.findViewById(NetPoolId.ll_device_net_wrapper).performClick());
            Intent list = shadowOf(info).getNextStartedActivity();
            assertEquals(DeviceNetListActivity.class.getName(), list.getComponent().getClassName());
            assertEquals("plug-net", list.getStringExtra("devId"));
            // The toast count is taken before the list screen starts, so the wait below ends only
            // on a toast that screen shows and not on the info screen's earlier one.
            int toasts = ShadowToast.shownToastCount();
            Robolectric.buildActivity(DeviceNetListActivity.class, list).setup();
            waitFor(() -> ShadowToast.shownToastCount() > toasts);
            assertNull("DeviceNetListActivity showed the offline notice for an online device", ShadowDialog.getLatestDialog());
            assertEquals("the device's Wi-Fi channel is not reachable from this program", ShadowToast.getTextOfLatestToast());
        } finally {
            ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(homeId);
            // Once the home has left the data manager, the server is stopped, the host is reset,
            // the saved user is removed and the static session is cleared, so later tests see none
            // of this test's state.
            cloud.stop();
            FenriRaNetWork.setServiceHostUrl(null);
            ThingUserManager.getInstance().removeUser();
            sid = null;
        }
    }

    @Test
    public void anOfflineDeviceShowsTheOfflineNoticeAndBackClosesTheScreen() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // Setting the trace library's static status to -1 keeps its method beats from running
        // while the activities below are built.
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        // No home holds this id, and the screen answers with the offline dialog.
        UrlRouter.execute(UrlRouter.makeBuilder(from, "DeviceNetInfo").putString("devId", "dev-not-online"));
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(DeviceNetInfoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("dev-not-online", started.getStringExtra("devId"));

        DeviceNetInfoActivity screen = Robolectric.buildActivity(DeviceNetInfoActivity.class, started).setup().get();
        // The offline notice is a platform AlertDialog, so its message and positive button are
        // reached through android.R.id.message and the BUTTON_POSITIVE constant.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(screen.getString(NetPoolString.ty_net_pool_offine_tip), message.getText().toString());

        // Confirming the notice finishes the screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(screen.isFinishing());
    }

    /**
     * Depth-first search for a TextView with the given text. From a match, it walks up through the
     * parents to the first view that has a click listener and clicks that view. A match with no
     * such ancestor yields false, and the parent's loop goes on to later siblings; false overall
     * means nothing was clicked.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    return v.performClick();
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Polls up to 500 times, and each round runs the main looper's queued work and then sleeps 20
     * ms, about 10 seconds in all; on timeout it returns without error and leaves the caller's
     * assertion to fail.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * A cloud call of the test's own; a sign-out that an earlier test's late answer sets off cancels every running
     * call (SdkLogoutPipeLine), which cuts the answer off (102) after the cloud has done the call, so a call cut off
     * that way is made once more (a sign-up as the sign-in to the account it made).
     */
    private static JSONObject call(String api, long gid, Object... values) throws InterruptedException {
        try {
            return callOnce(api, gid, values);
        } catch (AssertionError cutOff) {
            // Only a failure with code 102 is retried; callOnce's message reads api, " failed: ",
            // code, a space, then the error text. A register call is retried as a login, so
            // thing.m.user.email.register becomes thing.m.user.email.password.login with the same
            // values.
            if (!String.valueOf(cutOff.getMessage()).contains(" failed: 102 ")) {
                throw cutOff;
            }
            return callOnce(api.replace("register", "password.login"), gid, values);
        }
    }

    private static JSONObject callOnce(String api, long gid, Object... values) throws InterruptedException {
        // A one-element array lets the listener hand back either the data object or a string
        // holding the code and message; null means no answer yet.
        Object[] answer = {null};
        ApiParams params = new ApiParams(api, "1.0", "1");
        // Sign-up and login calls go without a session; every other call requires one and sends
        // sid.
        params.setSessionRequire(!api.contains("register") && !api.contains("login"));
        params.setSession(sid);
        // A gid of 0 means the call is not tied to a home: sign-up and home creation pass 0, and
        // the device and home calls pass the home id.
        if (gid != 0) {
            params.setGid(gid);
        }
        // values must come in key and value pairs: element i is cast to a String key, and element
        // i + 1 is its post value.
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
                answer[0] = response.getErrorCode() + " " + response.getErrorMsg();
            }
        });
        waitFor(() -> answer[0] != null);
        // A string here is a failure, such as one starting with 102 for a cut-off call, and a null
        // is a timeout; both raise an AssertionError naming the api, which call then inspects.
        if (!(answer[0] instanceof JSONObject)) {
            throw new AssertionError(api + " failed: " + answer[0]);
        }
        return (JSONObject) answer[0];
    }
}
