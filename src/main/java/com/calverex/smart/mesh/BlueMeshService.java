/*
 * Contract for a mesh service: build a panel object for an activity and device id, register a
 * device listener, and hand out a more-manager.
 */
package com.calverex.smart.mesh;

import android.app.Activity;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.sdk.api.IDevListener;

public abstract class BlueMeshService extends MicroService {
    public abstract Object getMeshPanel(Activity activity, String devId);

    public abstract void registerDevListener(String devID, IDevListener listener);

    public abstract IBlueMeshMoreManager getMoreManager();
}
