package com.tuya.smart.ota.ui.kit.model

import com.calverex.smart.ota.ui.kit.bean.DevOtaStatusUIBean
import com.calverex.smart.ota.ui.kit.bean.IUpgradeChecker

/**
 * 升级设备列表的 Model 接口
 */
interface IUpgradeDevListModel {
    /**
     * 加载设备列表
     */
    fun loadDevices()

    /**
     * 释放资源
     */
    fun destroy()

    /**
     * 更新列表状态
     */
    fun updateStatus(statusBean: DevOtaStatusUIBean)
    
    /**
     * 开始升级
     */
    fun startUpgrade(devId: String, keepContinue: Boolean)

    /**
     * 取消升级
     */
    fun cancelUpgrade(devId: String)
    
    /**
     * 获取该设备对应的 Checker
     */
    fun getUpgradeChecker(devId: String): IUpgradeChecker?
}
