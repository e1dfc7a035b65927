/*
 * Serves one device's firmware list from a single cloud request and caches the last list in
 * upgradeInfos. updateUpgradeInfo can also replace that cached list from outside.
 * getUpgradeInfoList and getUpgradeList send the same request. Every remaining query or action
 * ends at once: callbacks get an error coded NOT_SUPPORTED, while the switch setter and the
 * listener registration do nothing.
 */
package unnamed;

import com.calverex.sdk.device.bean.UpgradeInfoCheckResult;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.device.bean.BatchFirmwareConfirmInfo;
import com.calverex.smart.device.bean.FirmwareCheckResult;
import com.calverex.smart.device.bean.ThingDevUpgradeStatusBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.panel.ota.api.IOtaLogicPlugin;
import com.calverex.smart.panel.ota.listener.IOtaStatusListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * One device's OTA logic (OtaUseCase.getLogicPlugin): its firmware list is the cloud's
 * thing.m.device.upgrade.info (the name the camera's IpcOtaManager uses) for the device. Starting,
 * confirming or scheduling an upgrade and the auto-upgrade switch have no cloud API named in any
 * file: they answer NOT_SUPPORTED.
 */
public class DeviceOtaLogicPlugin extends Business implements IOtaLogicPlugin {
    private static final String API_UPGRADE_INFO = "thing.m.device.upgrade.info";
    /**
     * This is the error code passed to each rejecting callback below. The message beside it names
     * the operation that was refused.
     */
    private static final String NOT_SUPPORTED = "NOT_SUPPORTED";

    private final String devId;
    /**
     * Holds the list from the last successful request or from updateUpgradeInfo. It is null until
     * one of them runs.
     */
    private List<UpgradeInfoBean> upgradeInfos;

    public DeviceOtaLogicPlugin(String devId) {
        this.devId = devId;
    }

    @Override
    public void getUpgradeInfoList(final IThingDataCallback<List<UpgradeInfoBean>> callback) {
        // Version "1.0" of the API is requested. The device id is the only post field, and the
        // request requires a logged-in session.
        ThingApiParams params = new ApiParams(API_UPGRADE_INFO, "1.0");
        params.putPostData("devId", devId);
        params.setSessionRequire(true);
        asyncArrayList(params, UpgradeInfoBean.class, new ResultListener<ArrayList<UpgradeInfoBean>>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<UpgradeInfoBean> upgrades, String apiName) {
                // A null list from the response becomes an empty one, so neither the cache nor the
                // callback gets null on success.
                upgradeInfos = upgrades == null ? new ArrayList<UpgradeInfoBean>() : upgrades;
                if (callback != null) callback.onSuccess(upgradeInfos);
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<UpgradeInfoBean> upgrades, String apiName) {
                // The code and message come from the business response. The list argument is not
                // used on failure.
                if (callback != null) callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }
        });
    }

    @Override
    public void getUpgradeList(IThingDataCallback<List<UpgradeInfoBean>> callback) {
        // No separate request is made, so both list methods fill the same cache.
        getUpgradeInfoList(callback);
    }

    @Override
    public void updateUpgradeInfo(List<UpgradeInfoBean> upgradeInfos) {
        this.upgradeInfos = upgradeInfos;
    }

    @Override
    public UpgradeInfoCheckResult checkUpgradeInfo(List<UpgradeInfoBean> upgradeInfoBeans) {
        // Returns a freshly built default result, whatever list is given, including null or empty.
        return new UpgradeInfoCheckResult();
    }

    /**
     * The listener is not stored, so no status change ever reaches it.
     */
    @Override
    public void registerStatusListener(IOtaStatusListener listener) {
    }

    @Override
    public void checkAutoUpgradeSwitch(IThingDataCallback<Boolean> rst) {
        if (rst != null) rst.onError(NOT_SUPPORTED, "no cloud API gives the auto-upgrade switch");
    }

    /**
     * The value is dropped. checkAutoUpgradeSwitch still reports NOT_SUPPORTED afterwards.
     */
    @Override
    public void setAutoUpgrade(boolean isAuto) {
    }

    @Override
    public void startUpgrade(int type, IResultCallback callback) {
        if (callback != null) callback.onError(NOT_SUPPORTED, "no cloud API starts an upgrade");
    }

    @Override
    public void confirmUpgrade(boolean isImmediate, IResultCallback callback) {
        if (callback != null) callback.onError(NOT_SUPPORTED, "no cloud API confirms an upgrade");
    }

    @Override
    public void checkFirmware(IThingDataCallback<FirmwareCheckResult> callback) {
        if (callback != null) callback.onError(NOT_SUPPORTED, "no cloud API checks firmware");
    }

    @Override
    public void getUpgradeStatus(IThingDataCallback<ThingDevUpgradeStatusBean> callback) {
        if (callback != null) callback.onError(NOT_SUPPORTED, "no cloud API gives an upgrade's status");
    }

    @Override
    public void confirmBatchUpgrade(List<String> uuids, IThingResultCallback<BatchFirmwareConfirmInfo> callback) {
        if (callback != null) callback.onError(NOT_SUPPORTED, "no cloud API confirms a batch upgrade");
    }

    @Override
    public void onDestroy() {
        // Only the Business base teardown runs. The cached list is left as it is.
        super.onDestroy();
    }
}
