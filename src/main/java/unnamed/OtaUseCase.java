package unnamed;

import com.calverex.smart.panel.ota.api.IOtaLogicPlugin;
import com.calverex.smart.panel.ota.api.IOtaUseCase;
import com.calverex.smart.panel.ota.enums.HomeUpgradeStatus;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.tuya.smart.panel.ota.bean.UpgradeDevListBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

/**
 * The OTA use case (written from its callers: OtaUseCaseService creates it, OTACheckService asks it
 * for a device's OTA logic). A device's logic is DeviceOtaLogicPlugin. No file names the cloud APIs
 * of a gateway's upgradable sub-devices, a device's upgrade summary or a home's firmware status:
 * those answer NOT_SUPPORTED.
 */
public class OtaUseCase implements IOtaUseCase {

    @Override
    public void getUpgradeDevList(String devId, ITuyaDataCallback<UpgradeDevListBean> callback) {
        if (callback != null) callback.onError("NOT_SUPPORTED", "no cloud API lists a device's upgradable devices");
    }

    @Override
    public IOtaLogicPlugin getLogicPlugin(String devId) {
        return new DeviceOtaLogicPlugin(devId);
    }

    @Override
    public void getDevUpgradeInfo(String devId, ITuyaDataCallback<DevUpgradeInfo> callback) {
        if (callback != null) callback.onError("NOT_SUPPORTED", "no cloud API gives a device's upgrade summary");
    }

    @Override
    public void checkUpgradeStatus(String id, IThingDataCallback<HomeUpgradeStatus> callback) {
        if (callback != null) callback.onError("NOT_SUPPORTED", "no cloud API gives a home's firmware status");
    }

    @Override
    public void onDestroy() {
    }
}
