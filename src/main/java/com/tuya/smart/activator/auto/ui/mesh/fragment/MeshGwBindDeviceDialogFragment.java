/*
 * Bind screen built on the free-scan bind fragment. It supplies a MeshBindPresenter created from
 * the host activity and this fragment, and logs after the parent completes its progress. Its log
 * tag and page name are the same strings MeshBindDeviceFragment uses.
 */
package com.tuya.smart.activator.auto.ui.mesh.fragment;

import com.tuya.smart.activator.auto.ui.auto.fragment.FreeScanDeviceBindFragment;
import com.calverex.smart.android.common.utils.L;

import unnamed.BindPresenter;
import unnamed.MeshBindPresenter;

public class MeshGwBindDeviceDialogFragment extends FreeScanDeviceBindFragment {

    @Override
    public BindPresenter createPresenter() {
        return new MeshBindPresenter(getActivity(), this, this);
    }

    @Override
    public void completeProgress() {
        super.completeProgress();
        L.d("MeshBindDeviceFragment", "showSuccessView");
    }

    @Override
    public String getPageName() {
        return "MeshBindDeviceFragment";
    }
}
