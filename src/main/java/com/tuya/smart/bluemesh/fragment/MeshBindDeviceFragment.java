/*
 * Binding screen for mesh devices built on the shared bind fragment. initPresenter supplies a
 * MeshBindDevicePresenter, passing the host activity and this fragment twice. showSuccessView
 * keeps the base behaviour and adds a debug log line.
 */
package com.tuya.smart.bluemesh.fragment;

import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceFragment;
import com.tuya.smart.tuyaconfig.base.view.IBindDeviceView;

import unnamed.BindDevicePresenter;
import unnamed.MeshBindDevicePresenter;

public class MeshBindDeviceFragment extends BindDeviceFragment implements IBindDeviceView {
    /**
     * Each public key's value is the same text as its constant name.
     */
    public static final String INTENT_CONFIG_MESH_NAME = "INTENT_CONFIG_MESH_NAME";
    public static final String INTENT_CONFIG_FOUND_DEVICE = "INTENT_CONFIG_FOUND_DEVICE";
    public static final String INTENT_CONFIG_ADD_DEVICE = "INTENT_CONFIG_ADD_DEVICE";

    private static final String TAG = "MeshBindDeviceFragment";

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected BindDevicePresenter initPresenter() {
        return new MeshBindDevicePresenter(getActivity(), this, this);
    }

    @Override
    public void showSuccessView() {
        super.showSuccessView();
        L.d(TAG, "showSuccessView");
    }
}
