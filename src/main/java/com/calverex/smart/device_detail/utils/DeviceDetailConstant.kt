package com.calverex.smart.device_detail.utils

import com.tuya.smart.panel.base.presenter.PanelMorePresenter

/**
 * The device detail page's extras: those that route device_detail carries (the "more" page's, PanelMorePresenter's),
 * and the page's result (RESULT_FLAG, and the new name when it changed).
 */
object DeviceDetailConstant {
    const val RESULT_FLAG = "device_detail_result"
    const val RESULT_NAME = "device_detail_result_name"

    fun getDevIdKey() = PanelMorePresenter.EXTRA_PANEL_DEV_ID

    fun getGroupIdKey() = PanelMorePresenter.EXTRA_PANEL_GROUP_ID

    fun getNameKey() = PanelMorePresenter.EXTRA_PANEL_NAME

    fun getEntryTypeKey() = PanelMorePresenter.EXTRA_PANEL_MORE_TYPE

    fun getIsGroupKey() = "extra_panel_is_group"

    fun getAreaIdKey() = "extra_panel_area_id"
}
