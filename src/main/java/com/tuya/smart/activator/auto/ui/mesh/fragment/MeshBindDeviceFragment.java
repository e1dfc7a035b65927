/*
 * Mesh variant of the shared bind-device screen. It keeps the parent's flow but supplies a
 * MeshBindPresenter built from the host activity, passing this fragment for both view arguments.
 * It also logs when the initial state is shown and reports its own page name.
 */
package com.tuya.smart.activator.auto.ui.mesh.fragment;

import com.tuya.smart.activator.ui.kit.contract.IBindDeviceView;
import com.tuya.smart.activator.ui.kit.fragment.BindDeviceFragment;
import com.calverex.smart.android.common.utils.L;

import unnamed.BindPresenter;
import unnamed.MeshBindPresenter;

public class MeshBindDeviceFragment extends BindDeviceFragment implements IBindDeviceView {

    @Override
    public BindPresenter createPresenter() {
        return new MeshBindPresenter(getActivity(), this, this);
    }

    @Override
    public void showInit() {
        super.showInit();
        L.d("MeshBindDeviceFragment", "showSuccessView");
    }

    @Override
    public String getPageName() {
        return "MeshBindDeviceFragment";
    }
}
