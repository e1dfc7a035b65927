/*
 * Drives a camera's face recognition pages end to end against a local test cloud. Each test
 * registers an account, adds home 521's camera both locally and in the cloud, and seeds faces in
 * the cloud. It then opens the face page the way the camera settings row does. Pages are
 * Robolectric activities built from the intents the previous page started. Lists are measured and
 * laid out by hand so their rows exist to be clicked. Answers arrive asynchronously, so every
 * check first polls with until, and cloud state is read back through the test's own requests,
 * which carry the static sid.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.camera.base.utils.FamilyManagerUtils;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.commonbiz.relation.RelationServiceManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.uispecs.component.SwitchButton;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.smart.ipc.recognition.activity.FaceDetailActivity;
import com.tuya.smart.ipc.recognition.activity.FaceRecognitionActivity;
import com.tuya.smart.ipc.recognition.activity.FaceRecognitionAddFaceActivity;
import com.tuya.smart.ipc.recognition.activity.FaceRecognitionAddedServiceStatueActivity;
import com.tuya.smart.ipc.recognition.activity.FaceRecordDetailActivity;
import com.tuya.smart.ipc.recognition.adapter.FaceDetectAdapter;
import com.tuya.smart.ipc.panelmore.activity.CameraSettingActivity;
import com.tuya.smart.camera.adapter.item.NormaItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import cloud.CloudServer;
import unnamed.FaceDetailAdapter;
import unnamed.IdRes2;
import unnamed.StringRes5;

/**
 * Face recognition of a camera (its settings' row, route camera_face_recognition): the page lists the home's known
 * faces from the cloud, offers the new faces the cameras saw, and its switch writes the camera's
 * face detection data point; a face opens its page with its pictures by day, where it is renamed;
 * a new face added on the add page joins the known faces; faces merged in edit mode become one.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceRecognitionTest {
    /**
     * The one-camera home: cam521, online, with data point 175 off and declared in its schema as
     * the bool ipc_face_detection, which the switch test later reads back from the cloud as dps
     * 175.
     */
    private static final String DETAIL = "{\"homeId\":521,\"name\":\"Home\",\"deviceList\":["
            + "{\"devId\":\"cam521\",\"name\":\"Porch camera\",\"productId\":\"p521\",\"isOnline\":true,"
            + "\"isShare\":false,\"uiName\":\"commonCamera\",\"dps\":{\"175\":false},"
            + "\"productBean\":{\"category\":\"sp\"},\"schemaMap\":{"
            + "\"175\":{\"id\":\"175\",\"code\":\"ipc_face_detection\",\"type\":\"obj\",\"schemaType\":\"bool\","
            + "\"property\":\"{\\\"type\\\":\\\"bool\\\"}\"}}}]}";

    private CloudServer cloud;
    /** The signed-in session, which the test's own calls carry themselves (a late answer can sign the app out). */
    private static String sid;
    private Application app;
    /**
     * Read back from the current-home utility after signUpWithCamera makes home 521 current; faces
     * are seeded and listed under it.
     */
    private long homeId;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        cloud = new CloudServer(0);
        cloud.start();
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = app;
        // Each test starts signed out; signUpWithCamera sets the session once its register call
        // returns.
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
    }

    @After
    public void tearDown() {
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(521);
        cloud.stop();
        FenriRaNetWork.setServiceHostUrl(null);
        FenriRaNetWork.setSession(null);
        com.calverex.sdk.user.ThingUserManager.getInstance().removeUser();
        // sid is static and outlives the test instance, so it is reset along with the rest of the
        // sign-in state.
        sid = null;
    }

    /**
     * Sends one request with the given field, always adding passwd secret and carrying sid; only
     * register calls go out without requiring a session. Success stores the data and failure
     * stores the error code. The assertion then fails, showing whatever arrived, unless the first
     * answer is a JSON object, so a caller never receives a failed call as a result.
     */
    private static JSONObject call(String api, String key, Object value) throws InterruptedException {
        final List<Object> answer = new ArrayList<>();
        ApiParams params = new ApiParams(api, "1.0", "1");
        params.setSession(sid);
        params.setSessionRequire(!api.contains("register"));
        params.putPostData(key, value);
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
        until(() -> !answer.isEmpty());
        assertTrue(String.valueOf(answer), !answer.isEmpty() && answer.get(0) instanceof JSONObject);
        return (JSONObject) answer.get(0);
    }

    /**
     * Polls done up to 250 times, idling the main looper and sleeping 20 ms each round, about five
     * seconds in all. It then idles once more so work posted by the last answer also runs. It
     * never fails by itself; a timeout shows up in the caller's next assertion.
     */
    private static void until(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    /** A new account with the home's camera (in the cloud too), the home current; its faces after. */
    private void signUpWithCamera(String email) throws Exception {
        JSONObject account = call("thing.m.user.email.register", "email", email);
        // Sets both the network session and the static sid, which call and knownFace pass with
        // every request of their own.
        FenriRaNetWork.setSession(sid = account.getString("sid"));
        // The user is saved by parsing the register answer into the User bean.
        com.calverex.sdk.user.ThingUserManager.getInstance().saveUser(
                JSON.parseObject(account.toJSONString(), com.calverex.smart.android.user.bean.User.class));
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.parseObject(DETAIL, HomeBean.class));
        call("thing.m.device.add", "devId", "cam521");
        LauncherApplicationAgent.getInstance().init(app);
        ((RelationServiceManager) MicroContext.getService(AbsRelationService.class.getName())).updateCurrentInfo(521, "Home");
        homeId = FamilyManagerUtils.getCurrentHomeId();
    }

    /**
     * Builds a face as the cloud stores it: the name may be null or empty, known separates known
     * faces from newly seen ones, and each record time adds one picture record from Porch camera
     * with that createTime in milliseconds.
     */
    private static JSONObject face(String name, boolean known, long... recordTimes) {
        JSONObject face = new JSONObject();
        face.put("name", name);
        face.put("path", "http://127.0.0.1:9/face.jpg");
        face.put("known", known);
        List<JSONObject> records = new ArrayList<>();
        for (long time : recordTimes) {
            JSONObject record = new JSONObject();
            record.put("createTime", time);
            record.put("facePath", "http://127.0.0.1:9/crop.jpg");
            record.put("path", "http://127.0.0.1:9/shot.jpg");
            record.put("devName", "Porch camera");
            records.add(record);
        }
        face.put("records", records);
        return face;
    }

    /** The page as the camera's settings (route camera_panel_more) open it: its face recognition row. */
    private ActivityController<FaceRecognitionActivity> openFacePage() {
        // Starts from a bare activity, lets the router start the camera's settings page, and then
        // clicks the settings row whose title is the face recognition string.
        Activity panel = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouterUtils.gotoCameraPanelMoreActivity(panel, "cam521");
        Intent settings = shadowOf(panel).getNextStartedActivity();
        ActivityController<CameraSettingActivity> entry = Robolectric.buildActivity(CameraSettingActivity.class, settings).setup();
        CameraSettingActivity page = entry.get();
        List<String> titles = new ArrayList<>();
        // Rows that are not NormaItem get a null title, so positions in titles still match adapter
        // positions.
        for (Object item : page.mAdapter.getItems()) {
            titles.add(item instanceof NormaItem ? ((NormaItem) item).getTitle() : null);
        }
        int row = titles.indexOf(page.getString(StringRes5.ipc_ai_fr));
        assertTrue("a face recognition row in " + titles, row >= 0);
        RecyclerView list = page.findViewById(IdRes2.rv_common_list);
        // A RecyclerView that has not been measured and laid out has no view holders, and
        // findViewHolderForAdapterPosition would return null; it is given an exact phone-sized
        // area.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        // Lets work posted by the click run before the started intent is read.
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(page).getNextStartedActivity();
        // The settings page is torn down once its intent is captured, so only the face page stays
        // alive.
        entry.pause().stop().destroy();
        assertNotNull("the row opens a page", opened);
        assertEquals(FaceRecognitionActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("cam521", opened.getStringExtra("extra_camera_uuid"));
        return Robolectric.buildActivity(FaceRecognitionActivity.class, opened).setup();
    }

    /**
     * This is null until the page sets the list's adapter, which is what the tests wait on before
     * reading faces.
     */
    private static FaceDetectAdapter faces(FaceRecognitionActivity page) {
        return (FaceDetectAdapter) ((RecyclerView) page.findViewById(IdRes2.record_face_list)).getAdapter();
    }

    @Test
    public void theRouteOpensTheFacePageWithTheHomesFacesItsNewFacesAndTheDetectionSwitch() throws Exception {
        signUpWithCamera("face521@example.com");
        // A known named face and a newly seen unnamed one: only the known face is listed, and the
        // new one is offered in a dialog.
        cloud.addFace(homeId, face("Anna", true));
        cloud.addFace(homeId, face(null, false));
        ActivityController<FaceRecognitionActivity> shown = openFacePage();
        FaceRecognitionActivity page = shown.get();
        until(() -> faces(page) != null);

        assertEquals(View.VISIBLE, page.findViewById(IdRes2.record_face_list).getVisibility());
        assertEquals(1, faces(page).getItemCount());
        assertEquals("Anna", faces(page).getItems().get(0).getName());
        // The new faces' count comes by a call of its own, after the known faces.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue("the new face is offered", offer != null && offer.isShowing());
        assertEquals("1 new faces were seen", ((TextView) offer.findViewById(0x7f0a5b02)).getText().toString());

        SwitchButton detection = page.findViewById(IdRes2.sb_open_face_detect);
        assertFalse(detection.isChecked());
        // Checking the switch should write data point 175 to the cloud; the wait below polls the
        // device until it reads true.
        detection.setChecked(true);
        // Each poll is a full device.get request through call, which waits in turn with its own
        // until.
        until(() -> dpTrue());
        assertTrue("the switch reaches the camera as ipc_face_detection", dpTrue());

        // the added service row opens the service's status page, which asks the cloud for the camera's service
        page.findViewById(IdRes2.value_added_service).performClick();
        Intent status = shadowOf(page).getNextStartedActivity();
        assertEquals("the added service row's page", FaceRecognitionAddedServiceStatueActivity.class.getName(),
                status.getComponent().getClassName());
        ActivityController<FaceRecognitionAddedServiceStatueActivity> statusPage =
                Robolectric.buildActivity(FaceRecognitionAddedServiceStatueActivity.class, status).setup();
        // The status text fills once the service's answer has arrived.
        until(() -> statusPage.get().statusText.getText().length() > 0);
        assertTrue("the service's state shows", statusPage.get().statusText.getText().length() > 0);
        statusPage.pause().stop().destroy();
        shown.pause().stop().destroy();
    }

    /**
     * True only when cam521's dps 175 in the cloud is exactly Boolean true; a failed request fails
     * the test inside call rather than returning false.
     */
    private static boolean dpTrue() {
        try {
            JSONObject dps = call("thing.m.device.get", "devId", "cam521").getJSONObject("dps");
            return dps != null && Boolean.TRUE.equals(dps.get("175"));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aFaceOpensItsPageWithItsPicturesByDayAndIsRenamedThere() throws Exception {
        signUpWithCamera("facedetail521@example.com");
        long day = 86_400_000L;
        // Three records: one at the base time and two a day later, a minute apart. They should
        // form two days, the newer one holding two pictures and the older one holding one.
        String id = cloud.addFace(homeId, face("", true, 1_700_000_000_000L, 1_700_000_000_000L + day, 1_700_000_000_000L + day + 60_000L));
        ActivityController<FaceRecognitionActivity> shown = openFacePage();
        FaceRecognitionActivity page = shown.get();
        until(() -> faces(page) != null);
        RecyclerView list = page.findViewById(IdRes2.record_face_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View item = list.findViewHolderForAdapterPosition(0).itemView;
        // An empty name is shown as Unnamed.
        assertEquals("Unnamed", ((TextView) item.findViewById(IdRes2.tv_face_item)).getText().toString());
        item.findViewById(IdRes2.iv_face_item_aver).performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(FaceDetailActivity.class.getName(), opened.getComponent().getClassName());

        ActivityController<FaceDetailActivity> detail = Robolectric.buildActivity(FaceDetailActivity.class, opened).setup();
        RecyclerView days = detail.get().findViewById(IdRes2.rv_face_list);
        until(() -> days.getAdapter() != null);
        FaceDetailAdapter byDay = (FaceDetailAdapter) days.getAdapter();
        assertEquals("two days, the newest first", 2, byDay.getItemCount());
        assertEquals(2, byDay.getDataList().get(0).getBeanList().size());
        assertEquals(1, byDay.getDataList().get(1).getBeanList().size());

        // a tapped picture opens its record page with the face's name and the camera that took it
        days.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        days.layout(0, 0, 1080, 1920);
        // Child 1 of a day row is that day's own RecyclerView of pictures, which needs its own
        // measure and layout before its holders exist.
        RecyclerView pictures = (RecyclerView) ((ViewGroup) days.findViewHolderForAdapterPosition(0).itemView).getChildAt(1);
        pictures.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pictures.layout(0, 0, 1080, 1920);
        pictures.findViewHolderForAdapterPosition(0).itemView.findViewById(IdRes2.iv_face_item_aver).performClick();
        Intent record = shadowOf(detail.get()).getNextStartedActivity();
        assertEquals("the picture's record page", FaceRecordDetailActivity.class.getName(), record.getComponent().getClassName());
        ActivityController<FaceRecordDetailActivity> recordPage = Robolectric.buildActivity(FaceRecordDetailActivity.class, record).setup();
        assertEquals("Unnamed",
                ((TextView) recordPage.get().findViewById(IdRes2.tv_face_name)).getText().toString());
        // The record page's device name must match the devName of the newest day's first record.
        assertEquals(byDay.getDataList().get(0).getBeanList().get(0).getDevName(),
                ((TextView) recordPage.get().findViewById(IdRes2.tv_device_name)).getText().toString());
        recordPage.pause().stop().destroy();

        // its "more" menu's rename: the name typed reaches the cloud and shows on the page
        detail.get().findViewById(IdRes2.iv_edit).performClick();
        // The second item of the more menu opens the rename dialog, which then becomes the latest
        // alert dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's input is found by walking its decor view for the first EditText.
        EditText typed = findEditText(rename.getWindow().getDecorView());
        typed.setText("Ben");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Polls the cloud's face list until the face with this id carries the typed name.
        until(() -> "Ben".equals(knownFace(id)));
        assertEquals("Ben", knownFace(id));
        assertEquals("Ben", ((TextView) detail.get().findViewById(IdRes2.tv_face_name)).getText().toString());
        detail.pause().stop().destroy();
        shown.pause().stop().destroy();
    }

    @Test
    public void aNewFaceAddedFromTheOfferJoinsTheKnownFaces() throws Exception {
        signUpWithCamera("faceadd521@example.com");
        // A newly seen face with no name; its id is kept so it can be looked up after it is added.
        String seen = cloud.addFace(homeId, face(null, false));
        ActivityController<FaceRecognitionActivity> shown = openFacePage();
        FaceRecognitionActivity page = shown.get();
        until(() -> ShadowDialog.getLatestDialog() != null);
        // Clicks the offer dialog's view with this id, which must start the add page for a result.
        ShadowDialog.getLatestDialog().findViewById(0x7f0a5b03).performClick();
        Intent opened = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(FaceRecognitionAddFaceActivity.class.getName(), opened.getComponent().getClassName());

        ActivityController<FaceRecognitionAddFaceActivity> adding = Robolectric.buildActivity(FaceRecognitionAddFaceActivity.class, opened).setup();
        ViewPager faces = adding.get().findViewById(IdRes2.vpg_add_item);
        // The pager gets its adapter once the new faces arrive, with one page per face, so the
        // single seeded face gives a count of 1.
        until(() -> faces.getAdapter() != null);
        assertEquals(1, faces.getAdapter().getCount());
        adding.get().findViewById(IdRes2.iv_camera_agree_add_person).performClick();
        until(() -> adding.get().isFinishing());
        assertTrue("an added face ends the page", adding.get().isFinishing());
        assertEquals(202, shadowOf(adding.get()).getResultCode());
        // An empty string means the face is now listed with a null name, which knownFace turns
        // into an empty string.
        assertEquals("the face is now a known face (no name yet)", "", knownFace(seen));
        adding.pause().stop().destroy();
        shown.pause().stop().destroy();
    }

    @Test
    public void twoFacesMergedInEditModeBecomeOnePerson() throws Exception {
        signUpWithCamera("facemerge521@example.com");
        String first = cloud.addFace(homeId, face("Anna", true, 1_700_000_000_000L));
        String second = cloud.addFace(homeId, face("", true, 1_700_000_100_000L));
        ActivityController<FaceRecognitionActivity> shown = openFacePage();
        FaceRecognitionActivity page = shown.get();
        until(() -> faces(page) != null);
        assertEquals(2, faces(page).getItemCount());

        page.findViewById(IdRes2.tv_edit_face).performClick(); // edit
        page.findViewById(IdRes2.tv_edit_face).performClick(); // select all
        // Merge becomes clickable only while faces are selected.
        assertTrue("two selected: merge is offered", page.findViewById(IdRes2.cv_merge).isClickable());
        page.findViewById(IdRes2.cv_merge).performClick();
        until(() -> faces(page).getItemCount() == 1);
        assertEquals(1, faces(page).getItemCount());
        assertEquals("Anna", knownFace(first));
        // The merged-away face is no longer listed, so knownFace returns null for it.
        assertEquals(null, knownFace(second));
        // With the merge done, the merge control is no longer clickable.
        assertFalse("nothing left to merge", page.findViewById(IdRes2.cv_merge).isClickable());
        shown.pause().stop().destroy();
    }

    /**
     * Depth-first search in child order that returns the first EditText found, or null when the
     * tree has none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Lists the home's faces with status 0 and returns the name of the face with this id. A null
     * name comes back as an empty string, so that null can mean the id is absent. Both callbacks
     * add a done marker, so a failed list also ends the wait and yields null.
     */
    private String knownFace(String id) {
        try {
            ApiParams params = new ApiParams("m.ipc.ai.face.list", "1.0", "1");
            params.setSession(sid);
            params.putPostData("homeId", homeId);
            params.putPostData("status", 0);
            final List<Object> answer = new ArrayList<>();
            new Business().asyncArrayList(params, JSONObject.class, new Business.ResultListener<ArrayList<JSONObject>>() {
                @Override
                public void onSuccess(BusinessResponse response, ArrayList<JSONObject> data, String apiName) {
                    answer.addAll(data);
                    answer.add("done");
                }

                @Override
                public void onFailure(BusinessResponse response, ArrayList<JSONObject> data, String apiName) {
                    answer.add("done");
                }
            });
            until(() -> answer.contains("done"));
            for (Object face : answer) {
                // Only JSON entries are faces; the done marker is skipped.
                if (face instanceof JSONObject && id.equals(((JSONObject) face).getString("id"))) {
                    String name = ((JSONObject) face).getString("name");
                    return name == null ? "" : name;
                }
            }
            return null;
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
