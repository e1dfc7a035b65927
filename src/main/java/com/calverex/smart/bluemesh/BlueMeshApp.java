/*
 * Handles global login and logout events and route requests for the mesh module. A login event
 * registers through MeshLoginRegister. A logout unregisters BlueMeshManager events, clears its
 * data, and releases both the BlueMesh device manager and the SIG mesh manager. Route requests
 * with the "meshAction" action carry a sub-action in the bundle; it either refreshes BlueMesh
 * device data or starts scanning on both mesh managers.
 */
package com.calverex.smart.bluemesh;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import unnamed.BlueMeshDeviceManager;
import unnamed.BlueMeshManager;
import unnamed.MeshLoginRegister;
import com.calverex.smart.api.module.ModuleApp;
import unnamed.SigMeshManager;

public class BlueMeshApp extends ModuleApp {

    @Override
    public void invokeEvent(String action, Bundle data) {
        boolean isLogin;
        // Any other action is ignored. For this one the bundle must be non-null, and a missing
        // "login" key reads as false, so it is handled as a logout.
        if (TextUtils.equals(action, "global_user_event")) {
            isLogin = data.getBoolean("login");
            if (isLogin) {
                afterLogin();
            } else {
                onLogout();
            }
        }
    }

    public final void afterLogin(){
        MeshLoginRegister.register();
    }

    public final void onLogout(){
        String logoutMessage = "afterLogout unregister thread " +Thread.currentThread().getName();
        BlueMeshManager.getInstance().unregisterEvents();
        BlueMeshManager.getInstance().clearData();
        stopMeshServices();
    }

    public final void stopMeshServices(){
        BlueMeshDeviceManager.getInstance().release();
        SigMeshManager.getInstance().release();
    }

    public final void refreshBlueMesh(){
        BlueMeshDeviceManager.getInstance().refresh();
    }

    @Override
    public void route(Context context, String action, Bundle data, int requestCode) {
        if (TextUtils.equals(action, "meshAction")) {
            // The bundle must be non-null here; an unknown or missing sub-action does nothing.
            String actionValue = data.getString("action");
            if (TextUtils.equals(actionValue, "meshRefresh")) {
                // refresh BlueMesh device data
                refreshBlueMesh();
            } else if (TextUtils.equals(actionValue, "meshScan")) {
                BlueMeshDeviceManager.getInstance().startScan();
                // scan sig mesh
                SigMeshManager.getInstance().startScan();
            }
        }
    }
}
