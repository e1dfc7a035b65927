package unnamed;

import android.content.Context;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDpHelper;
import com.calverex.smart.camera.base.utils.DeviceInfoUtils;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.smart.ipc.camera.doorbellpanel.view.IDoorBellView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The ringing doorbell screen's presenter: it loads the device, reports the answer on the
 * device's "ipc_doorbell_fb" data point, and tells which panel an answered call opens (the same
 * choice as CameraApp: a native panel by ui name for the "NA" ui type, else the device panel).
 */
public class DoorBellPresenter2 {

    private final Context context;
    private final String devId;
    private final IDoorBellView view;
    private DeviceBean deviceBean;
    private IThingIPCDpHelper dpHelper;

    public DoorBellPresenter2(Context context, String devId, IDoorBellView view) {
        this.context = context;
        this.devId = devId;
        this.view = view;
        this.dpHelper = ThingIPCSdk.createIPCDpHelper(devId);
    }

    public void initDeviceBean(final Function2<DeviceBean, Boolean, Unit> callback) {
        DeviceInfoUtils.getDeviceBean(devId, new DeviceInfoUtils.GetDeviceBeanCallback() {
            @Override
            public void success(DeviceBean bean) {
                deviceBean = bean;
                callback.invoke(bean, bean != null);
            }

            @Override
            public void failed(String code, String msg) {
                callback.invoke(null, false);
            }
        });
    }

    public void updateCallStatus(DeviceMotionParams status) {
        if (dpHelper != null && status != null) {
            dpHelper.publishDps("ipc_doorbell_fb", status.getDpValue(), null);
        }
    }

    public boolean shouldOpenDevicePanel() {
        return deviceBean != null && !"NA".equals(deviceBean.getUiType());
    }

    public boolean isTocoPanel() {
        return deviceBean != null && "TOSEECamera".equals(deviceBean.getUiName());
    }

    public boolean isCameraPanel2() {
        return deviceBean != null && "commonCamera2".equals(deviceBean.getUiName());
    }

    public void onDestroy() {
        if (dpHelper != null) {
            dpHelper.onDestroy();
            dpHelper = null;
        }
    }
}
