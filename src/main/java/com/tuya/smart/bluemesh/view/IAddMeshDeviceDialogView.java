/*
 * Callbacks for a mesh device adding dialog: list refresh with a mesh name, mesh creation result,
 * animation toggle and finish.
 */
package com.tuya.smart.bluemesh.view;

import android.content.Intent;

import com.tuya.smart.config.mesh.bean.MeshAddDeviceBean;

import java.util.ArrayList;

public interface IAddMeshDeviceDialogView {
    void updateView(ArrayList<MeshAddDeviceBean> data, String mName);

    void createMeshResult(boolean result);

    void openAnimationView(boolean clickable);

    void finishActivity(Intent intent, boolean isAdd);
}
