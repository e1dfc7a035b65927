package unnamed;

import android.content.Context;

import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.config.mesh.view.IAddMeshDeviceView;

import java.util.ArrayList;

/**
 * The SIG mesh add page's presenter (`config.mesh.AddSigMeshDeviceActivity`; no file held it): the
 * same join and timeout as the Bluetooth mesh page; the SIG mesh client has no search of its own,
 * so the found devices are only waited for.
 */
public class SigMeshDeviceAddPresenter extends AddMeshDevicePresenter {

    public SigMeshDeviceAddPresenter(Context context, IAddMeshDeviceView view, ArrayList<SearchDeviceBean> foundDevices, int configType) {
        super(context, view, foundDevices, configType);
    }

    @Override
    protected void startSearch() {
    }

    @Override
    protected void stopSearch() {
    }
}
