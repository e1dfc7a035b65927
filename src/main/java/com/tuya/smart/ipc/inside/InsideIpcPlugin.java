/*
 * Implements IIpcDiffPlugin as a registered component service. It hands camera P2P creation to the
 * shared p2pManager and registers devices there. Message-cache queries go to a lazily found
 * PushCenterService, and trace-ID and full-link logging go to StateServiceUtil. Background work
 * runs on TaskExecutor, and Fresco cache eviction is done by file path.
 */
package com.tuya.smart.ipc.inside;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.calverex.sdk.core.AbstractComponentService;
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCInside;
import com.calverex.smart.api.PushCenterService;
import com.calverex.smart.camera.chaos.middleware.StateServiceUtil;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.components.annotation.TuyaComponentsService;
import com.tuya.smart.ipc.panel.api.IIpcDiffPlugin;

import unnamed.AlbumNotifier;
import unnamed.CameraP2PFactory;
import unnamed.InsideIpcInstance;
import unnamed.LifecycleActivity;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.api.service.MicroServiceManager;
import unnamed.TaskExecutor;

@TuyaComponentsService
public class InsideIpcPlugin extends AbstractComponentService implements IIpcDiffPlugin {

    public static final String TAG = "InsideIpcPlugin";
    public PushCenterService mPushCenterService;

    @Override
    public void init(Application application) {
        L.info(TAG, "new instance");
    }

    @Override
    public void dependencies() {

    }

    @Override
    public int transformType(int type) {
        return type;
    }

    @Override
    public Object createCameraP2P(int transport, String devId) {
        // The instance is created before the device is registered, and this overload never
        // unregisters it.
        final ICameraP2P cameraP2P = CameraP2PFactory.Provider.p2pManager.create(transport, devId);
        CameraP2PFactory.Provider.p2pManager.register(devId);
        return cameraP2P;
    }

    @Override
    public Object createCameraP2P(final Context context, int transport, final String devId) {
        final ICameraP2P cameraP2P = CameraP2PFactory.Provider.p2pManager.create(transport, devId);
        // Only a LifecycleActivity context registers the device. It is unregistered on ON_DESTROY,
        // and the observer then removes itself so it fires once. Any other context gets an
        // instance that is never registered.
        if (context instanceof LifecycleActivity) {
            ((LifecycleActivity) context).getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event.equals(Lifecycle.Event.ON_DESTROY)) {
                        CameraP2PFactory.Provider.p2pManager.unregister(devId);
                        ((LifecycleActivity) context).getLifecycle().removeObserver(this);
                    }
                }
            });
            CameraP2PFactory.Provider.p2pManager.register(devId);
        }
        return cameraP2P;
    }

    @Override
    public ITuyaIPCInside getInsideInstance() {
        return new InsideIpcInstance();
    }

    private PushCenterService getPushCenterService() {
        // The looked-up service is cached in the field; while the lookup returns null, it is
        // retried on every call.
        if (mPushCenterService == null) {
            mPushCenterService = (PushCenterService) MicroServiceManager.getInstance().getService(PushCenterService.class.getName());
        }
        return mPushCenterService;
    }

    @Override
    public boolean ifMsgExist(String devId, String msgId, String templateId) {
        // When no push-center service is found, this reports that no message exists.
        if (getPushCenterService() != null) {
            return getPushCenterService().ifMsgExist(devId, msgId, templateId);
        }
        return false;
    }

    @Override
    public void addCacheMessage(String devId, String msgId, String templateId) {
        // Without a push-center service the message is silently not cached.
        if (getPushCenterService() != null) {
            getPushCenterService().addCacheMessage(devId, msgId, templateId);
        }
    }

    @Override
    public void sendConnectFullLinkLog(String devId, String reqId, Object cameraP2P, String cid, String p2pType) {
        StateServiceUtil.sendConnectFullLinkLog(devId, reqId, cameraP2P, cid, p2pType);
    }

    @Override
    public String notifyAlbum(Context context, String fileName, String dirName) {
        return new AlbumNotifier(context).send(fileName, dirName);
    }

    @Override
    public void execute(Runnable runnable) {
        TaskExecutor.getInstance().execute(runnable);
    }

    @Override
    public String getClientTraceId(String devId) {
        String id = StateServiceUtil.getClientTraceId(devId);
        // Fetching the client trace ID also sends the full-link start log for that ID before
        // returning it.
        StateServiceUtil.sendFullLinkStartLog(devId, id);
        return id;
    }

    @Override
    public String getConnectTraceId(String devId) {
        return StateServiceUtil.getConnectTraceId(devId);
    }

    @Override
    public void frescoEvictFromCache(String filePath) {
        Uri uri = Uri.parse("file://" + filePath);
        Fresco.getImagePipeline().evictFromCache(uri);
    }
}
