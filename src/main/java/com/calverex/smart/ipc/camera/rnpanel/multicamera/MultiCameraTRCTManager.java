/*
 * Maps each panel call onto the P2P camera that RNCameraLinker holds for the options' devId, and
 * wraps the camera's asynchronous answer in told so the panel hears back through its callbacks.
 * Two concurrent sets record which devices have connected and which have started a preview.
 * Entries are added only when the camera reports success, and disconnect and stopPreview remove
 * them. isConnected reads the first set, and the lifecycle hooks use both to stop previews on
 * pause and release connections on destroy. The constructor registers for lifecycle events, and
 * onHostDestroy removes the listener.
 */
package com.calverex.smart.ipc.camera.rnpanel.multicamera;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.ICameraConfigInfo;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDpHelper;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.middleware.p2p.IFenriRaCameraP2P;
import com.calverex.smart.ipc.camera.rnpanel.api.IMultiCameraManager;
import com.calverex.smart.ipc.camera.rnpanel.base.BaseTRCTManager;

import java.io.File;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The multi-camera React Native panel's camera calls: each names its camera by the options'
 * {@code devId}, whose P2P camera RNCameraLinker holds. A call that the camera answers tells
 * {@code success} (the device and, where asked, the answer) or {@code error} (the device and the
 * camera's {@code errCode}); a device that is no camera is told as error {@link #ERROR_NO_CAMERA}.
 * A doorbell is woken through its {@code wireless_awake} data point. The panel's pause stops the
 * previews, its end lets the connected cameras go.
 */
public class MultiCameraTRCTManager extends BaseTRCTManager implements IMultiCameraManager {

    /** The error code told for a device that has no camera (chosen here). */
    public static final int ERROR_NO_CAMERA = -1;

    private static final String DEV_ID = "devId";

    /**
     * These are concurrent key sets, so a camera callback can add an entry while a lifecycle hook
     * iterates without a ConcurrentModificationException.
     */
    private final Set<String> connected = ConcurrentHashMap.newKeySet();
    private final Set<String> previewing = ConcurrentHashMap.newKeySet();

    public MultiCameraTRCTManager(ReactApplicationContext reactContext) {
        super(reactContext);
        reactContext.addLifecycleEventListener(this);
    }

    private static String devId(ReadableMap options) {
        // A missing options map or key gives null, which then flows into the camera lookup and
        // into the answers.
        return options != null && options.hasKey(DEV_ID) ? options.getString(DEV_ID) : null;
    }

    private static WritableMap answer(String devId) {
        WritableMap map = Arguments.createMap();
        map.putString(DEV_ID, devId);
        return map;
    }

    private static void fail(String devId, int errCode, @Nullable Callback error) {
        if (error != null) {
            // The error payload carries the device as well as the code, {devId, errCode}, so the
            // panel can tell which camera's call failed.
            WritableMap map = answer(devId);
            map.putInt("errCode", errCode);
            error.invoke(map);
        }
    }

    /** The options' camera, or null after error has been told that the device has none. */
    private IFenriRaCameraP2P camera(String devId, @Nullable Callback error) {
        // Callers that pass null for error just get null back, with nothing reported to the panel.
        IFenriRaCameraP2P camera = RNCameraLinker.getInstance().getCamera(devId);
        if (camera == null) {
            fail(devId, ERROR_NO_CAMERA, error);
        }
        return camera;
    }

    /** A camera call's answer to the panel; onOk runs before success is told. */
    private static OperationDelegateCallBack told(final String devId, @Nullable final Callback success,
                                                  @Nullable final Callback error, @Nullable final Runnable onOk) {
        return new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                // onOk runs before success is told, so that isConnected already answers true when
                // the panel's success callback runs.
                if (onOk != null) {
                    onOk.run();
                }
                if (success != null) {
                    WritableMap map = answer(devId);
                    // data is the camera's raw answer string, passed through unparsed.
                    map.putString("data", data);
                    success.invoke(map);
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                // A failure reports the camera's own errCode, unlike a missing camera, which
                // reports ERROR_NO_CAMERA.
                fail(devId, errCode, error);
            }
        };
    }

    @Override
    public void connect(@NonNull ReadableMap options, @Nullable Callback success, @Nullable Callback error) {
        final String devId = devId(options);
        IFenriRaCameraP2P camera = camera(devId, error);
        if (camera != null) {
            // The device joins connected only when the camera confirms, so a failed or pending
            // connect leaves isConnected false.
            camera.connect(devId, told(devId, success, error, () -> connected.add(devId)));
        }
    }

    @Override
    public void disconnect(@NonNull ReadableMap options) {
        String devId = devId(options);
        // Lookup failures are not reported because disconnect has no callbacks. The sets are
        // cleared even when no camera exists.
        IFenriRaCameraP2P camera = camera(devId, null);
        connected.remove(devId);
        previewing.remove(devId);
        if (camera != null) {
            // Passing null means the camera's answer to the disconnect is not passed on.
            camera.disconnect(null);
        }
    }

    @Override
    public void enableMute(@NonNull ReadableMap options, @Nullable Callback success, @Nullable Callback error) {
        String devId = devId(options);
        IFenriRaCameraP2P camera = camera(devId, error);
        if (camera != null) {
            // A missing mute key means unmute. The flag is sent as 1 for mute and 0 otherwise,
            // matching the comparison with 1 in isMuting.
            boolean mute = options.hasKey("mute") && options.getBoolean("mute");
            camera.setMute(mute ? 1 : 0, told(devId, success, error, null));
        }
    }

    @Override
    public void getVideoBitRateKBPS(@NonNull ReadableMap options, @Nullable Callback success) {
        String devId = devId(options);
        IFenriRaCameraP2P camera = camera(devId, null);
        // Answers synchronously with the camera's current figure. With no camera, or no success
        // callback, nothing is invoked and the panel gets no answer.
        if (camera != null && success != null) {
            WritableMap map = answer(devId);
            map.putDouble("kbps", camera.getVideoBitRateKbps());
            success.invoke(map);
        }
    }

    @Override
    public void getVideoClarity(@NonNull ReadableMap options, @Nullable Callback success, @Nullable Callback error) {
        String devId = devId(options);
        IFenriRaCameraP2P camera = camera(devId, error);
        if (camera != null) {
            camera.getVideoClarity(told(devId, success, error, null));
        }
    }

    private Context context() {
        // Prefers the activity in front as the context for the router, and falls back to the
        // application context when there is none.
        return getCurrentActivity() != null ? getCurrentActivity() : getReactApplicationContext();
    }

    @Override
    public void gotoAppAlbumPanel(@NonNull ReadableMap options) {
        // Each goto method passes the device and a fixed route name to the router.
        UrlRouterUtils.gotoActivityWithDevId(context(), devId(options), "activity_ipc_album");
    }

    @Override
    public void gotoCloudStoragePanel(@NonNull ReadableMap options) {
        UrlRouterUtils.gotoActivityWithDevId(context(), devId(options), "camera_cloud_panel");
    }

    @Override
    public void gotoPlaybackPanel(@NonNull ReadableMap options) {
        UrlRouterUtils.gotoActivityWithDevId(context(), devId(options), "camera_playback_panel");
    }

    @Override
    public void isConnected(@NonNull ReadableMap options, @Nullable Callback success) {
        if (success != null) {
            // Reflects only connects made through this manager since it was created; a camera
            // connected elsewhere reads false.
            success.invoke(connected.contains(devId(options)));
        }
    }

    @Override
    public void isMobileDataNetworkType(@Nullable Callback success) {
        ConnectivityManager manager = (ConnectivityManager) getReactApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (success != null) {
            // True only for a connected network of the mobile type. No network, no
            // ConnectivityManager or a Wi-Fi network all give false.
            success.invoke(info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE);
        }
    }

    @Override
    public void isMuting(@NonNull ReadableMap options, @Nullable Callback success) {
        IFenriRaCameraP2P camera = camera(devId(options), null);
        if (success != null) {
            // A device without a camera reads as muted.
            success.invoke(camera == null || camera.getMute() == 1);
        }
    }

    @Override
    public void isRecording(@NonNull ReadableMap options, @Nullable Callback success) {
        IFenriRaCameraP2P camera = camera(devId(options), null);
        if (success != null) {
            // A device without a camera reads as not recording.
            success.invoke(camera != null && camera.isRecording());
        }
    }

    @Override
    public void isTalkBacking(@NonNull ReadableMap options, @Nullable Callback success) {
        IFenriRaCameraP2P camera = camera(devId(options), null);
        if (success != null) {
            success.invoke(camera != null && camera.isTalking());
        }
    }

    @Override
    public void obtainCameraConfig(@NonNull ReadableMap options, @Nullable Callback success, @Nullable Callback error) {
        String devId = devId(options);
        // Reads the SDK's camera config rather than going through RNCameraLinker, so a device with
        // a config answers even without a linked P2P camera. A missing SDK instance or config
        // reports ERROR_NO_CAMERA.
        IThingIPCCore core = ThingIPCSdk.getCameraInstance();
        ICameraConfigInfo config = core == null ? null : core.getCameraConfig(devId);
        if (config == null) {
            fail(devId, ERROR_NO_CAMERA, error);
        } else if (success != null) {
            WritableMap map = answer(devId);
            // The config goes out as its raw JSON string for the panel to parse.
            map.putString("config", config.getRawDataJsonStr());
            success.invoke(map);
        }
    }

    @Override
    public void openFloatWindow(@NonNull ReadableMap options) {
        // This is a route to the camera panel for the device.
        UrlRouterUtils.gotoActivityWithDevId(context(), devId(options), "cameraPanel");
    }

    @Override
    public void snapShoot(@NonNull ReadableMap options, @Nullable Callback success, @Nullable Callback error) {
        String devId = devId(options);
        IFenriRaCameraP2P camera = camera(devId, error);
        if (camera != null) {
            // Each device gets its own directory under the app's files, for example camera/abc123,
            // and mkdirs creates any missing parents.
            File dir = new File(getReactApplicationContext().getFilesDir(), "camera/" + devId);
            dir.mkdirs();
            camera.snapshot(dir.getAbsolutePath(), getReactApplicationContext(), told(devId, success, error, null));
        }
    }

    @Override
    public void startPreview(@NonNull ReadableMap options, @Nullable Callback success, @Nullable Callback error) {
        final String devId = devId(options);
        IFenriRaCameraP2P camera = camera(devId, error);
        if (camera != null) {
            OperationDelegateCallBack callBack = told(devId, success, error, () -> previewing.add(devId));
            // Without a clarity key, the one-argument startPreview is called. In both cases the
            // device joins previewing only when the camera confirms.
            if (options.hasKey("clarity")) {
                camera.startPreview(options.getInt("clarity"), callBack);
            } else {
                camera.startPreview(callBack);
            }
        }
    }

    @Override
    public void startRecord(@NonNull ReadableMap options, @Nullable Callback success, @Nullable Callback error) {
        String devId = devId(options);
        IFenriRaCameraP2P camera = camera(devId, error);
        if (camera != null) {
            // Recordings go in the same per-device directory as snapshots.
            File dir = new File(getReactApplicationContext().getFilesDir(), "camera/" + devId);
            dir.mkdirs();
            camera.startRecordLocalMp4(dir.getAbsolutePath(), getReactApplicationContext(),
                    told(devId, success, error, null));
        }
    }

    @Override
    public void stopPreview(@NonNull ReadableMap options, @Nullable Callback success, @Nullable Callback error) {
        final String devId = devId(options);
        IFenriRaCameraP2P camera = camera(devId, error);
        if (camera != null) {
            // The device is removed before the camera answers, so even a failed stop leaves it out
            // of previewing and out of onHostPause's stop list.
            previewing.remove(devId);
            camera.stopPreview(told(devId, success, error, null));
        }
    }

    @Override
    public void stopRecord(@NonNull ReadableMap options, @Nullable Callback success, @Nullable Callback error) {
        String devId = devId(options);
        IFenriRaCameraP2P camera = camera(devId, error);
        if (camera != null) {
            camera.stopRecordLocalMp4(told(devId, success, error, null));
        }
    }

    @Override
    public void startTalk(@NonNull ReadableMap options, @Nullable Callback success, @Nullable Callback error) {
        String devId = devId(options);
        IFenriRaCameraP2P camera = camera(devId, error);
        if (camera != null) {
            camera.startAudioTalk(told(devId, success, error, null));
        }
    }

    @Override
    public void stopTalk(@NonNull ReadableMap options, @Nullable Callback success, @Nullable Callback error) {
        String devId = devId(options);
        IFenriRaCameraP2P camera = camera(devId, error);
        if (camera != null) {
            camera.stopAudioTalk(told(devId, success, error, null));
        }
    }

    /** Switches the camera's stream to the options' {@code channel} (its clarity). */
    @Override
    public void switchChannel(@NonNull ReadableMap options, @Nullable Callback success, @Nullable Callback error) {
        String devId = devId(options);
        IFenriRaCameraP2P camera = camera(devId, error);
        if (camera != null) {
            // A missing channel key sends 0.
            camera.setVideoClarity(options.hasKey("channel") ? options.getInt("channel") : 0,
                    told(devId, success, error, null));
        }
    }

    @Override
    public void wakeUpDoorBell(@NonNull ReadableMap options) {
        String devId = devId(options);
        // A null devId skips making the helper. With no callbacks, a device without the
        // wireless_awake point is ignored silently.
        IThingIPCDpHelper dpHelper = devId == null ? null : ThingIPCSdk.createIPCDpHelper(devId);
        if (dpHelper != null && dpHelper.querySupportByDPCode("wireless_awake")) {
            // Publishes true to the data point, and the null listener drops the outcome.
            dpHelper.publishDps("wireless_awake", true, null);
        }
    }

    /**
     * Nothing restarts on resume, so previews stopped in onHostPause stay stopped until the panel
     * calls startPreview again.
     */
    @Override
    public void onHostResume() {
    }

    @Override
    public void onHostPause() {
        // Stops every preview this manager started and ignores the cameras' answers; the set is
        // cleared afterward either way.
        for (String devId : previewing) {
            IFenriRaCameraP2P camera = RNCameraLinker.getInstance().getCamera(devId);
            if (camera != null) {
                camera.stopPreview(null);
            }
        }
        previewing.clear();
    }

    @Override
    public void onHostDestroy() {
        for (String devId : connected) {
            // Releases only devices whose connect succeeded through this manager; devices already
            // disconnected are no longer in the set.
            RNCameraLinker.getInstance().release(devId);
        }
        connected.clear();
        previewing.clear();
        // Unregistering ends the lifecycle callbacks that the constructor started.
        getReactApplicationContext().removeLifecycleEventListener(this);
    }
}
