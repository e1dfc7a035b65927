/*
 * Carries out connection work for a device by choosing between a P2P pre-connect and a full camera
 * connect. d(devId) subscribes a device listener and picks the path from the configuration flags,
 * a(devId) forces a real connect with preview, and b() and c() tear connections down under
 * different guards. Real connects use an ISktCamera, taken either from cameraManager or from
 * SktCameraFactory, and the latest one is held in currentCamera with frameListener attached.
 * Pre-connect start and stop run one at a time, in posting order, on one lazily started
 * HandlerThread. After a successful connect, max_p2p_sessions can decide and store whether the
 * device supports real connect.
 */
package com.calverex.smart.camera.optimize;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.ICameraConfigInfo;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDpHelper;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.api.ThingCameraConstants;
import com.calverex.smart.camera.base.log.ThingCameraL;
import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.camera.ipccamerasdk.bean.CameraInfoBean;
import com.calverex.smart.camera.optimize.api.IOptimizeAction;
import com.calverex.smart.camera.optimize.api.IOptimizeConfiguration;
import com.calverex.smart.camera.optimize.api.ISktCameraManager;
import com.calverex.smart.camera.skt.api.ISktCamera;
import com.calverex.smart.camera.skt.api.SktCameraFactory;
import com.calverex.smart.camera.skt.api.ThingCameraEvent;
import com.calverex.smart.camera.skt.api.ThingCameraStatus;
import com.calverex.smart.camera.skt.api.ThingCameraTaskCallback;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService;
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService;
import com.calverex.smart.ipc.panel.api.AbsCameraUiService;
import com.calverex.smart.ipc.panel.api.bean.TrackEventOut;
import com.calverex.smart.p2p.ThingP2PSdk;
import com.calverex.smart.p2p.api.IThingP2P;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 连接优化操作执行
 */
public class OptimizeAction implements IOptimizeAction {

    /**
     * currentCamera and currentDevId describe only the last startRealConnect call. b() and c() act
     * on that camera whatever devId they get, and frameListener reports under that id.
     */
    private final ISktCameraManager cameraManager;
    private final IOptimizeConfiguration configuration;
    private ISktCamera currentCamera;
    /**
     * Created on first use by getWorkHandler. Its single looper runs the posted pre-connect start
     * and close tasks in FIFO order.
     */
    private Handler workHandler;
    /**
     * decideRealConnect stores real-connect support when max_p2p_sessions is at least this value.
     */
    private static int maxSessionThreshold = 4;
    private String currentDevId;

    public OptimizeAction(IOptimizeConfiguration configuration, ISktCameraManager cameraManager) {
        this.cameraManager = cameraManager;
        this.configuration = configuration;
    }

    /**
     * Starts a real connect with preview whatever the configuration flags say, marked as an
     * advance connect and not a pre-connect. max_p2p_sessions is 0 when it cannot be read.
     */
    @Override
    public void a(String devId) {
        final DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        new StringBuilder().append("connectInAdvance devId=").append(devId).append(", isGetPreConnectConfig=")
                .append(configuration.g(devId)).append(", isSupportPreConnect=").append(configuration.c(devId))
                .append(", isGetRealConnectConfig=").append(configuration.b(devId)).append(", isSupportRealConnect=")
                .append(configuration.i(devId)).append(", isVirtual=").append(deviceBean.isVirtual())
                .append(", name=").append(deviceBean.getName());

        Map<String, Object> param = new HashMap<>();
        param.put("isConnectAdvancedly", true);
        param.put("isPreconnect", false);
        param.put("max_p2p_sessions", getMaxP2pSessions(devId));
        startRealConnect(devId, true, param);
    }

    /**
     * Keeps the connection if any of these holds, checked in order: CONNECT status equal to
     * Integer 0, the device playing in the float window, the UI service asking to keep it alive,
     * or supportRealConnect true. Otherwise it sends DISCONNECT without "force" and detaches
     * frameListener. devId does not select the camera; it only feeds the checks and logs.
     */
    @Override
    public void b(String devId, boolean supportRealConnect) {
        if (currentCamera != null) {
            Object status = currentCamera.g(ThingCameraStatus.CONNECT);
            // equals(0) compares with a boxed Integer, so a zero of another numeric type does not
            // match.
            if (status != null && status.equals(0)) {
                L.i("CameraConnectOptimizer", "closeCurrentRealConnect " + devId + ",status:" + status.toString());
                return;
            }

            AbsCameraFloatWindowService service = (AbsCameraFloatWindowService) MicroServiceManager.b().a(AbsCameraFloatWindowService.class.getName());
            if (service != null && service.isPlayInFloatWindow(devId)) {
                L.i("CameraConnectOptimizer", "closeCurrentRealConnect " + devId + "disconnect fail, float window is showing");
                return;
            }

            AbsCameraUiService cameraUiService = (AbsCameraUiService) MicroContext.a(AbsCameraUiService.class.getName());
            if (cameraUiService != null && cameraUiService.isNeedKeepConnectAlive(devId)) {
                L.i("CameraConnectOptimizer", "closeCurrentRealConnect " + devId + "supportRealConnect, ignore disconnect");
                return;
            }

            if (supportRealConnect) {
                L.i("CameraConnectOptimizer", "closeCurrentRealConnect " + devId + "ignoreDisconnect");
                return;
            }
            L.i("CameraConnectOptimizer", "closeCurrentRealConnect " + devId);
            currentCamera.h(ThingCameraEvent.DISCONNECT, null, true, null);
            currentCamera.b(frameListener);
        }
    }

    /**
     * Tears down whatever connection the device has. A pooled camera is removed from cameraManager
     * and, only when its CONNECT status equals 2, disconnected with "force" set. With no pooled
     * camera, the P2P pre-connect is closed when configuration.c(devId) is true.
     * devListener.onRemoved also reaches this method.
     */
    @Override
    public void c(String devId) {
        ISktCamera camera = cameraManager.remove(devId);
        if (camera != null) {
            Object status = camera.g(ThingCameraStatus.CONNECT);
            if (status != null && status.equals(2)) {
                L.i("CameraConnectOptimizer", "closeRealConnect " + devId);
                Map<String, Object> params = new HashMap<>();
                params.put("force", true);
                camera.h(ThingCameraEvent.DISCONNECT, params, true, null);
            }
        } else {
            if (!configuration.c(devId)) {
                new StringBuilder().append("closePreConnect ignore ").append(devId);
                removeDevListener(devId);
                return;
            }
            closePreConnect(devId);
        }
        // Detaches frameListener from currentCamera, whichever device that camera belongs to.
        if (currentCamera != null) {
            currentCamera.b(frameListener);
        }
        // This also runs for a pooled camera, so the DP listener added in d() is always released.
        // The pre-connect-unsupported branch returns early and releases it before returning.
        removeDevListener(devId);
    }

    /**
     * Picks the path in a chain. If configuration.g(devId) is false or configuration.c(devId) is
     * true, a pre-connect is posted. Otherwise, if configuration.i(devId) is true, a real connect
     * starts without preview, with the two flags flipped. Otherwise nothing starts. Example: g
     * true, c false, i true takes the real-connect branch.
     */
    @Override
    public void d(String devId) {
        final DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        new StringBuilder().append("optimizeConnectByCapacity, devId=").append(devId).append(", isGetPreConnectConfig=")
                .append(configuration.g(devId)).append(", isSupportPreConnect=").append(configuration.c(devId))
                .append(", isGetRealConnectConfig=").append(configuration.b(devId)).append(", isSupportRealConnect=")
                .append(configuration.i(devId)).append(", isVirtual=").append(deviceBean.isVirtual())
                .append(", name=").append(deviceBean.getName());
        // Added before any connect starts, so a device removal reaches c() and undoes what this
        // call began; each path through c() removes the listener again.
        addDevListener(devId);
        Map<String, Object> param = new HashMap<>();
        param.put("max_p2p_sessions", getMaxP2pSessions(devId));
        param.put("isPreconnect", true);
        param.put("isConnectAdvancedly", false);
        //preconnect config not fetched yet, try preconnect first
        if (!configuration.g(devId)) {
            startPreConnect(devId);
        } else if (configuration.c(devId)) {//supportPreconnect
            startPreConnect(devId);
        } else if (configuration.i(devId)) {//supportRealconnect
            param.put("isPreconnect", false);
            param.put("isConnectAdvancedly", true);
            startRealConnect(devId, false, param);
        } else {
            L.i("CameraConnectOptimizer", "do nothing " + devId);
        }
    }

    /**
     * Passes the same devListener instance that addDevListener registered.
     */
    private void removeDevListener(String devId) {
        IThingIPCDpHelper dpHelper = ThingIPCSdk.createIPCDpHelper(devId);
        if (dpHelper != null) {
            dpHelper.removeWeakRefDevListener(devListener);
        }
    }

    /**
     * The helper holds the listener weakly, and the final devListener field keeps it reachable
     * while this object lives. When the helper is null, nothing is registered.
     */
    private void addDevListener(String devId) {
        IThingIPCDpHelper dpHelper = ThingIPCSdk.createIPCDpHelper(devId);
        if (dpHelper != null) {
            dpHelper.addWeakRefDevListener(devListener);
        }
    }

    /**
     * Uses the same work handler as startPreConnect, so a close runs after any start posted
     * earlier and never at the same time. The result code is only logged; the stored pre-connect
     * flag is left unchanged.
     */
    private void closePreConnect(final String devId) {
        Handler handler = getWorkHandler();
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    IThingP2P p2P = ThingP2PSdk.getP2P();
                    if (p2P != null) {
                        L.i("CameraConnectOptimizer", "closePreConnect, devId:" + devId);
                        int code = p2P.closePreConnect(devId, 0);
                        ThingCameraL.i("CameraConnectOptimizer", "PreConnect", "Stop", String.valueOf(code));
                    }
                }
            });
        }
    }

    /**
     * Parses the cached raw camera config JSON into CameraInfoBean, then its skill string into an
     * org.json object, and reads "max_p2p_sessions". It returns 0 when the core or config is null,
     * when the raw string is empty, or when any step throws (for example, a missing key). That 0
     * falls below maxSessionThreshold.
     */
    private int getMaxP2pSessions(String devId) {
        try {
            IThingIPCCore cameraInstance = ThingIPCSdk.getCameraInstance();
            if (cameraInstance != null) {
                ICameraConfigInfo cameraConfigInfo = cameraInstance.getCameraConfig(devId);
                if (cameraConfigInfo != null) {
                    String raw = cameraConfigInfo.getRawDataJsonStr();
                    if (!TextUtils.isEmpty(raw)) {
                        CameraInfoBean cameraInfoBean = JSON.parseObject(raw, CameraInfoBean.class);
                        String skillStr = cameraInfoBean.getSkill();
                        JSONObject skill = new JSONObject(skillStr);
                        return skill.getInt("max_p2p_sessions");
                    }
                }
            }
        } catch (Exception e) {
            L.e("CameraConnectOptimizer", "processCameraInfoBean error" + e.toString());
        }
        return 0;
    }

    /**
     * The thread is started before getLooper() is called, as Android requires, and this code never
     * quits it.
     */
    private Handler getWorkHandler() {
        if (workHandler == null) {
            HandlerThread handlerThread = new HandlerThread("CameraConnectOptimizer");
            handlerThread.start();
            workHandler = new Handler(handlerThread.getLooper());
        }
        return workHandler;
    }

    /**
     * Uses the camera pooled in cameraManager only when configuration.i and configuration.g are
     * true and configuration.c is false; otherwise it uses SktCameraFactory.a(devId).
     * frameListener is attached right after CONNECT is sent, without waiting for the callback.
     */
    private void startRealConnect(final String devId, final boolean preview, Map<String, Object> params) {
        currentDevId = devId;
        if (configuration.i(devId) && configuration.g(devId) && !configuration.c(devId)) {
            currentCamera = cameraManager.get(devId);
        } else {
            currentCamera = SktCameraFactory.a(devId);
        }
        if (currentCamera != null) {
            L.i("CameraConnectOptimizer", "startRealConnect " + devId);
            // The callback captures this local copy, so a later call that replaces currentCamera
            // cannot send PREVIEW to another device's camera.
            final ISktCamera camera = currentCamera;
            camera.h(ThingCameraEvent.CONNECT, params, true, new ThingCameraTaskCallback() {
                @Override
                public void b(int resultCode, @Nullable Object data) {
                    // A nonzero result code leaves both the configuration and the preview
                    // untouched.
                    if (resultCode == 0) {
                        decideRealConnect(devId);
                        if (preview) {
                            // The stored "camera_video_clarity" for this device is used, or the HD
                            // mode value when nothing is stored.
                            int videoClarity = new SharedPreferencesUtil(AppUtils.getAppContext(), devId).f("camera_video_clarity", ThingCameraConstants.VideoClarityMode.THING_CLARITY_HD.value());
                            HashMap<String, Object> preViewParams = new HashMap<>();
                            preViewParams.put("definition", videoClarity);
                            camera.h(ThingCameraEvent.PREVIEW, preViewParams, true, null);
                        }
                    }
                }
            });
            currentCamera.f(frameListener);
        }
    }

    /**
     * Decides only while configuration.b(devId) is false, so an existing decision is kept.
     * Example: max 4 gives 4 >= 4, which is true; 3, or 0 from a failed read, gives false.
     */
    private void decideRealConnect(String devId) {
        //real connect config not fetched yet: decide by max p2p sessions
        if (!configuration.b(devId)) {
            int max = getMaxP2pSessions(devId);
            if (max >= maxSessionThreshold) {
                applyConnectResult(devId, true);
            } else {
                applyConnectResult(devId, false);
            }
        }
    }

    /**
     * Stores the decision, then calls cameraManager.get(devId) and ignores its return value, under
     * the same condition startRealConnect uses to pick a pooled camera.
     */
    private void applyConnectResult(String devId, boolean supportRealConnect) {
        configuration.a(devId, supportRealConnect);
        if (supportRealConnect && configuration.g(devId) && !configuration.c(devId)) {
            cameraManager.get(devId);
        }
    }

    /**
     * Checks the flags again inside the task, because they can change between posting and running.
     */
    private void startPreConnect(final String devId) {
        Handler handler = getWorkHandler();
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    //已获取配置且不支持预连接时忽略
                    if (configuration.g(devId) && !configuration.c(devId)) {
                        new StringBuilder().append("startPreConnect ignore ").append(devId);
                        return;
                    }

                    IThingP2P p2P = ThingP2PSdk.getP2P();
                    if (p2P != null) {
                        DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
                        if (deviceBean == null) {
                            L.e("CameraConnectOptimizer", "device bean is null, startPreConnect error");
                            return;
                        }
                        L.i("CameraConnectOptimizer", "startPreConnect begin, thread: " + Thread.currentThread().getName() + ", devId:" + devId + ", " + deviceBean.getName());
                        int result = p2P.startPreConnect(devId, devId);
                        ThingCameraL.i("CameraConnectOptimizer", "PreConnect", "Start", String.valueOf(result));
                        L.i("CameraConnectOptimizer", "startPreConnect result:" + result + ", " + devId);
                        // Results of 0 or above, and -23, store true through configuration.d, and
                        // -31 stores false. Any other negative result leaves the stored value as
                        // it was.
                        if (result >= 0 || result == -23) {
                            configuration.d(devId, true);
                        } else if (result == -31) {
                            configuration.d(devId, false);
                        }
                    }
                }
            });
        }
    }

    /**
     * Reports one analytics event when a frame is flagged as the first. The event is tagged with
     * currentDevId as it stands at that moment, not at connect time.
     */
    private final AbsP2pCameraListener frameListener = new AbsP2pCameraListener() {
        @Override
        public void onReceiveFrameYUVData(int i, ByteBuffer byteBuffer, ByteBuffer byteBuffer1, ByteBuffer byteBuffer2, ThingVideoFrameInfo thingVideoFrameInfo, Object o) {
            super.onReceiveFrameYUVData(i, byteBuffer, byteBuffer1, byteBuffer2, thingVideoFrameInfo, o);
            if (thingVideoFrameInfo != null && thingVideoFrameInfo.isFirstFrame()) {
                new StringBuilder().append("onReceiveFrameYUVData firstFrame :").append(currentDevId);
                AbsCameraEventReportService analyticsReportService = (AbsCameraEventReportService) MicroServiceManager.b().a(AbsCameraEventReportService.class.getName());
                if (analyticsReportService != null) {
                    TrackEventOut trackEventOut = TrackEventOut.create(currentDevId,
                            "device RN Preview outflow time",
                            "return device RN Preview outflow time",
                            "device Preview outflow time",
                            "return device Preview outflow time");
                    analyticsReportService.trackEventOut(trackEventOut);
                }
            }
        }
    };

    /**
     * Only onRemoved does anything: it runs c(), which closes the device's connection and removes
     * this listener.
     */
    private final IDevListener devListener = new IDevListener() {
        @Override
        public void onDpUpdate(String s, String s1) {

        }

        @Override
        public void onRemoved(String s) {
            c(s);
        }

        @Override
        public void onStatusChanged(String s, boolean b) {

        }

        @Override
        public void onNetworkStatusChanged(String s, boolean b) {

        }

        @Override
        public void onDevInfoUpdate(String s) {
        }
    };
}
