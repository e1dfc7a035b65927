package unnamed;

import android.content.Context;

import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.smart.config.mesh.view.IAddMeshDeviceDialogView;

import java.util.ArrayList;

/**
 * The mesh add dialog's presenter for SIG mesh devices ("mesh_type" sigmesh; no file held it): the
 * same list and timeout; the SIG mesh client has no search of its own, so the devices are only
 * waited for.
 */
public class SigMeshDeviceAddDialogPresenter extends MeshDeviceAddDialogPresenter {

    public SigMeshDeviceAddDialogPresenter(Context context, IAddMeshDeviceDialogView view, ArrayList<SearchDeviceBean> devices) {
        super(context, view, devices);
    }

    public SigMeshDeviceAddDialogPresenter(Context context, IAddMeshDeviceDialogView view, ArrayList<SearchDeviceBean> devices,
                                           ArrayList<DeviceBean> existDevs, ArrayList<String> existDevMacs, ArrayList<String> addedMacs) {
        super(context, view, devices, existDevs, existDevMacs, addedMacs);
    }

    @Override
    protected void startSearch() {
    }

    @Override
    protected void stopSearch() {
    }
}
