/*
 * Callbacks for a mesh gateway adding dialog: pushing a fragment with animation and finishing with
 * a result.
 */
package com.tuya.smart.bluemesh.view;

import android.content.Intent;

import com.calverex.stencil.base.fragment.BaseFragment;

public interface IAddMeshGwDeviceDialogView {
    void addFragmentWithDefaultAnimation(BaseFragment fragment);

    void finishActivity(Intent intent, boolean isAdd);
}
