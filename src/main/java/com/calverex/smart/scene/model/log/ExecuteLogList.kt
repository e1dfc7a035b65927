package com.calverex.smart.scene.model.log

import java.io.Serializable

/** One page of the execution log. */
data class ExecuteLogList(
    var datas: List<ExecuteLogItem>? = null,
    var totalCount: Int = 0,
) : Serializable
