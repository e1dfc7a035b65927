package com.tuya.smart.homearmed.protection.bean

enum class AlarmUpdateType(val value: Int) {
    CANCEL_ALARM(0),//Cancel alarm
    CANCEL_ALARM_AND_DISARM(1),//Cancel the alarm and disarm
    ALARM_SWITCH_OPEN(10),//Alarm switch opened
    ALARM_SWITCH_CLOSE(11),//Alarm switch closed
    /**
     * The value -1 is only a marker. valueOfType never matches it and reaches OTHER only through
     * its else branch.
     */
    OTHER(-1);//other

    companion object {
        /**
         * Any code outside 0, 1, 10 and 11 maps to OTHER rather than throwing. For example, 5
         * gives OTHER.
         */
        fun valueOfType(value: Int): AlarmUpdateType {
            return when(value) {
                CANCEL_ALARM.value -> CANCEL_ALARM
                CANCEL_ALARM_AND_DISARM.value -> CANCEL_ALARM_AND_DISARM
                ALARM_SWITCH_OPEN.value -> ALARM_SWITCH_OPEN
                ALARM_SWITCH_CLOSE.value -> ALARM_SWITCH_CLOSE
                else -> OTHER
            }
        }
    }

}
