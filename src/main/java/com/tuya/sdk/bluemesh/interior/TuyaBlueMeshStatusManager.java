/*
 * Answers mesh status queries by delegating. Local online state comes from TuyaBlueMeshCache,
 * while cloud online state and cached data points come from MeshCloudStatusManager. A single
 * instance is reached through getInstance, and the class holds no fields of its own.
 */
package com.tuya.sdk.bluemesh.interior;

import com.tuya.sdk.bluemesh.mesh.TuyaBlueMeshCache;
import com.tuya.sdk.bluemesh.mesh.manager.MeshCloudStatusManager;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.api.bluemesh.IMeshStatusListener;

import java.util.Map;

public class TuyaBlueMeshStatusManager implements IMeshStatusListener {

    public static IMeshStatusListener getInstance(){
        return  Holder.meshManager;
    }

    /**
     * The holder is initialized only on the first getInstance call, so the JVM's
     * class-initialization rules create the single instance lazily and once.
     */
    static class Holder{
        private static final TuyaBlueMeshStatusManager meshManager = new TuyaBlueMeshStatusManager();

        private Holder() {}
    }

    @Override
    public boolean getMeshDeviceLocalStatus(String meshId, String devId) {
        return TuyaBlueMeshCache.getInstance().isLocalOnline(meshId, devId);
    }

    @Override
    public boolean getMeshDeviceCloudStatus(String meshId, String devId) {
        return MeshCloudStatusManager.getInstance().isSubDeviceCloudOnline(meshId, devId);
    }

    @Override
    public Map<String, Object> getMeshDeviceCacheDps(String meshId, String devId) {
        // The lookup uses devId only and ignores meshId; a missing record yields null rather than
        // an empty map.
        DeviceBean bean = MeshCloudStatusManager.deviceRecord(devId);
        return bean == null ? null : bean.getDps();
    }
}
