/*
 * Opens the driving recorder album through UrlRouterUtils for a device of a home put into the home
 * data manager. It checks that the started intent targets LocalAlbumActivity and carries the
 * device id, then builds that page from it. With the registered camera plug-in, an online device
 * ends on the connect-failed status with a retry dialog, and an offline one shows the offline
 * status. cameraAnswering swaps the plug-in in PluginManager for proxies whose P2P camera connects
 * and answers the album index with given JSON; tearDown registers the real plug-in again and
 * removes the home.
 */
package com.tuya.smart.ipc.localphotovideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.tuya.smart.ipc.localphotovideo.activity.LocalAlbumActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.android.camera.sdk.api.IThingIPCPlugin;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.middleware.p2p.IFenriRaCameraP2P;
import com.calverex.smart.ipc.localphotovideo.activity.LocalAlbumContentActivity;
import com.calverex.smart.ipc.localphotovideo.bean.LocalAlbumBean;
import com.tuya.smart.ipc.localphotovideo.adapter.LocalAlbumAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.robolectric.util.ReflectionHelpers;

import unnamed.ResId;
import unnamed.ResString;

/**
 * The device album (a driving recorder's album on its storage card), opened as the camera panel's router opens it:
 * the route ipc_driving_recorder_album reaches DeviceAlbumApp through the module table, which opens the album page for
 * the camera. An online camera is connected to list its album (the P2P stand-in fails the connect, so the page tells
 * so and offers a retry); an offline one is told at once.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceAlbumTest {
    /**
     * One home, id 3434, with two devices of the same product: car3434 is online and off3434 is
     * offline. Both carry p2pType 4 in their skills, so the tests tell them apart only by id.
     */
    private static final String DETAIL = "{\"homeId\":3434,\"name\":\"Home\",\"deviceList\":["
            + "{\"devId\":\"car3434\",\"name\":\"Car recorder\",\"productId\":\"p3434\",\"isOnline\":true,\"isShare\":false,"
            + "\"dps\":{},\"skills\":{\"p2pType\":4},\"productBean\":{\"category\":\"sp\"}},"
            + "{\"devId\":\"off3434\",\"name\":\"Van recorder\",\"productId\":\"p3434\",\"isOnline\":false,\"isShare\":false,"
            + "\"dps\":{},\"skills\":{\"p2pType\":4},\"productBean\":{\"category\":\"sp\"}}]}";

    private Application app;
    /**
     * The plug-in that cameraAnswering replaced, kept so tearDown can register it again; null when
     * nothing was replaced.
     */
    private Object realPlugin;

    /** A default answer of a proxied method: false, 0 or null. */
    private static Object none(Method method) {
        // A boolean method gets false, an int method gets 0, and void or object return types get
        // null.
        Class<?> type = method.getReturnType();
        if (type == boolean.class) {
            return false;
        }
        return type.isPrimitive() && type != void.class ? 0 : null;
    }

    /**
     * The camera SDK's plug-in, as the program looks it up, handing out for the camera a P2P camera that connects and
     * answers the album's index with [index] (the device: a driving recorder with files on its card).
     */
    private void cameraAnswering(final String index) {
        // The plug-in registered now is fetched first, so its other methods can be forwarded to it
        // and it can be restored later.
        final IThingIPCPlugin real = PluginManager.service(IThingIPCPlugin.class);
        realPlugin = real;
        final Object camera = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IFenriRaCameraP2P.class},
                (proxy, method, args) -> {
                    // connect and queryAlbumFileIndex report success at once through any
                    // OperationDelegateCallBack among their arguments: connect with an empty
                    // string, the index query with the given JSON. Every method then returns the
                    // default from none.
                    if (method.getName().equals("connect") || method.getName().equals("queryAlbumFileIndex")) {
                        for (Object arg : args) {
                            if (arg instanceof OperationDelegateCallBack) {
                                ((OperationDelegateCallBack) arg).onSuccess(0, 0,
                                        method.getName().equals("connect") ? "" : index);
                            }
                        }
                    }
                    return none(method);
                });
        // The real core is fetched once. The core proxy hands out the fake camera for
        // createCameraP2P and forwards every other call to the real core.
        final IThingIPCCore core = real.getIPCInstance();
        final Object coreProxy = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IThingIPCCore.class},
                (proxy, method, args) -> method.getName().equals("createCameraP2P") ? camera : method.invoke(core, args));
        // The outer proxy replaces only getIPCInstance, so each other plug-in call still reaches
        // the real plug-in.
        Object plugin = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IThingIPCPlugin.class},
                (proxy, method, args) -> method.getName().equals("getIPCInstance") ? coreProxy : method.invoke(real, args));
        // Putting the proxy into PluginManager's static plugins map under the interface name makes
        // later IThingIPCPlugin lookups return it.
        Map<String, Object> plugins = ReflectionHelpers.getStaticField(PluginManager.class, "plugins");
        plugins.put(IThingIPCPlugin.class.getName(), plugin);
    }
    private ActivityController<LocalAlbumActivity> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        LauncherApplicationAgent.getInstance().init(app);
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.parseObject(DETAIL, HomeBean.class));
        // Draining every start the application already recorded means the next
        // getNextStartedActivity in open returns the intent this test's route produced.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what earlier tests opened
        }
    }

    @After
    public void tearDown() {
        // The real plug-in is put back first, so later tests look up the camera plug-in as it was
        // registered before.
        Map<String, Object> plugins = ReflectionHelpers.getStaticField(PluginManager.class, "plugins");
        if (realPlugin != null) {
            plugins.put(IThingIPCPlugin.class.getName(), realPlugin);
            realPlugin = null;
        }
        if (controller != null) {
            controller.get().finish();
            controller.pause().stop().destroy();
        }
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(3434);
    }

    /**
     * Calls the router helper with the device id and drains the main looper so the route starts
     * its page. It checks that the started intent names LocalAlbumActivity with the id in
     * extra_camera_uuid, then builds the page from that intent. The controller is kept for
     * tearDown.
     */
    private LocalAlbumActivity open(String devId) {
        UrlRouterUtils.gotoDrivingRecorderAlbumActivity(app, devId, "ipc_album", CameraUIThemeUtils.getCurrentThemeId());
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("ipc_driving_recorder_album opens a page", started);
        assertEquals(LocalAlbumActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(devId, started.getStringExtra("extra_camera_uuid"));
        controller = Robolectric.buildActivity(LocalAlbumActivity.class, started).setup();
        return controller.get();
    }

    @Test
    public void theAlbumOfAnOnlineCameraIsAskedOverItsConnectionWhichFailsWithARetry() {
        LocalAlbumActivity page = open("car3434");
        TextView status = page.findViewById(ResId.camera_local_photo_status_tv);
        String failed = page.getString(ResString.ipc_errmsg_stream_connectfail);
        // Waits at most eight seconds of real time, advancing the looper by 20 ms per round, until
        // the status text equals the connect-failed string.
        long end = System.currentTimeMillis() + 8000;
        while (!failed.contentEquals(status.getText()) && System.currentTimeMillis() < end) {
            // the connect answers through the presenter's handler
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        assertEquals("the album after the camera's connect (failed at the P2P stand-in)", failed, String.valueOf(status.getText()));
        // GONE means the list takes no space at all, not just that it is empty.
        assertEquals("no album is listed", View.GONE, page.findViewById(ResId.album_list).getVisibility());
        assertNotNull("the retry dialog", ShadowDialog.getLatestDialog());
    }

    @Test
    public void theCardsFilesAreListedNewestFirstUnderTheirDayAndATapOpensTheFile() {
        // Three files. a.jpg has the earliest createTime, 200000 apart from b.jpg, so a.jpg falls
        // on another day. b.jpg and c.mp4 are 100 apart on the same later day, and c.mp4 is the
        // newest and the only video (type 2, with a duration).
        cameraAnswering("{\"count\":3,\"items\":["
                + "{\"createTime\":1700000000,\"filename\":\"a.jpg\",\"idx\":1,\"type\":1},"
                + "{\"createTime\":1700200000,\"filename\":\"b.jpg\",\"idx\":2,\"type\":1},"
                + "{\"createTime\":1700200100,\"duration\":12,\"filename\":\"c.mp4\",\"idx\":3,\"type\":2}]}");
        LocalAlbumActivity page = open("car3434");
        ShadowLooper.idleMainLooper();
        RecyclerView list = page.findViewById(ResId.album_list);
        LocalAlbumAdapter adapter = (LocalAlbumAdapter) list.getAdapter();
        // Rows are header, c.mp4, b.jpg, header, a.jpg: two headers plus three files make 5.
        assertEquals("two day headers and three files", 5, adapter.getItemCount());
        List<String> files = new ArrayList<>();
        for (LocalAlbumBean bean : adapter.getAlbumBeans()) {
            files.add(bean.getFilename());
        }
        assertEquals("newest first", Arrays.asList("c.mp4", "b.jpg", "a.jpg"), files);
        // View type 0 is a day header and 1 a file, matching the row order above.
        assertEquals("a header, the newer day's two files, a header", Arrays.asList(0, 1, 1, 0, 1),
                Arrays.asList(adapter.getItemViewType(0), adapter.getItemViewType(1), adapter.getItemViewType(2),
                        adapter.getItemViewType(3), adapter.getItemViewType(4)));
        // The assertion shows the video's thumbnail name taken from its file name with a jpg
        // ending: c.mp4 gives c.jpg.
        assertEquals("the video's thumbnail", "c.jpg", adapter.getAlbumBeans().get(0).getThumbnailName());

        // The list is measured and laid out at a fixed 1080 by 1920, so adapter positions have
        // attached view holders that can be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Adapter position 2 is b.jpg. The expected position extra is 1, its index among the files
        // alone, with headers not counted.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent content = shadowOf(page).getNextStartedActivity();
        assertNotNull("a tap opens the file", content);
        assertEquals(LocalAlbumContentActivity.class.getName(), content.getComponent().getClassName());
        assertEquals("the tapped file's place among the files", 1, content.getIntExtra("position", -1));
    }

    @Test
    public void anOfflineCameraIsToldWithoutConnecting() {
        // The offline device is reported from its online flag in the home data, so one looper
        // drain is enough to reach the status.
        LocalAlbumActivity page = open("off3434");
        ShadowLooper.idleMainLooper();
        TextView status = page.findViewById(ResId.camera_local_photo_status_tv);
        assertEquals(page.getString(ResString.equipment_offline), String.valueOf(status.getText()));
        assertEquals(View.VISIBLE, status.getVisibility());
    }
}
