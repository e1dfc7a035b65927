package com.calverex.security.alarm.bean

import androidx.annotation.Keep

@Keep
class AlarmResult {
    /**
     * Null when the response has no data object; callers must check before reading.
     */
    var data: DataBean? = null

    /**
     * All fields are nullable, so a partial payload still maps.
     */
    class DataBean {
        var alarmId: String? = null
        var gid: String? = null
        var state: Int? = null
        var type: String? = null

        /** When the alarm went off, as the alarm voice notice gives it. */
        var triggerTime: String = ""

        /** The voice notice's lines, each in Chinese (act_text) and English (act_text_en). */
        var voiceModeList: List<VoiceModeBean>? = null

        class VoiceModeBean {
            var act_text: String = ""
            var act_text_en: String = ""
        }
    }
}
