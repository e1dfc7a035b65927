/*
 * Audio formats whose indices 0–2 match the audioFormat values listed in RecordTaskData.
 */
package com.calverex.smart.earphone.enhance.manager.bean

enum class AudioFormatEnum(val index: Int) {
    SINGLE_32KBPS(0),
    SINGLE_16KBPS(1),
    DOUBLE_16KBPS(2);
}
