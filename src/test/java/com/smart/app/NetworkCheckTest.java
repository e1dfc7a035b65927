/*
 * Runs the network diagnosis module's entry points under Robolectric against a local CloudServer.
 * setUp points the network layer at the server, clears the session and stores a one-device home
 * (id 89, device plug9) in the SDK's data manager; tearDown undoes each of these. The first test
 * registers an account through call, saves a user whose domain is that server, and opens the
 * device check by route. After the check ends, it writes a panel log file, uploads it from the
 * page, and reads it back through the server. The second test opens the diagnosis by the home
 * route and again through the service's dialog.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.netdiagnosis.R;
import com.calverex.netdiagnosis.panel.activity.NetworkCheckActivity;
import com.calverex.netdiagnosis.util.FileManagerUtils;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.Domain;
import com.calverex.smart.android.user.bean.User;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.netdiagnosis.ui.NetDiagnosisActivity;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.netdiagnosis.api.NetDiagnosisService;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import cloud.CloudServer;

/**
 * The network diagnosis module's routes and service: a device's network check, opened by its route
 * (dev_network_check), ends for a device that is not on the LAN, whose cloud host resolves, as
 * "device does not respond", and its panel log is then uploaded to the cloud's stand-in from the
 * upload button; the home route (netdiagnosis_home) and the service's network error dialog open the
 * diagnosis.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkCheckTest {
    /**
     * plug9 is online in the cloud (isOnline true) but not locally (isLocalOnline false), which is
     * the case the check test expects to end on the device not responding.
     */
    private static final String DETAIL = "{\"homeId\":89,\"name\":\"Home\",\"deviceList\":["
            + "{\"devId\":\"plug9\",\"name\":\"Desk plug\",\"productId\":\"p9\",\"isOnline\":true,"
            + "\"isLocalOnline\":false,\"isShare\":false}]}";

    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        // The server is started before its URL is handed to the network layer, so every request
        // made in a test goes to it.
        cloud = new CloudServer(0);
        cloud.start();
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // Each test starts with no session; call registers an account when one is needed.
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.parseObject(DETAIL, HomeBean.class));
    }

    @After
    public void tearDown() throws InterruptedException {
        // Undoes setUp in turn: home 89 and the saved user are removed, the server is stopped, and
        // the host URL and session are cleared, so none of this static state reaches later tests.
        StartApp.closeAll();
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(89);
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        FenriRaNetWork.setServiceHostUrl(null);
        FenriRaNetWork.setSession(null);
    }

    /**
     * Sends one API request asynchronously through Business and waits for its answer. onSuccess
     * stores the data, or an empty JSONObject when it is null, and onFailure stores the error
     * code, so the first entry shows which way the call went. The method asserts success and
     * returns that object, and on failure the message shows the error code. Every request also
     * posts passwd=secret, and only APIs whose name contains "register" are sent without requiring
     * a session.
     */
    private JSONObject call(String api, String key, Object value) throws InterruptedException {
        final List<Object> answer = new ArrayList<>();
        ApiParams params = new ApiParams(api, "1.0", "1");
        params.setSessionRequire(!api.contains("register"));
        params.putPostData(key, value);
        params.putPostData("passwd", "secret");
        new Business().asyncRequest(params, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject data, String apiName) {
                answer.add(data == null ? new JSONObject() : data);
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject data, String apiName) {
                answer.add(bizResponse.getErrorCode());
            }
        });
        // The list is filled on another thread; the wait ends as soon as either listener has added
        // one entry.
        SignInTest.waitFor(() -> !answer.isEmpty());
        assertTrue(String.valueOf(answer), answer.get(0) instanceof JSONObject);
        return (JSONObject) answer.get(0);
    }

    @Test
    public void theCheckEndsOnTheDeviceAndItsPanelLogIsUploaded() throws Exception {
        // The registration answer carries the session id. It is set on the network layer and saved
        // with a user whose domain's mobile API URL is the local server.
        String sid = call("thing.m.user.email.register", "email", "nc@example.com").getString("sid");
        FenriRaNetWork.setSession(sid);
        User user = new User();
        user.setSid(sid);
        Domain domain = new Domain();
        domain.setMobileApiUrl(cloud.url());
        user.setDomain(domain);
        ThingUserManager.getInstance().saveUser(user);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("devId", "plug9");
        // Route dev_network_check with extra devId plug9 only records a start intent on the host.
        // The test checks that intent, then starts it through StartApp.
        UrlRouter.execute(UrlRouter.makeBuilder(host, "dev_network_check", extras));
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(NetworkCheckActivity.class.getName(), opened.getComponent().getClassName());

        Activity check = StartApp.start(opened);
        View failed = check.findViewById(R.id.x);
        // not on the LAN: after the discovery's 2 s the cloud host is looked up, and it resolves
        SignInTest.waitFor(() -> failed.getVisibility() == View.VISIBLE);
        // Once the view awaited above is visible, view y must be gone and view D must show string
        // B2.
        assertEquals(View.GONE, check.findViewById(R.id.y).getVisibility());
        assertEquals(check.getString(com.calverex.smart.base.R.string.B2),
                ((TextView) check.findViewById(R.id.D)).getText().toString());
        RecyclerView rows = check.findViewById(R.id.A);
        // The list is measured at exactly 1080 wide and at most 1920 high, then laid out, so its
        // row views exist before getChildAt(0) is read.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, 1920);
        // One row for plug9, and its state text must be the device-no-response string.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(check.getString(com.calverex.smart.base.R.string.net_check_device_no_response),
                ((TextView) rows.getChildAt(0).findViewById(R.id.tv_check_state)).getText().toString());

        // no MQTT link and not on the LAN: the panel's own log is offered and uploaded
        File log = new File(FileManagerUtils.getPanelLogPath("plug9"));
        // The path for plug9 comes from FileManagerUtils. Its parent directories are made first so
        // the FileWriter can create the file.
        log.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(log)) {
            out.write("panel opened\n");
        }
        View upload = check.findViewById(R.id.F);
        // The upload button is visible only in this state, with no MQTT link and no LAN.
        assertEquals(View.VISIBLE, upload.getVisibility());
        upload.performClick();
        // The confirm dialog appears asynchronously. Once it shows, its positive button confirms
        // the upload.
        SignInTest.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog ask = ShadowDialog.getLatestDialog();
        ((AlertDialog) ask).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String uploaded = check.getString(R.string.net_check_log_uploaded);
        // Polls up to 250 times at 20 ms each, about 5 seconds, idling the main looper so the
        // upload's result can post its toast. It stops as soon as the latest toast reads the
        // uploaded string.
        for (int i = 0; i < 250 && !uploaded.equals(ShadowToast.getTextOfLatestToast()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(uploaded, ShadowToast.getTextOfLatestToast());
        // thing.m.diagnosis.log.get for plug9 returns the stored log: content must equal exactly
        // the text written above, and fileName is the device id plus ".log".
        JSONObject kept = call("thing.m.diagnosis.log.get", "devId", "plug9");
        assertEquals("panel opened\n", kept.getString("content"));
        assertEquals("plug9.log", kept.getString("fileName"));
    }

    @Test
    public void theServiceDialogAndTheHomeRouteOpenTheDiagnosis() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The home route is given an empty Bundle; it too only records a start intent on the host.
        UrlRouter.execute(UrlRouter.makeBuilder(host, "netdiagnosis_home", new Bundle()));
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(NetDiagnosisActivity.class.getName(), opened.getComponent().getClassName());

        // The service is looked up by its interface name. The dialog is checked right after the
        // call with no looper idling, so it must already be showing by then.
        NetDiagnosisService service = MicroServiceManager.getInstance().findServiceByInterface(NetDiagnosisService.class.getName());
        service.showNetDiagnosisDialog(host);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ((AlertDialog) ask).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button records a second start intent on the same host, again for
        // NetDiagnosisActivity.
        opened = shadowOf(host).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(NetDiagnosisActivity.class.getName(), opened.getComponent().getClassName());
    }
}
