/*
 * Exercises the camera cloud disk page and its service page against a per-test CloudServer. The
 * test registers, loads home 91 with cam9 locally and stores the disk's capacity and channel list
 * on the server through put. It then opens the page through
 * UrlRouterUtils.gotoCameraCloudDiskActivity. call expects a JSON object and turns a null success
 * into an empty one; put expects Boolean true. Both wait through waitFor, which idles the main
 * looper every 20 ms for up to 300 rounds and returns without failing when time runs out, leaving
 * the caller's check to fail.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.uispecs.component.SwitchButton;
import com.tuya.smart.ipc.camera.clouddisk.activity.CameraCloudDiskActivity;
import com.tuya.smart.ipc.camera.clouddisk.activity.CameraCloudDiskManagerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cloud.CloudServer;

/**
 * The camera's cloud disk page, opened on its route (camera_cloud_disk, through the module table):
 * it shows the disk the cloud holds for the camera and its channels, and a channel switched on the
 * page reaches the cloud's stand-in; its expiry opens the service page, which shows the disk in use.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraCloudDiskTest {
    /**
     * cam9 also carries uuid u9 but no dps or schema; the disk data is held on the server instead.
     */
    private static final String DETAIL = "{\"homeId\":91,\"name\":\"Home\",\"deviceList\":["
            + "{\"devId\":\"cam9\",\"uuid\":\"u9\",\"name\":\"Yard camera\",\"productId\":\"p9\",\"isOnline\":true,"
            + "\"productBean\":{\"category\":\"sp\"}}]}";

    private CloudServer cloud;
    /** The signed-in session, which the test's own calls carry themselves (a late answer can sign the app out). */
    private static String sid;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
    }

    @After
    public void tearDown() {
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(91);
        cloud.stop();
        FenriRaNetWork.setServiceHostUrl(null);
        FenriRaNetWork.setSession(null);
        sid = null;
    }

    /**
     * Posts each key of post as its own field, with a session required for everything but
     * register; a success with no data becomes an empty object, so calls that answer nothing still
     * pass the instanceof check.
     */
    private static JSONObject call(String api, JSONObject post) throws InterruptedException {
        final List<Object> answer = new ArrayList<>();
        ApiParams params = new ApiParams(api, "1.0", "1");
        params.setSession(sid);
        params.setSessionRequire(!api.contains("register"));
        for (String key : post.keySet()) {
            params.putPostData(key, post.get(key));
        }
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
        waitFor(() -> !answer.isEmpty());
        // If the wait ran out, the list is still empty and get(0) throws before this assertion can
        // report anything.
        assertTrue(String.valueOf(answer), answer.get(0) instanceof JSONObject);
        return (JSONObject) answer.get(0);
    }

    /** Keeps data in the cloud's stand-in (a set answers true). */
    private static void put(String api, JSONObject post) throws InterruptedException {
        final List<Object> answer = new ArrayList<>();
        ApiParams params = new ApiParams(api, "1.0", "1");
        params.setSession(sid);
        for (String key : post.keySet()) {
            params.putPostData(key, post.get(key));
        }
        new Business().asyncRequest(params, Boolean.class, new Business.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean data, String apiName) {
                answer.add(data);
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean data, String apiName) {
                answer.add(bizResponse.getErrorCode());
            }
        });
        waitFor(() -> !answer.isEmpty());
        assertEquals(Boolean.TRUE, answer.get(0));
    }

    /**
     * At most 300 rounds of idling and a 20 ms sleep, about 6 s plus idling time.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void theCloudDiskPageShowsTheDiskAndSwitchesAChannel() throws Exception {
        FenriRaNetWork.setSession(sid = call("thing.m.user.email.register",
                JSON.parseObject("{\"email\":\"disk@example.com\",\"passwd\":\"secret\"}")).getString("sid"));
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.parseObject(DETAIL, HomeBean.class));
        // 1073741824 bytes is 1 GiB and 536870912 half of it, which the page is expected to show
        // as Used 512.00MB/1.00GB; expireData lies one day (86400000 ms) after now.
        put("thing.m.cloud.disk.capacity.set", JSON.parseObject("{\"capacity\":\"1073741824\","
                + "\"usedCapacity\":\"536870912\",\"serviceName\":\"Disk 1\",\"expireData\":" + (System.currentTimeMillis() + 86400000L) + "}"));
        JSONObject channels = new JSONObject();
        // Four channels with one used, expected as Used 1/4; the only node, n1, starts switched
        // off.
        channels.put("deviceCount", 4);
        channels.put("usedDeviceCount", 1);
        channels.put("propertyList", JSON.parseArray("[{\"nodeId\":\"n1\",\"nodeName\":\"Gate\",\"openStatus\":false}]"));
        put("thing.m.cloud.disk.property.set", channels);
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());

        Activity panel = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouterUtils.gotoCameraCloudDiskActivity(panel, "cam9", 1);
        // The router may start the page from the application context or from the calling activity,
        // so both are checked.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (opened == null) {
            opened = shadowOf(panel).getNextStartedActivity();
        }
        assertEquals(CameraCloudDiskActivity.class.getName(), opened.getComponent().getClassName());
        CameraCloudDiskActivity page = Robolectric.buildActivity(CameraCloudDiskActivity.class, opened).setup().get();
        TextView name = page.findViewById(R.id.camera_cloud_disk_txt_service_name);
        RecyclerView list = page.findViewById(R.id.camera_cloud_disk_rv_devices);
        // A filled list shows the page's requests have answered before its texts are checked.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals("Disk 1", name.getText().toString());
        assertEquals("Used 512.00MB/1.00GB", ((TextView) page.findViewById(R.id.camera_cloud_disk_capacity)).getText().toString());
        assertEquals("Used 1/4", ((TextView) page.findViewById(R.id.camera_cloud_disk_txt_left_ch)).getText().toString());

        // Measured and laid out by hand so the RecyclerView creates its first row; without a
        // layout pass getChildAt(0) has no child.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        ((SwitchButton) list.getChildAt(0).findViewById(R.id.R)).setChecked(true);
        // Starts empty so the loop runs at least once, asking status.get each round until its
        // nodeId is n1, for at most 100 rounds.
        JSONObject status = new JSONObject();
        for (int i = 0; i < 100 && !"n1".equals(status.getString("nodeId")); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            status = call("thing.m.cloud.disk.status.get", new JSONObject());
        }
        assertEquals("n1", status.getString("nodeId"));
        assertEquals(true, status.getBoolean("openStatus"));
        // The status also carries the page's camera, cam9.
        assertEquals("cam9", status.getString("devId"));

        // Tapping the expiry text opens the service page, which is built from the intent it
        // started.
        page.findViewById(R.id.camera_cloud_disk_txt_expired_data).performClick();
        Intent manage = shadowOf(page).getNextStartedActivity();
        assertEquals(CameraCloudDiskManagerActivity.class.getName(), manage.getComponent().getClassName());
        CameraCloudDiskManagerActivity manager = Robolectric.buildActivity(CameraCloudDiskManagerActivity.class, manage).setup().get();
        TextView state = manager.findViewById(R.id.camera_cloud_disk_txt_service_status);
        // The status text starts empty, so the wait ends once the page has filled it.
        waitFor(() -> state.getText().length() > 0);
        assertEquals("In use", state.getText().toString());
        assertEquals("Disk 1", ((TextView) manager.findViewById(R.id.camera_cloud_disk_txt_service_name)).getText().toString());
    }
}
