/*
 * Drives the SD card playback page in two ways. One test launches the storage panel on its card
 * tab for cam861, then searches the page's view tree until a shown text ends in a bracketed code,
 * which must equal UnreachableCameraP2P.ERROR_UNREACHABLE. The other builds the playback presenter
 * for cam862 through the micro-service helper and attaches a recording proxy view. It then
 * searches that view's onPlayVideoStatus calls for a NO_SDCARD report and checks that no
 * successful CONNECTING report appears. setUp loads home 861 after the network context, user
 * agreement and launcher are prepared, and tearDown destroys any presenter before removing the
 * home.
 */
package com.smart.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.camera.middleware.p2p.UnreachableCameraP2P;
import com.calverex.smart.camera.panelimpl.cloud.DefaultCustomListenerImpl;
import com.calverex.smart.camera.panelimpl.playback.DefaultIPlayBackPanelMicroServiceImpl;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tuya.smart.camera.uiview.loading.LoadingImageView;
import com.calverex.smart.ipc.camera.panel.ui.storage.CameraStoragePanelActivity;
import com.calverex.smart.ipc.panel.api.base.basemvp.BasePresenter;
import com.calverex.smart.ipc.panel.api.base.mircoservice.MicroServiceHelper;
import com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackPresenter;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackView;
import com.calverex.smart.ipc.panel.api.playback.service.AbsPlayBackPanelMicroService;
import com.calverex.smart.ipc.panel.api.playback.service.IPlayBackPanelMicroService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The camera's SD card playback: the storage panel (CameraStoragePanelActivity) on its card tab shows the page
 * (PlaybackFragment), whose presenter and model the playback service hands out. For a camera of the home with a card
 * in it the page connects to the camera (the P2P stand-in, which can't be reached) and shows the failed connect with
 * its code; a camera without a card is told as such (at the presenter), with no connect.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraPlaybackPanelTest {
    /**
     * Home 861 with two cameras: cam861 holds dp 110, whose schema code is sd_status with a range
     * of 1 to 5, plus a p2pType skill, while cam862 has no dps, schema or skills. The tests expect
     * a connect failure for the first and NO_SDCARD for the second.
     */
    private static final String DETAIL = "{\"homeId\":861,\"name\":\"Home\",\"deviceList\":["
            + "{\"devId\":\"cam861\",\"name\":\"Porch\",\"productId\":\"p861\",\"isOnline\":true,\"isShare\":false,"
            + "\"dps\":{\"110\":1},\"skills\":{\"p2pType\":4},\"productBean\":{\"category\":\"sp\"},"
            + "\"schemaMap\":{\"110\":{\"id\":\"110\",\"code\":\"sd_status\",\"type\":\"obj\",\"schemaType\":\"value\","
            + "\"property\":\"{\\\"type\\\":\\\"value\\\",\\\"min\\\":1,\\\"max\\\":5}\"}}},"
            + "{\"devId\":\"cam862\",\"name\":\"Garden\",\"productId\":\"p862\",\"isOnline\":true,\"isShare\":false,"
            + "\"dps\":{},\"productBean\":{\"category\":\"sp\"}}]}";

    /**
     * Set only by openPlayback, so in the storage panel test it stays null and tearDown skips
     * onDestroy.
     */
    private IPlayBackPresenter presenter;

    @Before
    public void setUp() {
        // The network layer's static context is set before the user-agreement start and the
        // launcher init that follow it.
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.parseObject(DETAIL, HomeBean.class));
    }

    @After
    public void tearDown() {
        // Only a presenter made by openPlayback is destroyed here, before its home is removed.
        if (presenter != null) {
            presenter.onDestroy();
        }
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(861);
    }

    /** The page's presenter as PlaybackFragment makes it, attached to a view that keeps what it is told. */
    @SuppressWarnings("unchecked")
    private List<Object[]> openPlayback(String devId) throws InterruptedException {
        // Resolves the playback service with DefaultIPlayBackPanelMicroServiceImpl as its default
        // implementation, asks it for the presenter of devId, and unwraps the value with
        // getResult.
        presenter = MicroServiceHelper.create(AbsPlayBackPanelMicroService.class)
                .setDefaultServiceImpl(DefaultIPlayBackPanelMicroServiceImpl.class)
                .getService(IPlayBackPanelMicroService.class)
                .getPresenterV2(devId)
                .getResult();
        assertNotNull("getPresenterV2(" + devId + ")", presenter);
        presenter.setCustomListener(new DefaultCustomListenerImpl(devId));
        final List<Object[]> told = new ArrayList<>();
        // The view is a dynamic proxy: every interface call is recorded as its method name and
        // first argument, or null when there are no arguments, so the test can search the calls
        // afterwards.
        IPlayBackView view = (IPlayBackView) Proxy.newProxyInstance(IPlayBackView.class.getClassLoader(),
                new Class<?>[]{IPlayBackView.class}, (proxy, method, args) -> {
                    told.add(new Object[]{method.getName(), args == null ? null : args[0]});
                    Class<?> type = method.getReturnType();
                    // Boolean queries answer false, except isPortrait, which answers true.
                    if (type == boolean.class) {
                        return "isPortrait".equals(method.getName());
                    }
                    // String getters get empty text and every other return type gets null.
                    return type == String.class ? "" : null;
                });
        // attachView is reached through BasePresenter, so the presenter is cast through Object,
        // which is an unchecked cast; the lifecycle passed is null.
        BasePresenter<Object, IPlayBackView> base = (BasePresenter<Object, IPlayBackView>) (Object) presenter;
        base.attachView(view, (Lifecycle) null);
        base.onResume();
        // Up to 100 rounds of about 20 ms (about 2 s), idling the main looper each time so posted
        // callbacks run, until either a failed CONNECTING that carries an object or a successful
        // NO_SDCARD is recorded.
        for (int i = 0; i < 100 && playStatus(told, VideoPlayStatus.PlayStatus.CONNECTING, false) == null
                && playStatus(told, VideoPlayStatus.PlayStatus.NO_SDCARD, true) == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // A last idle runs what the final round posted; the list is returned even when neither
        // status arrived, and the caller's asserts decide.
        ShadowLooper.idleMainLooper();
        return told;
    }

    /**
     * Walks a copy of the recorded calls, so calls appended during the scan don't disturb the
     * iteration, and returns the first onPlayVideoStatus whose status and success match.
     */
    private static VideoPlayStatus playStatus(List<Object[]> told, VideoPlayStatus.PlayStatus status, boolean success) {
        for (Object[] call : new ArrayList<>(told)) {
            if ("onPlayVideoStatus".equals(call[0])) {
                VideoPlayStatus s = (VideoPlayStatus) call[1];
                // the connect's own failure carries its error code (the panel first tells it is about to connect)
                if (s.getStatus() == status && s.isSuccess() == success
                        && (status != VideoPlayStatus.PlayStatus.CONNECTING || success || s.getObject() != null)) {
                    // For example, a CONNECTING report with success false and no object is passed
                    // over, while the same report carrying an error object matches; NO_SDCARD
                    // matches on status and success alone.
                    return s;
                }
            }
        }
        // Null means no matching call, which both openPlayback's loop and the test read as not
        // told.
        return null;
    }

    @Test
    public void theStoragePanelsCardPagePlaysBackACameraWithACardAndShowsTheFailedConnectWithItsCode() throws Exception {
        // selectedIndex 1 opens the panel on its second tab, for camera cam861.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraStoragePanelActivity.class);
        intent.putExtra("extra_camera_uuid", "cam861");
        intent.putExtra("selectedIndex", 1);
        ActivityController<CameraStoragePanelActivity> controller =
                Robolectric.buildActivity(CameraStoragePanelActivity.class, intent);
        CameraStoragePanelActivity panel = controller.setup().get();
        // The loading view exists only when the card page was laid out, and it is the root
        // searched for the error text.
        LoadingImageView loading = panel.findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.y);
        assertNotNull("the SD card page (PlaybackFragment) is not shown", loading);
        String error = null;
        // Up to 100 rounds of 20 ms, idling the looper each time, until a shown TextView under the
        // loading view ends in "(n)".
        for (int i = 0; i < 100 && error == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            error = errorText(loading);
        }
        // The failure is shown on the page; the panel itself must not be closing.
        assertFalse(panel.isFinishing());
        // the page's presenter connected the camera (the P2P stand-in, which can't be reached) and shows the failure
        assertNotNull("connectDevice: no error shown on the page", error);
        // The text must end with the unreachable code in brackets, such as "... (" +
        // ERROR_UNREACHABLE + ")".
        assertTrue("connectDevice error: " + error, error.endsWith("(" + UnreachableCameraP2P.ERROR_UNREACHABLE + ")"));
        // Runs the panel through pause, stop and destroy so its playback session ends with the
        // test.
        controller.pause().stop().destroy();
    }

    /** The text that the view shows, when it ends with an error code "(n)". */
    private static String errorText(View view) {
        // Only shown TextViews count, and their text must end with a bracketed integer that may be
        // negative, such as "Connect failed (-3)"; any other text gives null.
        if (view instanceof TextView && view.isShown()) {
            String text = String.valueOf(((TextView) view).getText());
            return text.matches(".*\\(-?\\d+\\)") ? text : null;
        }
        // Depth-first through the children in order, so when several texts match, the earliest in
        // the tree is returned.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String found = errorText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aCameraWithoutACardIsToldSoAndNotConnected() throws Exception {
        // cam862 lacks dp 110, and its presenter is expected to report NO_SDCARD as a success.
        List<Object[]> told = openPlayback("cam862");
        assertNotNull("NO_SDCARD not told", playStatus(told, VideoPlayStatus.PlayStatus.NO_SDCARD, true));
        // Only a successful CONNECTING counts as a connect here; failed CONNECTING reports are not
        // checked.
        assertFalse("a connect was tried", playStatus(told, VideoPlayStatus.PlayStatus.CONNECTING, true) != null);
    }
}
