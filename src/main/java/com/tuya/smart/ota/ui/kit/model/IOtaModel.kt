/*
 * Declares the Model-side OTA operations a presenter can drive: querying upgrade and firmware
 * info, switching auto-upgrade, starting, continuing or cancelling an upgrade, and releasing
 * resources through destroy.
 */
package com.tuya.smart.ota.ui.kit.model

import com.calverex.smart.ota.ui.kit.bean.OtaMethod

/**
 * OTA 固件升级业务的 Model 层接口
 */
interface IOtaModel {
    /**
     * The firmware type is passed as a plain Int.
     */
    fun queryUpgradeInfo(firmwareType: Int)
    
    /**
     * 查询固件信息
     */
    fun queryFirmwareInfo()
    
    /**
     * 设置自动升级开关
     */
    fun setAutoUpgrade(isOpen: Boolean)
    
    /**
     * 开始升级
     */
    fun startManualUpgrade()
    
    fun setContinueUpgrade(isContinue: Boolean)
    
    /**
     * 取消当前正在进行的升级操作
     */
    fun cancelUpgrade()
    
    /**
     * 获取当前的升级方式
     */
    fun getOtaMethod(): OtaMethod?
    
    /**
     * 设置升级类型
     */
    fun setUpgradeType(type: Int)
    
    /**
     * 释放资源
     */
    fun destroy()
}
