package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.tuya.smart.camera.devicecontrol.bean.CameraSDInfoBean;
import com.tuya.smart.ipc.station.contract.CameraStationDeviceStorageContract;

/**
 * A base station storage's page (0 the SD card, 1 the hard disk): its space from "storage_capacity"
 * ("total|used|free" in KB; none or another form shows the page's empty notice), formatting
 * ("storage_format"; the space is read again once the station took it, a refusal shows the failure)
 * and, where the station has it, unmounting ("storage_umount", which closes the page).
 */
public class StorageDetailPresenter extends BasePresenter {
    private final CameraStationDeviceStorageContract.ICameraStationDeviceStorageView view;
    private final MqttIPCCameraDeviceManager camera;
    private final int storageType;

    public StorageDetailPresenter(Context context, String devId,
                                  CameraStationDeviceStorageContract.ICameraStationDeviceStorageView view, int storageType) {
        super(context);
        this.view = view;
        this.storageType = storageType;
        this.camera = StationStorageDps.camera(devId, this);
    }

    /** Asks for the space; the answer comes as the station's does, once the page has been built. */
    public void initData() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showSpace();
            }
        });
    }

    private void showSpace() {
        Object value = camera.querySupportByDPCode(StationStorageDps.CAPACITY)
                ? camera.queryValueByDPCode(StationStorageDps.CAPACITY, Object.class) : null;
        String[] space = value == null ? new String[0] : String.valueOf(value).split("\\|");
        if (space.length != 3) {
            view.showStorageEmpty();
            return;
        }
        CameraSDInfoBean info = new CameraSDInfoBean();
        info.setTotalSpace(space[0]);
        info.setVideoSpace(space[1]);
        info.setFreeSpace(space[2]);
        view.showStorageInfo(info);
    }

    public boolean isUnmountSupported() {
        return camera.querySupportByDPCode(StationStorageDps.UNMOUNT);
    }

    public void unmountStorage() {
        camera.publishDps(StationStorageDps.UNMOUNT, true, new IPublishDpsCallback() {
            @Override
            public void onSuccess() {
                view.finish();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                view.showStorageError();
            }
        });
    }

    public void formatSDcard() {
        view.showLoading();
        camera.publishDps(StationStorageDps.FORMAT, true, new IPublishDpsCallback() {
            @Override
            public void onSuccess() {
                view.hideLoading();
                showSpace();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                view.hideLoading();
                view.showFormatFailure();
            }
        });
    }

    @Override
    public void onDestroy() {
        camera.onDestroy();
        super.onDestroy();
    }
}
