/*
 * Holds one process-wide helper that connects a React Native camera panel to camera objects. It
 * creates and owns a cloud camera, while callers register a P2P camera, a cloud video and an MQTT
 * device manager through the link methods. The registered objects are held only by weak
 * references, so each forwarding method checks its reference first and logs or does nothing when
 * the reference is missing or cleared. Pan-tilt commands go through the MQTT device manager and
 * are sent only when it reports support for the ptz_control code.
 */
package com.tuya.smart.ipc.camera.rnpanel;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnP2PCameraListener;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.camera.ipccamerasdk.msgvideo.IThingCloudVideo;
import com.calverex.smart.camera.middleware.p2p.IFenriRaCameraP2P;

import java.lang.ref.WeakReference;

import com.calverex.smart.camera.utils.L;
import unnamed.CloudCameraFactory;
import unnamed.PtzDirection;

public final class RNTuyaCameraManager {

    private static final String TAG = RNTuyaCameraManager.class.getName();

    /**
     * Strong reference: the cloud camera lives until destroyRNCameraManager releases it.
     */
    private IThingCloudCamera mSyteNoCameraCloud;
    /**
     * Weak, so this singleton does not keep the video object alive after its owner drops it; the
     * two fields below are weak for the same reason.
     */
    private WeakReference<IThingCloudVideo> weakTYCloudVideo;
    private WeakReference<IFenriRaCameraP2P> weakSyteNoCameraP2P;
    private WeakReference<ITuyaMqttCameraDeviceManager> weakMQTTCamera;

    // 静态内部类
    public static class RNTuyaCameraManagerHolder {

        /**
         * The holder class is initialized, and the instance built, on the first getInstance call.
         * JVM class initialization makes this happen once, even across threads.
         */
        private static RNTuyaCameraManager instance = new RNTuyaCameraManager();

        private RNTuyaCameraManagerHolder() {
        }
    }

    public static RNTuyaCameraManager getInstance() {
        return RNTuyaCameraManagerHolder.instance;
    }

    private RNTuyaCameraManager() {

    }

    /**
     * Creates the cloud camera on the first call and returns that same object until
     * destroyRNCameraManager clears it.
     */
    public IThingCloudCamera createCloudCamera() {
        if (mSyteNoCameraCloud == null) {
            mSyteNoCameraCloud = CloudCameraFactory.create("");
        }
        return mSyteNoCameraCloud;
    }

    /**
     * Deinitializes and forgets the cloud camera, so a later createCloudCamera call builds a new
     * one.
     */
    public void destroyRNCameraManager() {
        if (mSyteNoCameraCloud != null) {
            mSyteNoCameraCloud.deinitCloudCamera();
        }
        this.mSyteNoCameraCloud = null;
    }

    /**
     * Each link call replaces any earlier reference of the same kind.
     */
    public void link(ITuyaMqttCameraDeviceManager deviceManager) {
        this.weakMQTTCamera = new WeakReference<>(deviceManager);
    }

    /**
     * Returns false when no device manager is linked or the linked one has been collected.
     */
    public boolean isSupportPtz() {
        boolean isSupport = false;
        if (this.weakMQTTCamera != null) {
            ITuyaMqttCameraDeviceManager iTuyaMqttCameraDeviceManager = this.weakMQTTCamera.get();
            if (iTuyaMqttCameraDeviceManager != null) {
                isSupport = iTuyaMqttCameraDeviceManager.getPtzControl().querySupportByDPCode("ptz_control");
            }
        }
        return isSupport;
    }

    public void link(IFenriRaCameraP2P mSyteNoCameraP2P) {
        this.weakSyteNoCameraP2P = new WeakReference<IFenriRaCameraP2P>(mSyteNoCameraP2P);
    }

    public void linkTYCloudVideoInstance(IThingCloudVideo tyCloudVideo) {
        this.weakTYCloudVideo = new WeakReference<>(tyCloudVideo);
    }

    /**
     * Without a live P2P camera reference, the listener is not registered and only a log line is
     * written.
     */
    public void registerOnP2PCameraListener(OnP2PCameraListener listener) {
        if (weakSyteNoCameraP2P == null || weakSyteNoCameraP2P.get() == null) {
            L.log(TAG, "registerOnP2PCameraListener, cameraP2p no reference");
            return;
        }
        weakSyteNoCameraP2P.get().registorOnP2PCameraListener(listener);
    }

    public void setCameraView2CameraP2p(Object object) {
        if (weakSyteNoCameraP2P == null || weakSyteNoCameraP2P.get() == null) {
            L.log(TAG, "setCameraView2CameraP2p cameraP2p no reference");
            return;
        }
        weakSyteNoCameraP2P.get().generateCameraView(object);
    }

    /**
     * Also refused, with the same log line, when object is not an IRegistorIOTCListener, since the
     * cloud video only accepts that type.
     */
    public void setCloudVideo2CameraP2P(Object object) {
        if (weakTYCloudVideo == null || weakTYCloudVideo.get() == null || !(object instanceof IRegistorIOTCListener)) {
            L.log(TAG, "setCloudVideo2CameraP2P cameraP2p no reference");
            return;
        }
        weakTYCloudVideo.get().generateCloudCameraView((IRegistorIOTCListener) object);
    }

    public void startPtz(PtzDirection ptzDirection) {
        if (weakMQTTCamera != null) {
            ITuyaMqttCameraDeviceManager deviceManager = weakMQTTCamera.get();
            if (deviceManager != null &&
                    deviceManager.getPtzControl().querySupportByDPCode("ptz_control")) {
                // Only the four directions are published, each with its own DP value; any other
                // constant is ignored.
                switch (ptzDirection) {
                    case UP:
                    case DOWN:
                    case LEFT:
                    case RIGHT:
                        deviceManager.getPtzControl().publishDps(
                                "ptz_control",
                                ptzDirection.getDpValue(),
                                null
                        );
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Publishes true on ptz_stop, under the same support check as startPtz, which tests
     * ptz_control rather than ptz_stop.
     */
    public void stopPtz() {
        if (weakMQTTCamera != null) {
            ITuyaMqttCameraDeviceManager deviceManager = weakMQTTCamera.get();
            if (deviceManager != null &&
                    deviceManager.getPtzControl().querySupportByDPCode("ptz_control")) {
                deviceManager.getPtzControl().publishDps(
                        "ptz_stop",
                        Boolean.TRUE,
                        null
                );
            }
        }
    }
}
