/*
 * Source-retained string annotation limiting annotated values to two BizSource constants.
 */
package com.calverex.smart.ai.assistant.data

import androidx.annotation.StringDef

@StringDef(BizSource.SMART_VIEW_INFO_CHECK, BizSource.ALARM_SETTING)
@Retention(AnnotationRetention.SOURCE)
annotation class CheckBizSource {
    companion object{

    }
}
