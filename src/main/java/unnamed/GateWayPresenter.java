package unnamed;

import android.content.Context;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.utils.ToastUtil;
import com.tuya.smart.camera.R;
import com.tuya.smart.ipc.panelmore.view.IGateWayView;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera gateway page's presenter: the gateway's sub-devices (the homes' devices whose parent is the
 * gateway; the page shows its empty notice for none), or the notice alone when the gateway is in no home;
 * a removed sub-device is removed in the cloud and the list is read again.
 */
public class GateWayPresenter extends BasePresenter {
    private final Context context;
    private final String devId;
    private final IGateWayView view;

    public GateWayPresenter(Context context, String devId, IGateWayView view) {
        super(context);
        this.context = context;
        this.devId = devId;
        this.view = view;
        refreshDevices();
    }

    public void refreshDevices() {
        List<DeviceBean> subDevices = new ArrayList<>();
        ThingHomeDataManager data = (ThingHomeDataManager) ThingHomeSdk.getDataInstance();
        for (HomeBean home : data.getHomeList()) {
            for (DeviceBean device : data.getHomeDeviceList(home.getHomeId())) {
                if (devId != null && devId.equals(device.getParentDevId())) {
                    subDevices.add(device);
                }
            }
        }
        if (data.getDeviceBean(devId) == null) {
            view.showNoGateway();
        } else {
            view.showGateWayList(subDevices);
        }
    }

    public void removeDevice(String subDevId) {
        ThingHomeSdk.newDeviceInstance(subDevId).removeDevice(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtil.showToast(context, R.string.fail);
            }

            @Override
            public void onSuccess() {
                refreshDevices();
            }
        });
    }

    public void onResume() {
        refreshDevices();
    }
}
