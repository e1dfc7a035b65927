/*
 * Drives the camera function screen under Robolectric against a local CloudServer, with a home
 * holding one camera, cam1, whose point 108 has the enum range "0" to "2". Each test first
 * registers a user through call and adds cam1 in the cloud, then builds the activity, lays out its
 * list to find a row by its title and clicks that row. The night test polls dp until the cloud
 * holds the value the sheet set. The talk test follows the started intent into TalkModeActivity
 * and checks the camera_config preference. tearDown resets the shared static network, camera and
 * home state so the next test starts from nothing.
 */
package com.tuya.camera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tuya.camera.R;
import com.tuya.smart.camera.activity.TalkModeActivity;
import com.tuya.smart.camera.adapter.item.CheckItem;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.camerasdk.SyteNoCameraFactory;
import com.tuya.smart.camera.camerasdk.util.SharedPreferencesUtil;
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import cloud.CloudServer;

/**
 * The older camera function screen: its night vision row opens a sheet of the night modes, and
 * the mode chosen there is set on the camera as a data point through the cloud's stand-in; its talk
 * mode row opens the talk mode page, where the mode picked is kept for the camera's talk.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraFunctionActivityTest {
    /**
     * Home 87's detail as the SDK parses it: cam1 is online, point 108 reads "0", and its schema's
     * property is itself escaped JSON listing the range "0", "1", "2"; the test expects the sheet
     * to offer three modes.
     */
    private static final String DETAIL = "{\"homeId\":87,\"name\":\"Home\",\"deviceList\":["
            + "{\"devId\":\"cam1\",\"name\":\"Garage camera\",\"productId\":\"p1\",\"isOnline\":true,"
            + "\"dps\":{\"108\":\"0\"},\"productBean\":{\"category\":\"sp\"},\"schemaMap\":{"
            + "\"108\":{\"id\":\"108\",\"code\":\"basic_nightvision\",\"type\":\"obj\",\"schemaType\":\"enum\","
            + "\"property\":\"{\\\"type\\\":\\\"enum\\\",\\\"range\\\":[\\\"0\\\",\\\"1\\\",\\\"2\\\"]}\"}}}]}";

    /**
     * A new server is made in setUp and stopped in tearDown, so no user or device carries over
     * from another test.
     */
    private CloudServer cloud;
    /** The signed-in session, which the test's own calls carry themselves (a late answer can sign the app out). */
    private static String sid;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // Every Business request, the app's and the test's own, goes to this server until tearDown
        // sets the url back to null.
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // Cleared so the register call each test starts with runs without a session left over from
        // an earlier test.
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.parseObject(DETAIL, HomeBean.class));
    }

    @After
    public void tearDown() {
        // Releases the camera objects the factory made during the test, before the home that holds
        // cam1 is removed.
        SyteNoCameraFactory.onDestroySyteNoCamera();
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(87);
        cloud.stop();
        FenriRaNetWork.setServiceHostUrl(null);
        FenriRaNetWork.setSession(null);
        // sid is static, so it outlives the test instance; resetting it keeps the next test's
        // first call from carrying this test's session.
        sid = null;
    }

    /** The camera's data point in the cloud, or null while the cloud holds none. */
    private static Object dp(String id) throws InterruptedException {
        // Reads the device back from the cloud, not from local SDK data, so a check sees only what
        // the app has actually sent.
        JSONObject dps = call("thing.m.device.get", "devId", "cam1").getJSONObject("dps");
        return dps == null ? null : dps.get(id);
    }

    /**
     * Sends one request and blocks until its listener runs, idling the main looper and sleeping 20
     * ms for at most 500 rounds (about 10 s). A success stores the data object and a failure
     * stores its error code, so a failed call fails the assertion with that code printed; the
     * result is always the success data.
     */
    private static JSONObject call(String api, String key, Object value) throws InterruptedException {
        final List<Object> answer = new ArrayList<>();
        ApiParams params = new ApiParams(api, "1.0", "1");
        params.setSession(sid);
        // Only register apis go without a required session, since none exists before signing up;
        // every other api needs one.
        params.setSessionRequire(!api.contains("register"));
        params.putPostData(key, value);
        // Every request posts a password field along with its one key, whatever the api.
        params.putPostData("passwd", "secret");
        new Business().asyncRequest(params, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject data, String apiName) {
                answer.add(data);
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject data, String apiName) {
                answer.add(bizResponse.getErrorCode());
            }
        });
        for (int i = 0; i < 500 && answer.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(String.valueOf(answer), !answer.isEmpty() && answer.get(0) instanceof JSONObject);
        return (JSONObject) answer.get(0);
    }

    /** The list's row whose title is the given text. */
    private static View row(RecyclerView list, String title) {
        // Measures and lays the list out at 1080 by 4000 pixels so the RecyclerView binds its rows
        // as children; without layout getChildCount is zero and no row can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.menu_list_title);
            // Only rows holding a menu_list_title view can match; contentEquals compares the title
            // with the CharSequence text, which need not be a String.
            if (text != null && title.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void theNightModeChosenInTheSheetIsSetOnTheCamera() throws Exception {
        // Registers a user and sets its sid both globally and in the static field, so the screen's
        // own requests and the test's calls share one session.
        FenriRaNetWork.setSession(sid = call("thing.m.user.email.register", "email", "fay@example.com").getString("sid"));
        // Adds cam1 under that user in the cloud, so the later thing.m.device.get calls in dp find
        // the device.
        call("thing.m.device.add", "devId", "cam1");
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());

        // Opens the screen for cam1 with the intent the activity itself builds; setup() takes it
        // through create, start and resume.
        CameraFunctionActivity activity = Robolectric.buildActivity(CameraFunctionActivity.class,
                CameraFunctionActivity.getGotoFunctionActivityIntent("cam1", RuntimeEnvironment.getApplication()))
                .setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_common_list);
        View nightVision = row(list, activity.getString(com.tuya.smart.camera.R.string.ipc_basic_night_vision));
        assertNotNull(nightVision);
        nightVision.performClick();
        // The click's work runs on the main looper; idling it first lets the sheet show before the
        // latest dialog is read.
        ShadowLooper.idleMainLooper();

        // getLatestDialog gives the dialog shown most recently, which here is the night mode sheet
        // opened by the click.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull(sheet);
        ListView modes = sheet.findViewById(com.tuya.smart.camera.R.id.dialog_action_sheet);
        assertEquals(3, modes.getAdapter().getCount());
        // auto, on, off: "on" is the second
        modes.performItemClick(modes.getAdapter().getView(1, null, modes), 1, modes.getAdapter().getItemId(1));

        // The choice reaches the cloud asynchronously, so this waits at most 100 rounds of 20 ms.
        // Point 108 starts at "0", and picking the second item must leave it at "2", the value
        // DpCamOperatorManagerTest shows the OPEN mode is written as.
        for (int i = 0; i < 100 && !"2".equals(String.valueOf(dp("108"))); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("2", String.valueOf(dp("108")));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void theTalkModeRowOpensTheTalkModePageWhichKeepsThePickedMode() throws Exception {
        FenriRaNetWork.setSession(sid = call("thing.m.user.email.register", "email", "tam@example.com").getString("sid"));
        call("thing.m.device.add", "devId", "cam1");
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // Starts with duplex at "0", so the two-way row must be unchecked when the page opens.
        new SharedPreferencesUtil(RuntimeEnvironment.getApplication(), "camera_config").putStringValue("duplex", "0");

        CameraFunctionActivity activity = Robolectric.buildActivity(CameraFunctionActivity.class,
                CameraFunctionActivity.getGotoFunctionActivityIntent("cam1", RuntimeEnvironment.getApplication()))
                .setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_common_list);
        View talk = row(list, activity.getString(com.tuya.smart.camera.R.string.ipc_basic_talkmode));
        assertNotNull(talk);
        talk.performClick();
        ShadowLooper.idleMainLooper();
        // Robolectric records the started intent instead of launching it, so the test builds the
        // talk page from that same intent.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(TalkModeActivity.class.getName(), opened.getComponent().getClassName());

        TalkModeActivity page = Robolectric.buildActivity(TalkModeActivity.class, opened).setup().get();
        RecyclerView modes = page.findViewById(com.tuya.smart.camera.R.id.rv_common_list);
        // Reads the adapter's items directly, without laying out rows, and keeps the check item
        // whose title is the two-way string.
        List<IDisplayableItem> rows = ((ListDelegationAdapter<List<IDisplayableItem>>) modes.getAdapter()).getItems();
        CheckItem twoWay = null;
        for (IDisplayableItem item : rows) {
            if (item instanceof CheckItem && page.getString(com.tuya.smart.camera.R.string.ipc_basic_talkmode_two)
                    .equals(((CheckItem) item).getTitle())) {
                twoWay = (CheckItem) item;
            }
        }
        assertNotNull(twoWay);
        assertTrue(!twoWay.isChecked());
        // Calls the page's check callback as a tapped row would; afterwards duplex must read "1".
        page.onChecked(twoWay.getId(), true);
        ShadowLooper.idleMainLooper();
        assertEquals("1", new SharedPreferencesUtil(page, "camera_config").getStringValue("duplex", "0"));
        // The items are fetched from the adapter again and matched by id rather than by the
        // instance found before, so a list the page rebuilt after the change is still checked.
        for (IDisplayableItem item : ((ListDelegationAdapter<List<IDisplayableItem>>) modes.getAdapter()).getItems()) {
            if (item instanceof CheckItem && twoWay.getId().equals(((CheckItem) item).getId())) {
                assertTrue(((CheckItem) item).isChecked());
            }
        }
    }
}
