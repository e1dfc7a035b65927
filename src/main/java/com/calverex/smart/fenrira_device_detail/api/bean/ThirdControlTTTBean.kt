package com.calverex.smart.fenrira_device_detail.api.bean

/** A third-party control of a device, as handed to the TTT page: its texts, icon, page and all its cloud fields. */
class ThirdControlTTTBean {
    var id: Int = 0
    var attributeKey: String? = null
    var attributeSign: Int = 0
    var iconUrl: String? = null
    var name: String? = null
    var url: String? = null
    var widgetUrl: String? = null
    var json: MutableMap<String, Any?>? = null
}
