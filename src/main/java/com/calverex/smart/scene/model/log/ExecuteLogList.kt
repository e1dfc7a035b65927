package com.calverex.smart.scene.model.log

import java.io.Serializable

/**
 * One page of the execution log. A plain class with one constructor: fastjson builds a Kotlin class
 * of more constructors (a data class) only through kotlin-reflect, which the app doesn't carry.
 */
class ExecuteLogList : Serializable {
    var datas: List<ExecuteLogItem>? = null
    var totalCount: Int = 0
}
