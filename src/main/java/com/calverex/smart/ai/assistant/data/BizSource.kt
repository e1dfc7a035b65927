package com.calverex.smart.ai.assistant.data

/**
 * The sources from which the AI assistant may be asked to refresh, as CheckBizSource lists them.
 */
object BizSource {
    const val SMART_VIEW_INFO_CHECK = "smart_view_info_check"
    const val ALARM_SETTING = "alarm_setting"
}
