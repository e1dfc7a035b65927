package com.calverex.security.vas.setting.alarm_platform.bean

import com.alibaba.fastjson.JSONObject

/**
 * A row of the alarm platform's settings page, as its config (assets vas/<configName>.json) gives it: a step
 * that opens a page (its native route, or its web link) or the monitoring centre's switch. The cloud's setting
 * steps fill a row's value and edited state by its servicesField.
 */
sealed class ConfigItem(val title: String?, val servicesField: String?) {
    var edited: Boolean = false
    var visible: Boolean = true

    /** The value's colour (#RRGGBB), or null for the list's default. */
    var valueColor: String? = null

    class SetItem(
        title: String?,
        servicesField: String?,
        val router: String?,
        val router_params: JSONObject?,
        val h5_link: String?,
        val h5_link_params: JSONObject?
    ) : ConfigItem(title, servicesField) {
        var value: String? = null
    }

    class SwitchItem(title: String?, servicesField: String?) : ConfigItem(title, servicesField) {
        /** 1 on, 0 off. */
        var switchStatus: Int = 0
    }
}
