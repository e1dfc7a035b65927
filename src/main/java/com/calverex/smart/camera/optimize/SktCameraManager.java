/*
 * Holds one ISktCamera per device id, creating it through SktCameraFactory on the first get;
 * remove drops and returns the entry, or null when absent, so a later get creates a new instance.
 */
package com.calverex.smart.camera.optimize;

import com.calverex.smart.camera.optimize.api.ISktCameraManager;
import com.calverex.smart.camera.skt.api.ISktCamera;
import com.calverex.smart.camera.skt.api.SktCameraFactory;

import java.util.HashMap;
import java.util.Map;

public class SktCameraManager implements ISktCameraManager {
    private Map<String, ISktCamera> cameras = new HashMap();

    @Override
    public boolean contains(String devId) {
        return this.cameras.containsKey(devId);
    }

    @Override
    public ISktCamera get(String devId) {
        if (!this.cameras.containsKey(devId)) {
            this.cameras.put(devId, SktCameraFactory.create(devId));
        }
        return this.cameras.get(devId);
    }

    @Override
    public ISktCamera remove(String devId) {
        return this.cameras.remove(devId);
    }
}
