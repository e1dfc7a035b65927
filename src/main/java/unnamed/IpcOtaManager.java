package unnamed;

import android.content.Context;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.utils.event.CameraEventSender;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A camera's firmware check (written from its callers, the camera panel models): one per device.
 * checkFirmwareUpgrade() asks the cloud for the device's firmware upgrades (API thing.m.device.upgrade.info, a name
 * chosen here) and posts the first one ready to install (upgrade status 1) as a FIRMWARE_UPGRADE /
 * REQUEST_STATUS camera notification carrying the UpgradeInfoBean; release() forgets the device.
 */
public class IpcOtaManager extends Business {
    private static final String API_UPGRADE_INFO = "thing.m.device.upgrade.info";
    private static final Map<String, IpcOtaManager> MANAGERS = new HashMap<>();

    private final String devId;

    private IpcOtaManager(String devId) {
        this.devId = devId;
    }

    public static synchronized IpcOtaManager getInstance(String devId) {
        IpcOtaManager manager = MANAGERS.get(devId);
        if (manager == null) {
            manager = new IpcOtaManager(devId);
            MANAGERS.put(devId, manager);
        }
        return manager;
    }

    /** Checks the camera's firmware. */
    public void checkFirmwareUpgrade(Context context) {
        ThingApiParams params = new ApiParams(API_UPGRADE_INFO, "1.0");
        params.putPostData("devId", devId);
        params.setSessionRequire(true);
        asyncArrayList(params, UpgradeInfoBean.class, new ResultListener<ArrayList<UpgradeInfoBean>>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<UpgradeInfoBean> upgrades, String apiName) {
                if (upgrades == null) {
                    return;
                }
                for (UpgradeInfoBean upgrade : upgrades) {
                    if (upgrade != null && upgrade.getUpgradeStatus() == 1) {
                        CameraEventSender.sendEvent(devId, CameraNotifyModel.ACTION.FIRMWARE_UPGRADE,
                                CameraNotifyModel.SUB_ACTION.REQUEST_STATUS, upgrade, 0);
                        return;
                    }
                }
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<UpgradeInfoBean> upgrades, String apiName) {
            }
        });
    }

    public void release() {
        synchronized (IpcOtaManager.class) {
            MANAGERS.remove(devId);
        }
        onDestroy();
    }
}
