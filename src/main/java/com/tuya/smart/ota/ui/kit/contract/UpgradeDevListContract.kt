package com.tuya.smart.ota.ui.kit.contract

import com.calverex.smart.ota.ui.kit.bean.DevOtaStatusUIBean
import com.calverex.smart.ota.ui.kit.bean.UpgradeDevUIBean

/**
 * OTA 升级列表的 M-V-P 契约接口
 * 
 * View 接口: 渲染固件升级列表
 * Presenter 接口: 控制业务逻辑 
 */
interface UpgradeDevListContract {
    
    /**
     * OTA 设备列表的 View 接口
     */
    interface IDevListView {
        /** 展示升级状态 */
        fun showDeviceStatus(statusBean: DevOtaStatusUIBean)
        
        /** 展示待升级列表 */
        fun showUpgradeList(list: List<UpgradeDevUIBean>)
        
        /** 同时处理以上两项更新 */
        fun showStatusAndList(status: DevOtaStatusUIBean, updateList: List<UpgradeDevUIBean>)
        
        /**
         * Part of the list view contract; nothing here says when the presenter calls it.
         */
        fun showEmptyView()
        
        /**
         * Paired with loading feedback in the list view; no loading method is declared here.
         */
        fun hideLoading()
        
        /** 刷新列表 */
        fun refreshList()
        
        /**
         * Lets the presenter ask whether the view uses the custom theme before building UI data.
         */
        fun isCustomThemeEnabled(): Boolean
    }

    /**
     * M-V-P架构中 Presenter 的顶层定义
     */
    interface IPresenter {
        
    }
}
