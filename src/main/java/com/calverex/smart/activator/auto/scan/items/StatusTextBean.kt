package com.calverex.smart.activator.auto.scan.items

import com.calverex.smart.uispec.list.plug.text.TextBean

/**
 * A tapped radio or gateway tab of the auto scan page, as the page's tab click hands it on: the tab's
 * pairing way ([configType]: wifi_config, bluetooth_config or gateway_config) and its status (10: the way is
 * ready, as the Wi-Fi connected or the gateway chosen).
 */
class StatusTextBean(val configType: String?, val status: Int) : TextBean()
