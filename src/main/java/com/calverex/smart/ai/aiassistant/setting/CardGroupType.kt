package com.calverex.smart.ai.aiassistant.setting

/**
 * The kind of a group of the assistant's settings list; type is the group's view type in
 * GroupSettingAdapter (numbers chosen here, as the code gives none).
 */
enum class CardGroupType(val type: Int) {
    HISTORY_CHAT(0),
    OTHER_SETTINGS(1)
}
