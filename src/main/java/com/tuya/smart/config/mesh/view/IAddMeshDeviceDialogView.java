/*
 * Declares callbacks a dialog view gets to launch intents, toggle loading and button state, and
 * list added devices for one product.
 */
package com.tuya.smart.config.mesh.view;

import android.content.Intent;

import com.tuya.smart.config.mesh.bean.MeshAddDeviceBean;

import java.util.ArrayList;

public interface IAddMeshDeviceDialogView {

    void openIntent(Intent intent, boolean finish);

    void showLoading(boolean isShow);

    void setButtonEnabled(boolean enable);

    void showAddedDevices(ArrayList<MeshAddDeviceBean> deviceIds, String productId);
}
