/*
 * Declares two view callbacks: launching an intent, optionally finishing, and showing a gateway
 * info fragment.
 */
package com.tuya.smart.config.mesh.view;

import android.content.Intent;

import com.calverex.stencil.base.fragment.BaseFragment;
public interface IAddMeshGwDeviceDialogView {

    void openIntent(Intent intent, boolean finish);

    void showGatewayInfo(BaseFragment gatewayInfo);
}
