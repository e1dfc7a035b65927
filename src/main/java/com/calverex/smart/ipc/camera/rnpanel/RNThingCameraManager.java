/*
 * A process-wide hub that the React Native camera code uses to reach the camera objects currently
 * linked to it. These are a lazily created cloud camera, a P2P camera, an MQTT device manager and
 * cloud-video instances, mostly held through weak references. Camera views handed over before a
 * P2P camera is linked are queued. They go to generateCameraView when link is later called with
 * the camera already linked. PTZ calls publish data points through the linked MQTT camera only
 * when it reports support for "ptz_control". destroyRNCameraManager deinitialises the cloud camera
 * and drops every link except the cloud-video list.
 */
package com.calverex.smart.ipc.camera.rnpanel;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.camera.ipccamerasdk.msgvideo.IThingCloudVideo;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnP2PCameraListener;
import com.calverex.smart.camera.middleware.p2p.IFenriRaCameraP2P;
import com.calverex.smart.camera.panelimpl.base.util.UICameraFactory;
import com.calverex.smart.camera.utils.L;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RNThingCameraManager {

    private static final String TAG = "RNThingCameraManager";
    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and JVM
     * class initialisation makes that happen once.
     */
    private static class RNThingCameraManagerHolder {
        private static RNThingCameraManager instance = new RNThingCameraManager();
    }

    private IThingCloudCamera mFenriRaCameraCloud;

    /**
     * Camera views waiting for a P2P camera, held weakly so that a discarded view is not kept
     * alive by the queue.
     */
    private HashSet<WeakReference<Object>> waitBindCameraViewSet = new HashSet<>();

    private WeakReference<IFenriRaCameraP2P> weakFenriRaCameraP2P;
    private WeakReference<IThingMqttCameraDeviceManager> weakMQTTCamera;
    private WeakReference<IThingCloudVideo> weakThingCloudVideo;
    /**
     * A strong list of every cloud-video instance that has been linked and not yet unlinked. It is
     * created on first link, and copy-on-write lets it be iterated while instances are added or
     * removed.
     */
    private List<IThingCloudVideo> cloudVideoList;

    private RNThingCameraManager() {
    }

    public static RNThingCameraManager getInstance() {
        return RNThingCameraManagerHolder.instance;
    }

    public IThingCloudCamera createCloudCamera() {
        // Created once with an empty id and reused until destroyRNCameraManager clears it.
        if (mFenriRaCameraCloud == null) {
            mFenriRaCameraCloud = UICameraFactory.createCloudCamera("");
        }

        return mFenriRaCameraCloud;
    }

    public void destroyRNCameraManager() {
        if (mFenriRaCameraCloud != null) {
            mFenriRaCameraCloud.deinitCloudCamera();
        }
        mFenriRaCameraCloud = null;
        waitBindCameraViewSet.clear();
        weakFenriRaCameraP2P = null;
        weakMQTTCamera = null;
        weakThingCloudVideo = null;
    }

    public void link(IFenriRaCameraP2P cameraP2P) {
        // Queued views are flushed only when the same P2P instance is linked again. Linking a
        // first or a different instance just stores it and leaves the queue in place.
        if (weakFenriRaCameraP2P != null) {
            IFenriRaCameraP2P smartCameraP2P = weakFenriRaCameraP2P.get();
            if (smartCameraP2P != null && smartCameraP2P == cameraP2P) {
                Iterator<WeakReference<Object>> iterator = waitBindCameraViewSet.iterator();
                while (iterator.hasNext()) {
                    WeakReference<Object> weakReference = iterator.next();
                    L.e(TAG, "link cameraP2p, generateCameraView");
                    smartCameraP2P.generateCameraView(weakReference.get());
                }
                waitBindCameraViewSet.clear();
                return;
            }
        }
        L.e(TAG, "link cameraP2P " + cameraP2P);
        weakFenriRaCameraP2P = new WeakReference<>(cameraP2P);
    }

    public void link(IThingMqttCameraDeviceManager mqttThingCamera) {
        L.debug(TAG, "link");
        // Linking the same MQTT instance again does nothing; a different one replaces the
        // reference.
        if (weakMQTTCamera != null) {
            IThingMqttCameraDeviceManager mqttCamera = weakMQTTCamera.get();
            if (mqttCamera != null && mqttCamera == mqttThingCamera) {
                L.debug(TAG, "link  weakMQTTCamera != null");
                return;
            }
        }
        weakMQTTCamera = new WeakReference<>(mqttThingCamera);
    }

    public void linkThingCloudVideoInstance(IThingCloudVideo cloudVideo) {
        // The newest instance becomes the single weak target and is also appended to the list.
        weakThingCloudVideo = new WeakReference<>(cloudVideo);
        if (cloudVideoList == null) {
            cloudVideoList = new CopyOnWriteArrayList<>();
        }
        cloudVideoList.add(cloudVideo);
    }

    /** The linked P2P camera's listener (the RN camera players take it, or drop it with null). */
    public void registerOnP2PCameraListener(OnP2PCameraListener listener) {
        IFenriRaCameraP2P cameraP2P = weakFenriRaCameraP2P == null ? null : weakFenriRaCameraP2P.get();
        if (cameraP2P == null) {
            L.warn(TAG, "registerOnP2PCameraListener, cameraP2p no reference");
            return;
        }
        cameraP2P.registorOnP2PCameraListener(listener);
    }

    public void setCameraView2CameraP2p(Object cameraViewObj) {
        // Without a live P2P camera, the view is queued rather than dropped, so a later link call
        // can flush it.
        IFenriRaCameraP2P cameraP2P = weakFenriRaCameraP2P == null ? null : weakFenriRaCameraP2P.get();
        if (cameraP2P == null) {
            L.warn(TAG, "setCameraView2CameraP2p cameraP2p no reference");
            waitBindCameraViewSet.add(new WeakReference<>(cameraViewObj));
            return;
        }
        cameraP2P.generateCameraView(cameraViewObj);
    }

    public void setCloudVideo2CameraP2P(Object cloudViewObj) {
        // The most recently linked instance gets the view first, then each instance in the list
        // does. A view that is not an IRegistorIOTCListener reaches neither.
        if (weakThingCloudVideo == null || weakThingCloudVideo.get() == null
                || !(cloudViewObj instanceof IRegistorIOTCListener)) {
            L.warn(TAG, "setCloudVideo2CameraP2P cameraP2p no reference");
        } else {
            weakThingCloudVideo.get().generateCloudCameraView((IRegistorIOTCListener) cloudViewObj);
        }
        if (cloudVideoList != null && !cloudVideoList.isEmpty()) {
            if (cloudViewObj instanceof IRegistorIOTCListener) {
                for (IThingCloudVideo thingCloudVideo : cloudVideoList) {
                    thingCloudVideo.generateCloudCameraView((IRegistorIOTCListener)cloudViewObj);
                }
            }
        }
    }

    public boolean isSupportPtz() {
        L.debug(TAG, "isSupportPtz");
        if (weakMQTTCamera != null) {
            IThingMqttCameraDeviceManager mqttCamera = weakMQTTCamera.get();
            // Support needs both a live MQTT camera and the "ptz_control" data point; with no link
            // the result is false.
            boolean result = mqttCamera != null && mqttCamera.getDpOperator().querySupportByDPCode("ptz_control");
            L.debug(TAG, "isSupportPtz  mqttCamera " + mqttCamera + " support " + result);
            return result;
        }
        return false;
    }

    public void startPtz(PTZDirection ptzDirection) {
        if (weakMQTTCamera != null) {
            IThingMqttCameraDeviceManager mqttCamera = weakMQTTCamera.get();
            if (mqttCamera != null && mqttCamera.getDpOperator().querySupportByDPCode("ptz_control")) {
                // Only the four directions publish their DP value under "ptz_control"; any other
                // direction is ignored.
                switch (ptzDirection) {
                    case LEFT:
                    case UP:
                    case RIGHT:
                    case DOWN:
                        mqttCamera.getDpOperator().publishDps("ptz_control", ptzDirection.getDpValue(), null);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public void stopPtz() {
        if (weakMQTTCamera != null) {
            IThingMqttCameraDeviceManager mqttCamera = weakMQTTCamera.get();
            if (mqttCamera != null && mqttCamera.getDpOperator().querySupportByDPCode("ptz_control")) {
                // Stopping is a separate "ptz_stop" data point set to true, sent under the same
                // support check.
                mqttCamera.getDpOperator().publishDps("ptz_stop", true, null);
            }
        }
    }

    public void unlinkThingCloudVideoInstance(IThingCloudVideo cloudVideo) {
        // Removes the instance from the list only; the weak reference set by
        // linkThingCloudVideoInstance stays unchanged.
        if (cloudVideoList != null) {
            cloudVideoList.remove(cloudVideo);
        }
    }
}
