/*
 * Open, mutable base record holding a float value, a DataBean list, times, dpCode and devId.
 */
package com.calverex.smart.health.connect.api.bean

import androidx.annotation.Keep

@Keep
open class RecordData {

    var data: Float = 0f

    /**
     * The declared type is a read-only List, so adding entries means assigning a new list.
     */
    var dataList: List<DataBean> = mutableListOf()

    var startTime: Long = 0L
    var endTime: Long = 0L

    var time: Long = 0L
    var dpCode: String? = null

    var devId: String? = null

}
