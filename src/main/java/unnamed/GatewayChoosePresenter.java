package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.smart.tuyaconfig.base.activity.gateway.DeviceGWSubConfigActivity;
import com.tuya.smart.tuyaconfig.base.view.IDeviceGatewayView;

import java.util.ArrayList;
import java.util.List;

/**
 * The gateway choice's presenter (missing in the first commit; written from its caller,
 * DeviceGatewayChooseActivity, which TuyaConfigApp opens with the sub-device kind's capability as
 * "extra_device_type_capability"): the current home's gateways (capability bit 0) that add that kind
 * (its bits; any gateway when none is given); the chosen one adds the sub-devices on its sub-device
 * config page, and the choice closes.
 */
public class GatewayChoosePresenter extends BasePresenter {

    private final Activity mActivity;
    private final IDeviceGatewayView mView;

    public GatewayChoosePresenter(Activity activity, IDeviceGatewayView view) {
        super(activity);
        mActivity = activity;
        mView = view;
    }

    public void loadGateways() {
        long subCapability = mActivity.getIntent().getLongExtra("extra_device_type_capability", 0);
        List<DeviceBean> gateways = new ArrayList<>();
        List<DeviceBean> devices = ThingHomeSdk.getDataInstance().getHomeDeviceList(SDKOperateManager.a.getCurrentHomeId());
        if (devices != null) {
            for (DeviceBean device : devices) {
                if (device.getProductBean() == null) {
                    continue;
                }
                long capability = device.getProductBean().getCapability();
                if ((capability & 1) == 1 && (subCapability == 0 || (capability & subCapability) != 0)) {
                    gateways.add(device);
                }
            }
        }
        mView.updateGateWayList(gateways);
    }

    public RoomBean getRoomOfDevice(String devId) {
        return ThingHomeSdk.getDataInstance().getDeviceRoomBean(devId);
    }

    public void bindGateway(Activity activity, String gwId) {
        Intent intent = new Intent(activity, DeviceGWSubConfigActivity.class);
        intent.putExtra("gwId", gwId);
        activity.startActivity(intent);
        activity.finish();
    }
}
