/*
 * Robolectric tests that open CameraCloudActivity for camera "cam851" of home 851 and check what
 * it shows, against a CloudServer that setUp starts and makes the network layer's service host.
 * Most tests get a session id by registering a fresh account through register, put the home parsed
 * from DETAIL into the home data manager, seed the server with a storage status and recordings,
 * then build the activity. They pump the main looper with short sleeps until a view condition
 * holds or the loop bound runs out. tearDown removes home 851, stops the server and clears host
 * and session, so each test starts from none.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.AlertDialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.camera.ipccamerasdk.cloud.CloudStorageCamera;
import com.calverex.smart.camera.ipccamerasdk.cloud.UnreachableCloudCamera;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.panelimpl.cloud.DefaultICloudPaneMicroServiceImpl;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.camera.panelimpl.recognition.CameraBirdIdentityService;
import com.calverex.smart.camera.uiview.timerrulerview.CloudTimebarView;
import com.calverex.smart.camera.uiview.view.CameraCloudStorageVideoController;
import com.calverex.smart.camera.uiview.view.CameraCloudVideoOpera;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.ipc.camera.panel.ui.cloud.activity.CameraCloudActivity;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudModel;
import com.calverex.smart.ipc.panel.api.recognition.AbsCameraBirdIdentityService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import cloud.CloudServer;

/**
 * The newest cloud storage screen (ipc.camera.panel.ui.cloud.activity.CameraCloudActivity) for a camera of the
 * home: it makes its presenter and model through the cloud pane service and its bird identify service through the
 * services table (the ability, asked of the cloud's stand-in, is not there: no bird button); its cloud entrance
 * asks the cloud camera (the stand-in, which can't be reached) for the storage purchase page, which doesn't open.
 * With the camera's storage in service, the screen lists the days of its cloud recordings and the last day's events.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraCloudNewestScreenTest {
    /**
     * One home, 851, holding one online, unshared camera "cam851" of category "sp" with empty dps;
     * each test parses a fresh HomeBean from it, so a change made to the parsed bean, such as the
     * skills in the last test, stays in that test.
     */
    private static final String DETAIL = "{\"homeId\":851,\"name\":\"Home\",\"deviceList\":["
            + "{\"devId\":\"cam851\",\"name\":\"Porch\",\"productId\":\"p851\",\"isOnline\":true,\"isShare\":false,"
            + "\"dps\":{},\"productBean\":{\"category\":\"sp\"}}]}";

    /**
     * Made and started anew in setUp and stopped in tearDown, so recordings and statuses added by
     * one test are not seen by the next.
     */
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        // The server is started before its url is read, so the host handed to the network layer
        // already answers.
        cloud = new CloudServer(0);
        cloud.start();
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // Clears any session a previous test set; the session test relies on this to run signed
        // out.
        FenriRaNetWork.setSession(null);
        // Called before the launcher agent's init, in the same order the older screen's tests use.
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(851);
        cloud.stop();
        FenriRaNetWork.setServiceHostUrl(null);
        FenriRaNetWork.setSession(null);
    }

    /**
     * Registers a new account with the given email and returns the server's answer object; callers
     * read its "sid" and make it the session, so each test needs its own email.
     */
    private static JSONObject register(String email) throws InterruptedException {
        final List<Object> answer = new ArrayList<>();
        // Session is not required because no one is signed in when this runs.
        ApiParams params = new ApiParams("thing.m.user.email.register", "1.0", "1");
        params.setSessionRequire(false);
        params.putPostData("email", email);
        params.putPostData("passwd", "secret");
        // The listener stores the data on success or the error code on failure, so the wait below
        // ends in either case.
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
        // Up to 500 rounds of 20 ms, about ten seconds; each round idles the main looper so that a
        // result posted to it is delivered.
        for (int i = 0; i < 500 && answer.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // The list is the message, so a failure shows the server's error code instead of a bare
        // false.
        assertTrue(String.valueOf(answer), !answer.isEmpty() && answer.get(0) instanceof JSONObject);
        return (JSONObject) answer.get(0);
    }

    @Test
    public void theScreenOpensForACameraOfTheHomeAndItsPurchasePageIsNotGiven() throws Exception {
        // Without this session the cloud requests would be refused, as the session-loss test below
        // shows.
        FenriRaNetWork.setSession(register("cloud851@example.com").getString("sid"));
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.parseObject(DETAIL, HomeBean.class));

        // The screen finds its camera by the "extra_camera_uuid" extra, which must match the devId
        // in DETAIL.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraCloudActivity.class);
        intent.putExtra("extra_camera_uuid", "cam851");
        ActivityController<CameraCloudActivity> controller = Robolectric.buildActivity(CameraCloudActivity.class, intent);
        // setup drives the activity through create, start and resume before the test looks at its
        // views.
        CameraCloudActivity page = controller.setup().get();
        // A fixed wait of 50 rounds of 20 ms, about one second, with no condition, for the
        // screen's first requests to answer.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // A screen that could not use its camera would be finishing; this shows it stayed open.
        assertFalse(page.isFinishing());
        // The bird identify service of the services table answers the device without the ability: its
        // button is hidden and the full screen button stays.
        AbsCameraBirdIdentityService birds = (AbsCameraBirdIdentityService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsCameraBirdIdentityService.class.getName());
        // The services table maps the interface to CameraBirdIdentityService, and its presenter
        // being set shows the screen handed it one.
        assertTrue(birds instanceof CameraBirdIdentityService);
        assertNotNull(birds.getPresenter());
        assertEquals(View.GONE, page.findViewById(com.calverex.smart.ipc.camera.ui.R.id.z4).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(com.calverex.smart.ipc.camera.ui.R.id.C4).getVisibility());

        // The cloud entrance asks for the storage purchase page: the cloud camera (the stand-in) can't give it,
        // so no page opens and the failure is told with its code.
        page.findViewById(com.calverex.smart.ipc.camera.ui.R.id.c0).performClick();
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // A started activity may be recorded on the application or on the activity, so both are
        // checked.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(shadowOf(page).getNextStartedActivity());
        String told = ShadowToast.getTextOfLatestToast();
        assertNotNull(told);
        // Only the bracketed code at the end is checked, so the wording before it may change
        // freely.
        assertTrue(told, told.endsWith("(" + UnreachableCloudCamera.ERROR_CODE + ")"));
        // Tears the screen down in order so its callbacks do not run into the next test.
        controller.pause().stop().destroy();
    }

    @Test
    public void theScreenOpensWhenTheAppHasNoBirdIdentifyService() throws Exception {
        FenriRaNetWork.setSession(register("cloud855@example.com").getString("sid"));
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.parseObject(DETAIL, HomeBean.class));
        // This build names no bird identify service: it is left out of the services table (put back after).
        String name = AbsCameraBirdIdentityService.class.getName();
        // The manager's private registry (a Properties) and services map are read by reflection;
        // both entries are removed so the lookup below returns null.
        Properties registry = ReflectionHelpers.getField(MicroServiceManager.getInstance(), "registry");
        Map<String, MicroService> services = ReflectionHelpers.getField(MicroServiceManager.getInstance(), "services");
        // remove returns the old values, which are kept so the finally block can put them back.
        Object impl = registry.remove(name);
        MicroService kept = services.remove(name);
        try {
            assertNull(MicroServiceManager.getInstance().findServiceByInterface(name));
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraCloudActivity.class);
            intent.putExtra("extra_camera_uuid", "cam851");
            ActivityController<CameraCloudActivity> controller = Robolectric.buildActivity(CameraCloudActivity.class, intent);
            CameraCloudActivity page = controller.setup().get();
            for (int i = 0; i < 50; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            assertFalse(page.isFinishing());
            // isShown is true only if this view and all of its ancestors are visible, so it proves
            // the screen's layout was actually shown.
            assertTrue(page.findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.O).isShown());
            controller.pause().stop().destroy();
        } finally {
            // Only entries that were there are put back, since Properties, being a Hashtable,
            // throws on a null value.
            if (impl != null) {
                registry.put(name, impl);
            }
            if (kept != null) {
                services.put(name, kept);
            }
        }
    }

    /**
     * Builds one recording piece for the server with start and end in seconds; a null describe
     * makes a plain piece with no describe or snapshotUrl. For example piece(ten, ten + 60,
     * "Motion") gives {"startTime": ten, "endTime": ten + 60, "describe": "Motion", "snapshotUrl":
     * ""}.
     */
    private static JSONObject piece(long start, long end, String describe) {
        JSONObject piece = new JSONObject();
        piece.put("startTime", start);
        piece.put("endTime", end);
        if (describe != null) {
            piece.put("describe", describe);
            piece.put("snapshotUrl", "");
        }
        return piece;
    }

    @Test
    public void theScreenListsTheCloudEventsOfTheCamerasLastRecordedDay() throws Exception {
        FenriRaNetWork.setSession(register("cloud852@example.com").getString("sid"));
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.parseObject(DETAIL, HomeBean.class));
        // The camera's storage is in service; it uploaded a piece two days ago, and yesterday two event pieces
        // with a plain piece between them (the device's time zone).
        cloud.setCloudStorageStatus("cam851", 10010);
        // Days are counted in the camera's time zone, so the pieces fall on the days the screen
        // groups them by.
        Calendar day = Calendar.getInstance(CameraTimeUtil.getDeviceTimeZone("cam851"));
        day.add(Calendar.DAY_OF_MONTH, -2);
        day.set(Calendar.HOUR_OF_DAY, 10);
        day.set(Calendar.MINUTE, 0);
        // Milliseconds to seconds, the unit piece and the server use.
        long earlier = day.getTimeInMillis() / 1000;
        cloud.addCloudRecording("cam851", piece(earlier, earlier + 60, null));
        // 86400 seconds later: the next day at the same hour, so the two recorded days are two
        // days ago and yesterday.
        long ten = earlier + 24 * 3600;
        cloud.addCloudRecording("cam851", piece(ten, ten + 60, "Motion"));
        // The plain piece fills ten + 60 to ten + 1800, between the two event pieces, which end at
        // ten + 60 and begin at ten + 2400.
        cloud.addCloudRecording("cam851", piece(ten + 60, ten + 1800, null));
        cloud.addCloudRecording("cam851", piece(ten + 2400, ten + 2460, "Person"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraCloudActivity.class);
        intent.putExtra("extra_camera_uuid", "cam851");
        ActivityController<CameraCloudActivity> controller = Robolectric.buildActivity(CameraCloudActivity.class, intent);
        CameraCloudActivity page = controller.setup().get();
        RecyclerView events = page.findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.Y1);
        // Waits up to 250 rounds of 20 ms, and while the adapter is not yet set, until the events
        // list holds both events.
        for (int i = 0; i < 250 && (events.getAdapter() == null || events.getAdapter().getItemCount() < 2); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        RecyclerView days = page.findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.W);
        // Two recorded days give two day rows; three pieces on the last day give two events, as
        // only the two described pieces are listed.
        assertEquals(2, days.getAdapter().getItemCount());
        assertEquals(2, events.getAdapter().getItemCount());
        // The last day is selected, and its text is coloured apart from the other day's (the screen's theme).
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> dayRows = (RecyclerView.Adapter<RecyclerView.ViewHolder>) days.getAdapter();
        int[] colours = new int[2];
        for (int i = 0; i < 2; i++) {
            RecyclerView.ViewHolder row = dayRows.onCreateViewHolder(days, dayRows.getItemViewType(i));
            dayRows.onBindViewHolder(row, i);
            colours[i] = firstText(row.itemView).getCurrentTextColor();
            // A zero alpha byte would mean a transparent colour, so each row's text must have a
            // visible colour before the two are compared.
            assertTrue(Integer.toHexString(colours[i]), (colours[i] >>> 24) != 0);
        }
        // Only the difference is checked, not which colour is the selected one.
        assertTrue(colours[0] != colours[1]);
        controller.pause().stop().destroy();
    }

    @Test
    public void aRangeChosenOnTheTimeBarIsDeletedFromTheCloudWholePiecesAtATime() throws Exception {
        FenriRaNetWork.setSession(register("cloud853@example.com").getString("sid"));
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.parseObject(DETAIL, HomeBean.class));
        // Yesterday: an event piece, a plain piece after it, and a later event piece (the device's time zone).
        cloud.setCloudStorageStatus("cam851", 10010);
        Calendar day = Calendar.getInstance(CameraTimeUtil.getDeviceTimeZone("cam851"));
        day.add(Calendar.DAY_OF_MONTH, -1);
        day.set(Calendar.HOUR_OF_DAY, 10);
        day.set(Calendar.MINUTE, 0);
        // Yesterday at ten in seconds; all three pieces are placed from it.
        long ten = day.getTimeInMillis() / 1000;
        cloud.addCloudRecording("cam851", piece(ten, ten + 60, "Motion"));
        cloud.addCloudRecording("cam851", piece(ten + 60, ten + 1800, null));
        cloud.addCloudRecording("cam851", piece(ten + 2400, ten + 2460, "Person"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraCloudActivity.class);
        intent.putExtra("extra_camera_uuid", "cam851");
        ActivityController<CameraCloudActivity> controller = Robolectric.buildActivity(CameraCloudActivity.class, intent);
        CameraCloudActivity page = controller.setup().get();
        RecyclerView events = page.findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.Y1);
        for (int i = 0; i < 250 && (events.getAdapter() == null || events.getAdapter().getItemCount() < 2); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(2, events.getAdapter().getItemCount());

        // The user moves the time bar into the first event, taps delete and chooses to pick a range.
        CloudTimebarView bar = page.findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.q);
        // The bar takes milliseconds: (ten + 30) * 1000 is thirty seconds into the Motion piece,
        // which runs from ten to ten + 60.
        bar.setCurrentTimeInMillisecond((ten + 30) * 1000);
        CameraCloudStorageVideoController storage = page.findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.l);
        storage.getChildView(com.calverex.smart.ipc.camera.panel.ui.R.id.v0).performClick();
        // The delete tap's dialog is shown through the main looper, so it is idled before the
        // dialog is looked for.
        ShadowLooper.idleMainLooper();
        AlertDialog choose = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(choose);
        // Item 0 of the choice dialog picks a range rather than another way of deleting.
        shadowOf(choose).clickOnItem(0);
        ShadowLooper.idleMainLooper();
        // The chosen ten minutes reach into the plain piece: the delete takes both whole pieces, once confirmed.
        CameraCloudVideoOpera opera = page.findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.n);
        opera.getChildView(com.calverex.smart.ipc.camera.ui.R.id.Y5).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog check = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The confirmation must be a new dialog, not the choice dialog still being the latest, and
        // it must be showing.
        assertTrue(check != choose && check.isShowing());
        check.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits until the events list drops from two to one after the server has deleted.
        for (int i = 0; i < 250 && events.getAdapter().getItemCount() != 1; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(1, events.getAdapter().getItemCount());
        // What the cloud keeps of that hour: the later event's piece only.
        final List<Object> kept = new ArrayList<>();
        // Asks the server directly for ten to ten + 3600, the hour that held all three pieces; a
        // success adds the pieces and an error adds its code, so the wait ends either way.
        new CloudStorageCamera().getTimeLineInfo("cam851", ten, ten + 3600, new IThingResultCallback<List<TimePieceBean>>() {
            @Override
            public void onSuccess(List<TimePieceBean> result) {
                kept.addAll(result);
            }

            @Override
            public void onError(String code, String message) {
                kept.add(code);
            }
        });
        for (int i = 0; i < 250 && kept.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(String.valueOf(kept), 1, kept.size());
        // Only the Person piece at ten + 2400 is left: the Motion piece and the whole plain piece
        // from ten + 60 to ten + 1800 were deleted together.
        assertEquals(ten + 2400, ((TimePieceBean) kept.get(0)).getStartTime());
        controller.pause().stop().destroy();
    }

    @Test
    public void aDayWithoutPiecesShowsNoAIMarksOfTheDayShownBefore() throws Exception {
        FenriRaNetWork.setSession(register("cloud856@example.com").getString("sid"));
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.parseObject(DETAIL, HomeBean.class));
        // Yesterday at ten the camera recorded a piece in which it saw a person; the day before it recorded nothing.
        cloud.setCloudStorageStatus("cam851", 10010);
        Calendar day = Calendar.getInstance(CameraTimeUtil.getDeviceTimeZone("cam851"));
        day.add(Calendar.DAY_OF_MONTH, -1);
        day.set(Calendar.HOUR_OF_DAY, 10);
        day.set(Calendar.MINUTE, 0);
        long ten = day.getTimeInMillis() / 1000;
        JSONObject seen = piece(ten, ten + 60, "Person");
        // The AI detection runs from ten to ten + 30, inside the piece's own ten to ten + 60.
        seen.put("aiDetectList", JSON.parseArray("[{\"aiCode\":\"person\",\"startTime\":" + ten + ",\"endTime\":" + (ten + 30) + "}]"));
        cloud.addCloudRecording("cam851", seen);

        // The storage panel's cloud page model, as the cloud pane service makes it (2074: a timeline came).
        final List<Integer> timelines = new ArrayList<>();
        // The callback records arg1 of each message whose what is 2074 and returns true for every
        // message, so the test counts one entry per timeline answer.
        SafeHandler handler = new SafeHandler(RuntimeEnvironment.getApplication(), msg -> {
            if (msg.what == 2074) {
                timelines.add(msg.arg1);
            }
            return true;
        });
        // The model is made outside any screen, through the same service the panel uses, and
        // answers to the handler above.
        ICameraCloudModel model = new DefaultICloudPaneMicroServiceImpl()
                .getModelV2(RuntimeEnvironment.getApplication(), "cam851", handler).getResult();
        // A two-hour window around ten, ten - 3600 to ten + 3600, holds the seen piece.
        model.getTimeLineInfo(ten - 3600, ten + 3600);
        for (int i = 0; i < 250 && timelines.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // The model holds the one AI mark from the piece's aiDetectList.
        assertEquals(1, model.getmAITimePieceList().size());
        // The same window moved back 86400 seconds covers the day before, when nothing was
        // recorded.
        model.getTimeLineInfo(ten - 86400 - 3600, ten - 86400 + 3600);
        for (int i = 0; i < 250 && timelines.size() < 2; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // Two timeline messages came, both with arg1 0.
        assertEquals("[0, 0]", String.valueOf(timelines));
        assertTrue(model.getmTimePieceList().isEmpty());
        // The AI list is empty too, so the day before does not keep yesterday's mark.
        assertTrue(model.getmAITimePieceList().isEmpty());
        // Releases the model, as no activity will do it here.
        model.onDestroy();
    }

    @Test
    public void aStatusAskRefusedWithAWordCodeShowsTheLoadFailureAndItsRetry() throws Exception {
        // Nobody is signed in (the session is lost): the cloud camera's status ask is refused with the word
        // code USER_SESSION_LOSS rather than a number; the screen tells the load failed and offers a retry.
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.parseObject(DETAIL, HomeBean.class));

        // No register call here: setUp left the session null.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraCloudActivity.class);
        intent.putExtra("extra_camera_uuid", "cam851");
        ActivityController<CameraCloudActivity> controller = Robolectric.buildActivity(CameraCloudActivity.class, intent);
        CameraCloudActivity page = controller.setup().get();
        View tip = page.findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.S);
        // Waits until the failure view becomes visible, for up to 250 rounds of 20 ms.
        for (int i = 0; i < 250 && tip.getVisibility() != View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, tip.getVisibility());
        // The failure text and the retry text are compared with the panel's own string resources,
        // so a change of wording still passes.
        assertEquals(page.getString(com.calverex.smart.ipc.camera.panel.ui.R.string.z0),
                ((android.widget.TextView) page.findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.R)).getText().toString());
        assertEquals(page.getString(com.calverex.smart.ipc.camera.panel.ui.R.string.S1),
                ((android.widget.TextView) page.findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.k2)).getText().toString());
        controller.pause().stop().destroy();
    }

    @Test
    public void aCameraWhoseSkillsNameNoP2PTypeStillListsItsCloudRecordings() throws Exception {
        FenriRaNetWork.setSession(register("cloud854@example.com").getString("sid"));
        // The camera's skills are given, but without p2pType.
        HomeBean home = JSON.parseObject(DETAIL, HomeBean.class);
        // The skills map holds only "webrtc", so the device has skills but no "p2pType" key; it is
        // set before putHomeDetail so the data manager holds it.
        home.getDeviceList().get(0).setSkills(Collections.<String, Object>singletonMap("webrtc", 7));
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(home);
        // Storage status and one Motion piece yesterday at ten, as in the tests above.
        cloud.setCloudStorageStatus("cam851", 10010);
        Calendar day = Calendar.getInstance(CameraTimeUtil.getDeviceTimeZone("cam851"));
        day.add(Calendar.DAY_OF_MONTH, -1);
        day.set(Calendar.HOUR_OF_DAY, 10);
        day.set(Calendar.MINUTE, 0);
        long ten = day.getTimeInMillis() / 1000;
        cloud.addCloudRecording("cam851", piece(ten, ten + 60, "Motion"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraCloudActivity.class);
        intent.putExtra("extra_camera_uuid", "cam851");
        ActivityController<CameraCloudActivity> controller = Robolectric.buildActivity(CameraCloudActivity.class, intent);
        CameraCloudActivity page = controller.setup().get();
        RecyclerView events = page.findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.Y1);
        for (int i = 0; i < 250 && (events.getAdapter() == null || events.getAdapter().getItemCount() < 1); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertFalse(page.isFinishing());
        RecyclerView days = page.findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.W);
        // One recorded day and one event, the same listing a camera with full skills would get.
        assertEquals(1, days.getAdapter().getItemCount());
        assertEquals(1, events.getAdapter().getItemCount());
        controller.pause().stop().destroy();
    }

    /**
     * Returns the first TextView found depth-first, the view itself included, or null if the tree
     * holds none; for a day row it finds the text whose colour is compared.
     */
    private static android.widget.TextView firstText(View view) {
        if (view instanceof android.widget.TextView) {
            return (android.widget.TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.TextView found = firstText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
