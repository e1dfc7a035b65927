/*
 * Describes one entry of the auto-scan home menu, combining display data (titles, body text,
 * icons, trailing text, warning and animation flags) with an optional list of scanned devices, a
 * status code and an extra data string. The tag identifies which view type an item belongs to, and
 * the companion object supplies the status codes and tag strings to use. Because this is a data
 * class, equals, hashCode and copy cover every constructor property, including the mutable ones,
 * so changing a var field also changes the item's equality and hash.
 */
package com.calverex.smart.activator.home.entrance.autoscan.bean

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean

/**
 * @description 自动扫描首页菜单项目的描述类
 */
data class AutoScanMenuItemBean(
    /**模块的标题*/
    var title: String,
    /**模块的正文内容*/
    val content: String? = null,
    /**该子项目的标签，用于在多类型视图中，区分各个视图对象。例如用“wifi_config”标记wifi模块*/
    val tag: String,
    /**当前子项目标题的字体颜色*/
    val titleColor: Int? = null,
    /**列表标题*/
    var subtitle: String? = null,
    /**列表项目下的提示，显示在列表项目下面*/
    var helperText: String? = null,
    /**项目图标资源*/
    val iconRes: Int? = null,
    /**项目图标的 iconfont*/
    val iconFont: String? = null,
    /**列表项目的配图，例如设备图标*/
    var leadingIcon: String? = null,
    /**尾部第一个配图*/
    var trailingFirstIcon: String? = null,
    /**尾部第二个配图*/
    var trailingSecondIcon: String? = null,
    /**尾部显示的文字*/
    var trailingText: String? = null,
    /**尾部外显一个警告图标*/
    var showWarningIc: Boolean = false,
    /**尾部外显一个动画图标*/
    var showAnim: Boolean = false,
    /**设备搜索列表*/
    var searchList: MutableList<ThingActivatorScanDeviceBean>? = null,
    //扩展部分
    /**扩展状态*/
    var status: Int = MODULE_STATUS_AVAILABLE,
    /**附加数据*/
    var extData: String? = null
) {

    /**
     * Status codes are -1 for unknown, 10 for unavailable and 11 for available, and new items
     * default to 11. The tag constants are the values meant for the tag field, so adding a new
     * kind of item calls for a new constant here.
     */
    companion object {
        // 状态
        /**状态未知*/
        const val MODULE_STATUS_UNKNOWN = -1

        /**状态不可用*/
        const val MODULE_STATUS_UNABLE = 10

        /**状态可用*/
        const val MODULE_STATUS_AVAILABLE = 11

        // 菜单id
        /** 访客用户标题*/
        const val MENU_TAG_GUEST_USER_TITLE = "guest_user_title"

        /** 等待开始标题*/
        const val MENU_TAG_WAITING_START_TITLE = "wait_for_start_title"

        /** 搜索中标题*/
        const val MENU_TAG_SEARCHING_TITLE = "searching_title"

        /** 搜索失败*/
        const val MENU_TAG_SEARCH_FAILURE = "search_failed"

        /** 蓝牙搜索失败*/
        const val MENU_TAG_BLE_SEARCH_FAILURE = "ble_search_failed"

        /** 手动添加标题底部*/
        const val MENU_TAG_MANUAL_TITLE_FOOTER = "manual_footer"

        /** Wifi配网*/
        const val MENU_TAG_WIFI_CONFIG = "wifi_config"

        /** 蓝牙配网*/
        const val MENU_TAG_BLE_CONFIG = "bluetooth_config"

        /** 网关配网*/
        const val MENU_TAG_GATEWAY_CONFIG = "gateway_config"

        /** 搜索动画*/
        const val MENU_TAG_SEARCHING_BODY = "searching_body_anim"
    }
}
