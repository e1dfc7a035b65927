/*
 * View contract for navigating by intent or placing a fragment on screen.
 */
package com.tuya.smart.activator.auto.ui.mesh.view;

import android.content.Intent;

import com.calverex.stencil.base.fragment.BaseFragment;

public interface IAddMeshGwDeviceDialogView {

    void jumpToPage(Intent intent, boolean refresh);

    void showFragment(BaseFragment fragment);

}
