/*
 * Turns two of the base station's storage dps into page state: each request reads one value as an
 * int through StationStorageDps and passes it straight to the view. The supported storages go to
 * showStorageStatus, and the recording storage goes to showStorageUsage. The camera manager is
 * made once per presenter and is torn down before the base presenter.
 */
package unnamed;

import android.content.Context;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.tuya.smart.ipc.station.contract.CameraStationStorageContract;

/**
 * The base station's storage page: the storages it has ("supported_storage") and, where it has any, the
 * one it records to ("current_storage").
 */
public class StorageManagePresenter extends BasePresenter {
    private final CameraStationStorageContract.ICameraStationStorageView view;
    private final MqttIPCCameraDeviceManager camera;

    public StorageManagePresenter(Context context, String devId, CameraStationStorageContract.ICameraStationStorageView view) {
        super(context);
        this.view = view;
        this.camera = StationStorageDps.camera(devId, this);
    }

    public void requestSupportStorage() {
        view.showStorageStatus(StationStorageDps.intValue(camera, StationStorageDps.SUPPORTED));
    }

    public void requestSelectStorage() {
        view.showStorageUsage(StationStorageDps.intValue(camera, StationStorageDps.CURRENT));
    }

    @Override
    public void onDestroy() {
        camera.onDestroy();
        super.onDestroy();
    }
}
