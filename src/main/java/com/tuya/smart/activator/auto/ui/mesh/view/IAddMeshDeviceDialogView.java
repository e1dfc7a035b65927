/*
 * View contract a presenter drives while adding mesh devices: it starts the search, toggles
 * progress and the add button, shows the device list with a group label, and navigates by intent.
 */
package com.tuya.smart.activator.auto.ui.mesh.view;

import android.content.Intent;

import com.tuya.smart.config.mesh.bean.MeshAddDeviceBean;

import java.util.ArrayList;

public interface IAddMeshDeviceDialogView {

    void jumpToPage(Intent intent, boolean refresh);

    void setAddButtonEnabled(boolean enabled);

    void showDeviceList(ArrayList<MeshAddDeviceBean> list, String groupText);

    void showProgress(boolean visible);

    void showDeviceSearchStart();

}
