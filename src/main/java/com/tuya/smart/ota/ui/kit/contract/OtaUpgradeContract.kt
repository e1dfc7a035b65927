package com.tuya.smart.ota.ui.kit.contract

import com.calverex.smart.android.device.bean.UpgradeInfoBean

/**
 * OTA 升级详情页 MVP 契约
 * 定义 View 和 Presenter 接口
 */
interface OtaUpgradeContract {
    
    /**
     * View 接口 (FirmwareUpgradeDetailsActivity 实现)
     */
    interface IFirmwareUpgradeView {
        /** 显示固件信息 */
        fun showFirmwareInfo(otaStatus: Int, firmwareType: Int, list: List<UpgradeInfoBean>)

        /** 设置当前是否打开了自动升级开关 */
        fun setAutoUpgradeEnabled(isOpen: Boolean)
        
        /** 显示升级成功的提示信息 toast */
        fun onUpgradeSuccess()
        
        /** 关闭页面 */
        fun closePage()
        
        /** 更新升级设置区的状态文字 */
        fun setSwitchDesc(desc: String)
        
        /** 隐藏自动升级设置区 */
        fun hideAutoUpgradeFooter()
        
        /** 显示或隐藏顶部提示 */
        fun showTopTip(remind: String, hidden: Boolean)
        
        /** 更新当前升级进度 */
        fun setUpgradeProgress(progress: Int)
        
        /**
         * Drops what the firmware card shows; the card's own clearFirmwareInfo does the work in
         * the activity.
         */
        fun clearFirmwareInfo()
    }

    /**
     * Presenter 接口 (FirmwareUpgradePresenter 实现)
     */
    interface IOtaPresenter {
        /**
         * Called once from initData, after the device id has been read from the intent.
         */
        fun loadFirmwareInfo()
        fun queryAutoUpgradeStatus()
        fun setAutoUpgrade(isOpen: Boolean)
        /**
         * Triggered when the card's button is in its cancel state, so it is not the same path as
         * startManualUpgrade.
         */
        fun startUpgrade()
        fun startManualUpgrade()
        fun confirmExit()
        /**
         * Called from onStop only when the page was not opened from the device list.
         */
        fun stopChecking()
        fun destroy()
        /**
         * Its value is put in the result intent under the ota_upgrade_state key when the page
         * finishes.
         */
        fun getCurrentStatus(): Int
    }
}
