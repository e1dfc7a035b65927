package com.tuya.smart.config.mesh.view;

import android.content.Intent;

import unnamed.FamilyBaseFragment;

public interface IAddMeshGwDeviceDialogView {

    /**
     * When finish is true the dialog's host is expected to close after starting the intent.
     */
    void openIntent(Intent intent, boolean finish);

    void showGatewayInfo(FamilyBaseFragment gatewayInfo);
}
