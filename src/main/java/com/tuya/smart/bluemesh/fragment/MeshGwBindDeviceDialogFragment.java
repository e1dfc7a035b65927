/*
 * Mesh gateway variant of the free-scan bind screen, where the base fragment drives the flow and
 * this class supplies a MeshBindPresenter. It also gives the page name and logs when the success
 * view appears.
 */
package com.tuya.smart.bluemesh.fragment;

import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.tuyaconfig.base.fragment.FreeScanDeviceBindFragment;

import unnamed.DeviceBindPresenter;
import unnamed.MeshBindPresenter;

public class MeshGwBindDeviceDialogFragment extends FreeScanDeviceBindFragment {

    public static final String INTENT_CONFIG_FOUND_DEVICE = "INTENT_CONFIG_FOUND_DEVICE";
    public static final String INTENT_CONFIG_ADD_DEVICE = "INTENT_CONFIG_ADD_DEVICE";
    public static final String INTENT_CONFIG_MESH_NAME = "INTENT_CONFIG_MESH_NAME";
    private static final String TAG = "MeshBindDeviceFragment";


    @Override
    protected DeviceBindPresenter initPresenter() {
        // Passes itself twice, as the view and as the second role the presenter's constructor
        // expects.
        return new MeshBindPresenter(getActivity(), this, this);
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    public void showSuccessView() {
        super.showSuccessView();
        // Logs only after the base class has shown the success view.
        L.d(TAG, "showSuccessView");

    }
}
