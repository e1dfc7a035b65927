package com.calverex.smart.panel.ota.api;

import androidx.annotation.Nullable;

import com.calverex.sdk.device.bean.UpgradeInfoCheckResult;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.device.bean.BatchFirmwareConfirmInfo;
import com.calverex.smart.device.bean.FirmwareCheckResult;
import com.calverex.smart.device.bean.ThingDevUpgradeStatusBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.panel.ota.listener.IOtaStatusListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.util.List;

/**
 * Per-device OTA operations for a panel; every result arrives asynchronously through the supplied
 * callback rather than a return value.
 */
public interface IOtaLogicPlugin {

    /**
     * 检测自动升级开关
     * @param rst 自动升级开关结果
     */
    void checkAutoUpgradeSwitch(IThingDataCallback<Boolean> rst);

    /**
     * 注册监听
     * @param listener 监听状态
     */
    void registerStatusListener(IOtaStatusListener listener);

    /**
     * 发起升级请求
     * @param type 升级类型
     * @param ipResultCallback 升级请求结果
     */
    void startUpgrade(int type, IResultCallback ipResultCallback);

    /**
     * 升级模块的生命周期
     */
    void onDestroy();

    /**
     * 检测固件更新
     * @param callback 检测结果
     */
    void checkFirmware(IThingDataCallback<FirmwareCheckResult> callback);

    /**
     * 检测升级信息
     * @param upgradeInfoBeans 升级
     * @return 检测升级情况
     */
    UpgradeInfoCheckResult checkUpgradeInfo(List<UpgradeInfoBean> upgradeInfoBeans);

    /**
     * 获取需升级信息列表
     * @param iThingDataCallback 列表信息
     */
    void getUpgradeInfoList(IThingDataCallback<List<UpgradeInfoBean>> iThingDataCallback);

    /**
     * 更新升级信息
     * @param upgradeInfos 升级信息列表
     */
    void updateUpgradeInfo(@Nullable List<UpgradeInfoBean> upgradeInfos);

    /**
     * 设置自动更新
     */
    void setAutoUpgrade(boolean isAuto);

    /**
     * 确认升级
     * @param isImmediate 是否立即升级
     * @param callback 操作结果
     */
    void confirmUpgrade(boolean isImmediate, IResultCallback callback);

    /**
     * 获取升级列表
     * @param callback 结果
     */
    void getUpgradeList(IThingDataCallback<List<UpgradeInfoBean>> callback);

    /**
     * 获取升级状态
     * @param callback 升级状态
     */
    void getUpgradeStatus(IThingDataCallback<ThingDevUpgradeStatusBean> callback);

    /**
     * 批量确认升级
     * @param uuids device uuid list
     * @param iThingResultCallback 查询结果
     */
    void confirmBatchUpgrade(List<String> uuids, IThingResultCallback<BatchFirmwareConfirmInfo> iThingResultCallback);
}
