package unnamed;

import android.content.Context;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.tuya.smart.ipc.station.contract.CameraStationDeviceStorageSelectContract;

/**
 * The base station's recording storage picker: a picked storage is written as "current_storage" and
 * shown checked once the station took it; a refused write leaves the page as it was (its fail toast).
 */
public class StorageSelectPresenter extends BasePresenter {
    private final CameraStationDeviceStorageSelectContract.ICameraStationDeviceStorageSelectView view;
    private final MqttIPCCameraDeviceManager camera;

    public StorageSelectPresenter(Context context, String devId,
                                  CameraStationDeviceStorageSelectContract.ICameraStationDeviceStorageSelectView view) {
        super(context);
        this.view = view;
        this.camera = StationStorageDps.camera(devId, this);
    }

    public void selectStorage(final CurrentStorageValue storage) {
        camera.publishDps(StationStorageDps.CURRENT, storage.getValue(), new IPublishDpsCallback() {
            @Override
            public void onSuccess() {
                view.showStorageList(storage);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                view.refreshList();
            }
        });
    }

    @Override
    public void onDestroy() {
        camera.onDestroy();
        super.onDestroy();
    }
}
