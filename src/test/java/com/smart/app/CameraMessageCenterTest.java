/*
 * Tests the camera message centre from its presenter up to its screens, with camera events placed
 * on a local CloudServer through report and addCameraMessage. setUp points the network layer at
 * the server and loads home 88 with camera cam3. Each test initialises the launcher agent,
 * registers to get a sid, and reports events timed relative to local midnight. It then either
 * drives CameraMessageCenterPresenter through a recording view, or opens the screens with the
 * UrlRouterUtils helpers and clicks through them. A deletion is checked by opening the list again
 * and counting what the cloud still returns. waitFor is the shared wait: it idles the main looper
 * until a condition holds.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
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
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.activity.IPCCameraMessageCenterActivity;
import com.calverex.smart.ipc.messagecenter.bean.AITagBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.calverex.smart.ipc.messagecenter.model.ICameraMessageCenterModel.SelectModeEnum;
import com.calverex.smart.ipc.messagecenter.presenter.CameraMessageCenterPresenter;
import com.calverex.smart.ipc.messagecenter.view.ICameraMessageCenterView;
import com.calverex.smart.video.weiget.draweeview.ZoomableDraweeView;
import com.tuya.smart.ipc.messagecenter.activity.CameraAudioActivity;
import com.tuya.smart.ipc.messagecenter.activity.CameraMJEPGActivity;
import com.tuya.smart.ipc.messagecenter.activity.CameraVideoActivity;
import com.tuya.smart.ipc.messagecenter.activity.CameraPhotoActivity;
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import com.tuya.smart.ipc.messagecenter.activity.IPCCameraMessageCenterActivityHD;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import cloud.CloudServer;
import unnamed.IdRes;
import unnamed.IdRes2;

/**
 * The camera message centre: the events a camera reported to the cloud's stand-in are listed for
 * the chosen day (newest first), by kind, and the selected ones are deleted from the cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraMessageCenterTest {
    /**
     * Home 88 with one online camera, cam3. Every event is reported under cam3, and tearDown
     * removes home 88 by the same id.
     */
    private static final String DETAIL = "{\"homeId\":88,\"name\":\"Home\",\"deviceList\":["
            + "{\"devId\":\"cam3\",\"name\":\"Hall camera\",\"productId\":\"p3\",\"isOnline\":true,"
            + "\"productBean\":{\"category\":\"sp\"}}]}";

    private CloudServer cloud;
    /** The signed-in session, which the test's own calls carry themselves (a late answer can sign the app out). */
    private static String sid;
    /**
     * Every list passed to showMessages, copied when it arrived. titles reads the last one, so
     * tests wait on this list's size to know a new list came.
     */
    private final List<List<CameraMessageBean>> shown = new ArrayList<>();
    /**
     * The latest kind list; showClassifies replaces its contents on each call.
     */
    private final List<CameraMessageClassifyBean> kinds = new ArrayList<>();
    /**
     * One entry per showLoading2 call, which the test reads as the outcome of a delete.
     */
    private final List<Boolean> deleted = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // A new server per test, so events reported in one test are gone in the next.
        cloud = new CloudServer(0);
        cloud.start();
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.parseObject(DETAIL, HomeBean.class));
    }

    @After
    public void tearDown() {
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(88);
        cloud.stop();
        FenriRaNetWork.setServiceHostUrl(null);
        FenriRaNetWork.setSession(null);
        // The static sid is reset so a session from this test does not reach the next one's first
        // register call.
        sid = null;
    }

    private static String register() throws InterruptedException {
        final List<Object> answer = new ArrayList<>();
        ApiParams params = new ApiParams("thing.m.user.email.register", "1.0", "1");
        params.setSession(sid);
        params.setSessionRequire(false);
        params.putPostData("email", "cam@example.com");
        params.putPostData("passwd", "secret");
        new Business().asyncRequest(params, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject data, String apiName) {
                answer.add(data.getString("sid"));
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject data, String apiName) {
                answer.add(null);
            }
        });
        // Waits through waitFor until either listener has run.
        waitFor(() -> !answer.isEmpty());
        assertTrue(answer.get(0) != null);
        return (String) answer.get(0);
    }

    /**
     * Polls up to 500 times, idling the main looper and sleeping 20 ms each time, so about 10 s at
     * most. It stops early once done is true, and the final assert checks done again so a timeout
     * fails the test.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private void report(String code, String kind, long time) {
        report(code, kind, time, null);
    }

    /**
     * Builds an event JSON for cam3 and hands it to the cloud. time is in seconds, and msgTitle is
     * the kind plus the time; for example kind Motion at 3600 gives "Motion at 3600". titles() and
     * the asserts tell events apart by this title. picture goes into attachPics and is null for
     * the three-argument form.
     */
    private void report(String code, String kind, long time, String picture) {
        JSONObject message = new JSONObject();
        message.put("attachPics", picture);
        message.put("msgCode", code);
        message.put("msgTypeContent", kind);
        message.put("msgTitle", kind + " at " + time);
        message.put("msgContent", kind + " seen by the camera");
        message.put("time", time);
        cloud.addCameraMessage("cam3", message);
    }

    /**
     * Titles of the most recently shown list. It throws an index error if showMessages has not run
     * yet, so callers wait on shown first.
     */
    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (CameraMessageBean message : shown.get(shown.size() - 1)) {
            titles.add(message.getMsgTitle());
        }
        return titles;
    }

    @Test
    public void aDaysEventsAreListedByKindAndDeleted() throws Exception {
        // The launcher agent is initialised in each test rather than in setUp, so the pad test
        // runs it under its own qualifiers.
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // The sid is kept both as the app's session and in the static field, which register puts
        // on its own request.
        FenriRaNetWork.setSession(sid = register());
        // Local midnight in seconds. Hour, minute and second are zeroed, and the milliseconds left
        // in the Calendar are dropped by the division by 1000.
        Calendar day = Calendar.getInstance(TimeZone.getDefault());
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        long today = day.getTimeInMillis() / 1000;
        // Three events today at 01:00, 02:00 and 03:00, and one at 23:00 the day before (today -
        // 3600), which must stay out of today's list.
        report("ipc_motion", "Motion", today + 3600);
        report("ipc_doorbell", "Doorbell", today + 7200);
        report("ipc_motion", "Motion", today + 10800);
        report("ipc_motion", "Motion", today - 3600);

        // The presenter reports to an anonymous view that only records message lists, kinds and
        // delete outcomes; the other loading callbacks do nothing.
        CameraMessageCenterPresenter presenter = new CameraMessageCenterPresenter(RuntimeEnvironment.getApplication(), "cam3",
                new ICameraMessageCenterView() {
                    @Override
                    public void showMessages(List<CameraMessageBean> list) {
                        shown.add(new ArrayList<>(list));
                    }

                    @Override
                    public void showClassifies(List<CameraMessageClassifyBean> list) {
                        kinds.clear();
                        kinds.addAll(list);
                    }

                    @Override
                    public void showAiTags(List<AITagBean> list, boolean refresh) {
                    }

                    @Override
                    public void showTagMap(Map<String, List<String>> map) {
                    }

                    @Override
                    public void showLoading2(boolean success) {
                        deleted.add(success);
                    }

                    @Override
                    public void showLoading() {
                    }

                    @Override
                    public void hideLoading() {
                    }
                });
        // The kind list arrives after construction without any further call. Two kinds are
        // expected, Motion before Doorbell.
        waitFor(() -> kinds.size() == 2);
        assertEquals("Motion", kinds.get(0).getDescribe());
        assertEquals("Doorbell", kinds.get(1).getDescribe());

        // today's events, newest first; yesterday's is not among them
        presenter.selectToday();
        // The first shown list holds today's three events, newest first: today + 10800, then +
        // 7200, then + 3600. The 23:00 event of the day before is left out.
        waitFor(() -> shown.size() == 1);
        assertEquals("[Motion at " + (today + 10800) + ", Doorbell at " + (today + 7200) + ", Motion at " + (today + 3600) + "]",
                titles().toString());

        // Choosing the Doorbell kind narrows today's list to the one doorbell event at today +
        // 7200.
        presenter.selectClassify(kinds.get(1));
        waitFor(() -> shown.size() == 2);
        assertEquals("[Doorbell at " + (today + 7200) + "]", titles().toString());

        // the doorbell event selected and deleted: the cloud no longer lists it
        presenter.setSelectMode(SelectModeEnum.SELECT_NONE);
        presenter.toggleMessageSelection(presenter.getMessageList().get(0));
        presenter.deleteSelectedMessages();
        // showLoading2 reports the delete, and its outcome must be true.
        waitFor(() -> deleted.size() == 1);
        assertTrue(deleted.get(0));
        // Clearing the kind with null lists all of today's events again, now without the doorbell
        // one, which shows the cloud no longer returns it.
        presenter.selectClassify(null);
        waitFor(() -> shown.size() == 3);
        assertEquals("[Motion at " + (today + 10800) + ", Motion at " + (today + 3600) + "]", titles().toString());
        // The presenter is released at the end of the test.
        presenter.onDestroy();
    }

    /** On a pad the route opens the message centre's pad form. */
    @Test
    @Config(qualifiers = "sw720dp")
    public void onAPadTheRouteOpensThePadForm() {
        // The route helper is called with the application as context. Under the sw720dp qualifier
        // it must start the HD form, which is checked by class name.
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        UrlRouterUtils.gotoCameraMessageCenter(RuntimeEnvironment.getApplication(), "cam3", null);
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tuya.smart.ipc.messagecenter.activity.IPCCameraMessageCenterActivityHD",
                start.getComponent().getClassName());
        // The HD screen is built from the started intent and must not finish itself during setup.
        IPCCameraMessageCenterActivityHD screen =
                Robolectric.buildActivity(IPCCameraMessageCenterActivityHD.class, start).setup().get();
        assertEquals(false, screen.isFinishing());
    }

    /**
     * The screen, opened through the router as UrlRouterUtils.gotoCameraMessageCenter opens it, lists the day's events;
     * a tap on an event's picture opens the picture screen with it; in edit mode a chosen event is
     * deleted and leaves the list and the cloud.
     */
    @Test
    public void theScreenListsTheDaysEventsOpensAPictureAndDeletesAnEvent() throws Exception {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // Register before any event is reported, so the screen's requests carry a session.
        FenriRaNetWork.setSession(sid = register());
        Calendar day = Calendar.getInstance(TimeZone.getDefault());
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        long today = day.getTimeInMillis() / 1000;
        report("ipc_motion", "Motion", today + 3600);
        // Only the doorbell event carries a picture URL; the picture screen's intent must carry it
        // as message_media_url.
        report("ipc_doorbell", "Doorbell", today + 7200, "https://example.com/ring.jpg");

        // the camera panels open it through the router's route camera_message_panel
        UrlRouterUtils.gotoCameraMessageCenter(RuntimeEnvironment.getApplication(), "cam3", null);
        // The helper only starts an intent. The test takes it from the application's shadow and
        // builds the activity from it.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IPCCameraMessageCenterActivity.class.getName(), start.getComponent().getClassName());
        ActivityController<IPCCameraMessageCenterActivity> controller =
                Robolectric.buildActivity(IPCCameraMessageCenterActivity.class, start).setup();
        IPCCameraMessageCenterActivity screen = controller.get();
        RecyclerView list = screen.findViewById(R.id.O0);
        // Waits until the adapter holds both events and both rows are laid out, because the clicks
        // below go to child views.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);

        // newest first: the doorbell's picture opens the picture screen with the picture
        list.getChildAt(0).findViewById(IdRes.iv_time_range_snapshot).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.tuya.smart.ipc.messagecenter.activity.CameraPhotoActivity", opened.getComponent().getClassName());
        assertEquals("https://example.com/ring.jpg", opened.getStringExtra("message_media_url"));
        assertEquals("cam3", opened.getStringExtra("extra_camera_uuid"));

        // edit mode, the motion event chosen and deleted
        screen.findViewById(R.id.Cb).performClick();
        View delete = screen.findViewById(R.id.M0);
        assertEquals(View.VISIBLE, delete.getVisibility());
        list.getChildAt(1).performClick();
        delete.performClick();
        // The adapter dropping to one item shows the delete finished on the screen.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The screen is destroyed so the next one is a fresh load.
        controller.pause().stop().destroy();

        // opened again, the screen lists what the cloud still holds: the doorbell's event
        ActivityController<IPCCameraMessageCenterActivity> again =
                Robolectric.buildActivity(IPCCameraMessageCenterActivity.class, start).setup();
        RecyclerView listed = again.get().findViewById(R.id.O0);
        waitFor(() -> listed.getAdapter().getItemCount() == 1 && listed.getChildCount() == 1);
        assertEquals(1, listed.getAdapter().getItemCount());
        again.pause().stop().destroy();
    }

    /**
     * An event's picture, opened from the message list, shows on the older picture screen with its
     * title; deleting it there (after the confirm) removes it from the cloud and, through the
     * screen's result, from the list.
     */
    @Test
    public void thePictureScreenShowsAnEventsPictureAndDeletesTheEvent() throws Exception {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        FenriRaNetWork.setSession(sid = register());
        Calendar day = Calendar.getInstance(TimeZone.getDefault());
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        long today = day.getTimeInMillis() / 1000;
        report("ipc_motion", "Motion", today + 3600);
        // As in the previous test, the doorbell event with the picture is the newer one and so
        // lands in row 0.
        report("ipc_doorbell", "Doorbell", today + 7200, "https://example.com/door.jpg");

        UrlRouterUtils.gotoCameraMessageCenter(RuntimeEnvironment.getApplication(), "cam3", null);
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<IPCCameraMessageCenterActivity> controller =
                Robolectric.buildActivity(IPCCameraMessageCenterActivity.class, start).setup();
        IPCCameraMessageCenterActivity screen = controller.get();
        RecyclerView list = screen.findViewById(R.id.O0);
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        list.getChildAt(0).findViewById(IdRes.iv_time_range_snapshot).performClick();
        // The intent the list started is read from the list screen's own shadow, since the click
        // ran inside that activity.
        Intent opened = shadowOf(screen).getNextStartedActivity();

        // The picture screen is built from the intent the list started.
        ActivityController<CameraPhotoActivity> photo = Robolectric.buildActivity(CameraPhotoActivity.class, opened).setup();
        CameraPhotoActivity shown = photo.get();
        // The title is the event's msgTitle, "Doorbell at" plus its time. Picture, share and
        // download views must all be visible, and the zoomable picture view must have a controller
        // set.
        assertEquals("Doorbell at " + (today + 7200), ((TextView) shown.findViewById(IdRes2.album_title)).getText().toString());
        assertEquals(View.VISIBLE, shown.findViewById(IdRes2.rv_pic).getVisibility());
        assertNotNull(((ZoomableDraweeView) shown.findViewById(IdRes2.iv_pic)).getController());
        assertEquals(View.VISIBLE, shown.findViewById(IdRes2.album_share).getVisibility());
        assertEquals(View.VISIBLE, shown.findViewById(IdRes2.album_download).getVisibility());

        // delete, confirmed in the dialog: the screen closes and hands the event's id back
        shown.findViewById(IdRes2.album_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.calverex.smart.uispecs.R.id.y1).performClick();
        // Waiting for isFinishing makes sure the result is read only after the screen has set it.
        waitFor(shown::isFinishing);
        Intent result = shadowOf(shown).getResultIntent();
        // The result is handed back to the list screen by hand, with the original request intent
        // and the photo screen's result code, as if the photo screen had returned. The list then
        // drops the event.
        shadowOf(screen).receiveResult(opened, shadowOf(shown).getResultCode(), result);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        photo.pause().stop().destroy();
        // Both screens are destroyed before the list is reopened from the same start intent.
        controller.pause().stop().destroy();

        // the cloud holds the motion event alone
        ActivityController<IPCCameraMessageCenterActivity> again =
                Robolectric.buildActivity(IPCCameraMessageCenterActivity.class, start).setup();
        RecyclerView listed = again.get().findViewById(R.id.O0);
        // Reopened, the list shows only the motion event, so the delete reached the cloud.
        waitFor(() -> listed.getAdapter().getItemCount() == 1 && listed.getChildCount() == 1);
        again.pause().stop().destroy();
    }

    /**
     * Sharing an event's picture on the picture screen hands the phone's share apps the picture's
     * shared copy through the app's file provider: a content URI under the authority that the
     * screen's share helper asks for.
     */
    @Test
    public void thePictureScreenSharesTheEventsPictureThroughTheFileProvider() throws Exception {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        FenriRaNetWork.setSession(sid = register());
        Calendar day = Calendar.getInstance(TimeZone.getDefault());
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        long today = day.getTimeInMillis() / 1000;
        // Only the doorbell event with a picture is reported, so the list has one row.
        report("ipc_doorbell", "Doorbell", today + 7200, "https://example.com/door.jpg");

        UrlRouterUtils.gotoCameraMessageCenter(RuntimeEnvironment.getApplication(), "cam3", null);
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<IPCCameraMessageCenterActivity> controller =
                Robolectric.buildActivity(IPCCameraMessageCenterActivity.class, start).setup();
        RecyclerView list = controller.get().findViewById(R.id.O0);
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        list.getChildAt(0).findViewById(IdRes.iv_time_range_snapshot).performClick();
        Intent opened = shadowOf(controller.get()).getNextStartedActivity();
        ActivityController<CameraPhotoActivity> photo = Robolectric.buildActivity(CameraPhotoActivity.class, opened).setup();
        CameraPhotoActivity shown = photo.get();

        // the picture's shared copy is already cached, named by the MD5 of its address. The camera's
        // folders are fixed when the app first asks for them (an earlier test, in one JVM); the
        // phone's external storage stays where they were taken from, as it does in an app's life.
        String share = IPCCameraUtils.mediaCachePath;
        // When the cache path sits under an /Android/data/ folder, the external storage directory
        // is set to the part before it. For example, /x/storage/Android/data/... sets /x/storage,
        // so paths derived from storage match the cache folder.
        if (share.contains("/Android/data/")) {
            ShadowEnvironment.setExternalStoragePublicDirectory(Paths.get(share.substring(0, share.indexOf("/Android/data/"))));
        }
        // Write permission to external storage is granted before the share click.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Lower-case hex MD5 of the picture URL, two digits per byte, so 32 characters. This is
        // the name the cached copy must carry.
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest("https://example.com/door.jpg".getBytes(StandardCharsets.UTF_8))) {
            md5.append(String.format("%02x", b));
        }
        // A three-byte file is written at mediaCachePath/<md5>.jpg, creating parent folders first,
        // so the share finds a cached copy.
        File cached = new File(IPCCameraUtils.mediaCachePath, md5 + ".jpg");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[]{1, 2, 3});

        shown.findViewById(IdRes2.album_share).performClick();
        // The share must start a chooser. An empty result means no share apps were offered.
        Intent chooser = shadowOf(shown).getNextStartedActivity();
        assertNotNull("no share apps were offered", chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // Its stream must be a content URI under com.smart.app.provider whose path ends in
        // /Share/<md5>.jpg.
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.smart.app.provider", stream.getAuthority());
        assertTrue(stream.getPath(), stream.getPath().endsWith("/Share/" + md5 + ".jpg"));
        photo.pause().stop().destroy();
        controller.pause().stop().destroy();
    }

    /**
     * An event's recording, opened from the message list, shows on the older audio screen with its
     * play control and progress bar; deleting it there removes it from the cloud.
     */
    @Test
    public void theAudioScreenShowsAnEventsRecordingAndDeletesTheEvent() throws Exception {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        FenriRaNetWork.setSession(sid = register());
        Calendar day = Calendar.getInstance(TimeZone.getDefault());
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        long today = day.getTimeInMillis() / 1000;
        report("ipc_motion", "Motion", today + 3600);
        // A voice event at 02:00 with one audio attachment and no picture. With the 01:00 motion
        // event, it makes two rows, and it is the newer one.
        JSONObject voice = new JSONObject();
        voice.put("attachAudios", new String[]{"https://example.com/visit.aac@key16bytes000000"});
        voice.put("msgCode", "ipc_doorbell");
        voice.put("msgTypeContent", "Doorbell");
        voice.put("msgTitle", "Visitor message");
        voice.put("msgContent", "A visitor left a message");
        voice.put("time", today + 7200);
        cloud.addCameraMessage("cam3", voice);

        UrlRouterUtils.gotoCameraMessageCenter(RuntimeEnvironment.getApplication(), "cam3", null);
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<IPCCameraMessageCenterActivity> controller =
                Robolectric.buildActivity(IPCCameraMessageCenterActivity.class, start).setup();
        IPCCameraMessageCenterActivity screen = controller.get();
        RecyclerView list = screen.findViewById(R.id.O0);
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        // Row 0 is the voice event. Clicking its audio layout must start CameraAudioActivity.
        list.getChildAt(0).findViewById(IdRes.layout_audio).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.tuya.smart.ipc.messagecenter.activity.CameraAudioActivity", opened.getComponent().getClassName());

        ActivityController<CameraAudioActivity> audio = Robolectric.buildActivity(CameraAudioActivity.class, opened).setup();
        CameraAudioActivity shown = audio.get();
        // The title is the event's msgTitle. The audio panel and the play control must both be
        // visible.
        assertEquals("Visitor message", ((TextView) shown.findViewById(IdRes2.album_title)).getText().toString());
        assertEquals(View.VISIBLE, shown.findViewById(IdRes2.message_audio_panel).getVisibility());
        assertEquals(View.VISIBLE, shown.findViewById(IdRes2.iv_media_controller).getVisibility());
        // The play control is clicked before the delete.
        shown.findViewById(IdRes2.iv_media_controller).performClick();

        shown.findViewById(IdRes2.album_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.calverex.smart.uispecs.R.id.y1).performClick();
        // The delete finishes the screen after the dialog click. Its result's id extra must equal
        // the message_media_id the list put in the opening intent.
        waitFor(shown::isFinishing);
        assertEquals(opened.getStringExtra("message_media_id"), shadowOf(shown).getResultIntent().getStringExtra("id"));
        audio.pause().stop().destroy();
        controller.pause().stop().destroy();

        ActivityController<IPCCameraMessageCenterActivity> again =
                Robolectric.buildActivity(IPCCameraMessageCenterActivity.class, start).setup();
        RecyclerView listed = again.get().findViewById(R.id.O0);
        // Reopened, the list shows one row, so the voice event is gone from the cloud.
        waitFor(() -> listed.getAdapter().getItemCount() == 1 && listed.getChildCount() == 1);
        again.pause().stop().destroy();
    }

    /** A clip event reported next to a motion event; gives the clip event's id. */
    private String reportClip(long time) {
        // The motion event is an hour before the clip. After the clip is deleted the cloud holds
        // exactly one event, which is what assertTheCloudHoldsOneEvent checks.
        report("ipc_motion", "Motion", time - 3600);
        JSONObject clip = new JSONObject();
        clip.put("msgCode", "ipc_motion");
        clip.put("msgTypeContent", "Motion");
        clip.put("msgTitle", "Motion clip");
        clip.put("msgContent", "The camera recorded a clip");
        clip.put("time", time);
        // addCameraMessage returns the id the cloud gave the clip event; the delete result must
        // return the same id.
        return cloud.addCameraMessage("cam3", clip);
    }

    /**
     * Opens the list anew through the route helper and waits until exactly one row is laid out; a
     * timeout fails in waitFor.
     */
    private void assertTheCloudHoldsOneEvent() throws InterruptedException {
        UrlRouterUtils.gotoCameraMessageCenter(RuntimeEnvironment.getApplication(), "cam3", null);
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<IPCCameraMessageCenterActivity> again =
                Robolectric.buildActivity(IPCCameraMessageCenterActivity.class, start).setup();
        RecyclerView listed = again.get().findViewById(R.id.O0);
        waitFor(() -> listed.getAdapter().getItemCount() == 1 && listed.getChildCount() == 1);
        again.pause().stop().destroy();
    }

    /**
     * An event's clip, opened through the router's camera_video_panel (the message centre's module
     * app), shows on the older video screen with its video view and play control; deleting it there
     * removes the event from the cloud and hands its id back.
     */
    @Test
    public void theVideoScreenOpensThroughTheRouterAndDeletesTheEvent() throws Exception {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        FenriRaNetWork.setSession(sid = register());
        Calendar day = Calendar.getInstance(TimeZone.getDefault());
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        // The clip's time is 02:00 today, in seconds.
        long time = day.getTimeInMillis() / 1000 + 7200;
        String id = reportClip(time);

        // The media helper gets cam3, 0, the media URL, the title, the time and the event id. With
        // an .mp4 URL it must start CameraVideoActivity.
        UrlRouterUtils.gotoCameraMessageCenterMediaActivity(RuntimeEnvironment.getApplication(), "cam3", 0,
                "https://example.com/clip.mp4@key16bytes000000", "Motion clip", time, id);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CameraVideoActivity.class.getName(), opened.getComponent().getClassName());

        ActivityController<CameraVideoActivity> video = Robolectric.buildActivity(CameraVideoActivity.class, opened).setup();
        CameraVideoActivity shown = video.get();
        // The title is the one passed to the helper. The video panel must be visible, the video
        // container must hold one child view, and the media control must be gone.
        assertEquals("Motion clip", ((TextView) shown.findViewById(IdRes2.album_title)).getText().toString());
        assertEquals(View.VISIBLE, shown.findViewById(IdRes2.message_video_panel).getVisibility());
        assertEquals(1, ((ViewGroup) shown.findViewById(IdRes2.camera_video_view)).getChildCount());
        assertEquals(View.GONE, shown.findViewById(IdRes2.iv_media_controller).getVisibility());
        // video_status is clicked before the delete.
        shown.findViewById(IdRes2.video_status).performClick();

        shown.findViewById(IdRes2.album_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.calverex.smart.uispecs.R.id.y1).performClick();
        // After the dialog click the screen must finish with the clip's id in its result. The
        // cloud must then list only the motion event.
        waitFor(shown::isFinishing);
        assertEquals(id, shadowOf(shown).getResultIntent().getStringExtra("id"));
        video.pause().stop().destroy();
        assertTheCloudHoldsOneEvent();
    }

    /**
     * An MJPEG clip's event, routed as a video (camera_video_panel with a .mjpeg URL), opens the older
     * MJPEG screen with its title; deleting it there removes the event from the cloud.
     */
    @Test
    public void anMjpegClipOpensTheMjpegScreenWhichDeletesTheEvent() throws Exception {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        FenriRaNetWork.setSession(sid = register());
        Calendar day = Calendar.getInstance(TimeZone.getDefault());
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        long time = day.getTimeInMillis() / 1000 + 7200;
        String id = reportClip(time);

        // The same helper call with an .mjpeg URL that carries a query string must start
        // CameraMJEPGActivity instead.
        UrlRouterUtils.gotoCameraMessageCenterMediaActivity(RuntimeEnvironment.getApplication(), "cam3", 0,
                "https://example.com/burst.mjpeg?sign=1@key16bytes000000", "Motion burst", time, id);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CameraMJEPGActivity.class.getName(), opened.getComponent().getClassName());

        ActivityController<CameraMJEPGActivity> mjpeg = Robolectric.buildActivity(CameraMJEPGActivity.class, opened).setup();
        CameraMJEPGActivity shown = mjpeg.get();
        // Here the title passed to the helper shows in tv_sub_title, and the delete view must be
        // visible.
        assertEquals("Motion burst", ((TextView) shown.findViewById(IdRes2.tv_sub_title)).getText().toString());
        assertEquals(View.VISIBLE, shown.findViewById(IdRes2.album_delete).getVisibility());

        // Unlike the video screen, this delete finishes the screen with no dialog click. The
        // result must carry the clip's id, and the cloud must list only the motion event.
        shown.findViewById(IdRes2.album_delete).performClick();
        waitFor(shown::isFinishing);
        assertEquals(id, shadowOf(shown).getResultIntent().getStringExtra("id"));
        mjpeg.pause().stop().destroy();
        assertTheCloudHoldsOneEvent();
    }
}
