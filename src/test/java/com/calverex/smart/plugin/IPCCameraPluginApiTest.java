/*
 * Drives the IPC camera plug-in end to end through one TUNIApiManagerV2 that is bound to a
 * mini-app context built on a live Robolectric activity. setUp initialises the launcher agent,
 * builds the activity and registers the context with the manager, and tearDown undoes those steps
 * in reverse order. Each plug-in call goes through call, which sends successes and failures into
 * two shared lists. waitFor pumps the main looper until the expected count appears, so the three
 * calls run strictly one after another and their answers are read by position in those lists.
 */
package com.calverex.smart.plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.calverex.android.universal.apimanager2.TUNIApiManagerV2;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniipccameramanager.bean.CameraConfig;
import com.calverex.smart.plugin.tuniipccameramanager.bean.CameraConfigParams;
import com.calverex.smart.plugin.tuniipccameramanager.bean.CameraTalkModeParams;
import com.calverex.smart.plugin.tuniipccameramanager.bean.ConnectModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The IPC camera plug-in (TUNIIPCCameraManager, registered in the plug-in registry) on its camera
 * manager (TTTCameraManagerImpl): a panel's talk mode, set through updateCameraAudioMode, is the one
 * the camera's config (obtainCameraConfig) gives back; connecting a device that the home doesn't hold
 * is refused as an invalid device id.
 */
@RunWith(RobolectricTestRunner.class)
public class IPCCameraPluginApiTest {

    private final TUNIApiManagerV2 manager = new TUNIApiManagerV2();
    /**
     * Callbacks land in arrival order, and the test reads successes.get(1) as the answer to the
     * second call, so an extra success from the first call would shift that index.
     */
    private final List<ThingPluginResult<Object>> successes = new ArrayList<>();
    private final List<ThingPluginResult<Object>> failures = new ArrayList<>();
    /**
     * Kept so tearDown can walk the activity through pause, stop and destroy after the manager has
     * let go of the context.
     */
    private ActivityController<Activity> panel;
    private TUNIContext miniApp;

    @Before
    public void setUp() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        panel = Robolectric.buildActivity(Activity.class).setup();
        // The context wraps the activity rather than the bare application.
        miniApp = new TUNIContext(panel.get(), TUNIChannelType.MiniAppWeb);
        miniApp.setId("ipc");
        manager.onCreate(miniApp);
    }

    @After
    public void tearDown() {
        // Releases the context before the activity is destroyed, the reverse of setUp.
        manager.onDestroy(miniApp);
        panel.pause().stop().destroy();
    }

    @Test
    public void aPanelsTalkModeIsTheCamerasConfigAndAnUnknownCameraIsNotConnected() throws Exception {
        CameraTalkModeParams mode = new CameraTalkModeParams();
        mode.devId = "cam7";
        // Mode 2 is the value later read back as the config's supportedAudioMode, so the two
        // numbers must match.
        mode.mode = 2;
        call("updateCameraAudioMode", mode);
        // Waits for either outcome, so a failure shows up with its error code in the assertion
        // message rather than as a timeout.
        waitFor(() -> successes.size() + failures.size() == 1);
        assertEquals("updateCameraAudioMode failed: " + (failures.isEmpty() ? "" : failures.get(0).errorCode),
                1, successes.size());

        CameraConfigParams config = new CameraConfigParams();
        config.deviceId = "cam7";
        call("obtainCameraConfig", config);
        // A size of 2 means this call's own success arrived after the first one; index 1 is then
        // read as a CameraConfig.
        waitFor(() -> successes.size() == 2);
        assertEquals(2, ((CameraConfig) successes.get(1).data).supportedAudioMode);

        ConnectModel connect = new ConnectModel();
        connect.deviceId = "cam7";
        // This is the same id that the two calls above accepted; connect checks it against the
        // home and is expected to refuse it.
        call("connect", connect);
        // Only failures is watched here, and it was still empty, so its first element is this
        // call's answer.
        waitFor(() -> !failures.isEmpty());
        assertEquals("connect of a camera the home doesn't hold was not refused",
                TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID.getCode(), failures.get(0).errorCode);
    }

    private void call(String method, Object params) {
        manager.callAsync(miniApp, "TUNIIPCCameraManager", method, params, successes::add, failures::add);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls at most 250 times with a 20 ms sleep, about 5 seconds, idling the main looper each
        // round so posted callbacks run. On timeout it returns quietly and leaves the next
        // assertion to fail.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
