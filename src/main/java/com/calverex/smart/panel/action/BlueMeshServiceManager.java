/*
 * Looks up the mesh micro-service by its class name and asks it for the panel of one device,
 * casting the result to the React Native panel presenter type.
 */
package com.calverex.smart.panel.action;

import android.app.Activity;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.mesh.BlueMeshService;
import com.calverex.smart.panel.base.presenter.ThingRCTPanelPresenter;

public class BlueMeshServiceManager {
    public static ThingRCTPanelPresenter getBlueMeshPanelPresenter(Activity activity, String devId) {
        BlueMeshService blueMeshService = (BlueMeshService) MicroServiceManager.getInstance().findService(BlueMeshService.class.getName());
        if (blueMeshService != null) {
            return (ThingRCTPanelPresenter) blueMeshService.getMeshPanel(activity, devId);
        }
        // Null when no mesh service is registered.
        return null;
    }
}
