package com.calverex.smart.scene.model.log

import java.io.Serializable

/** One scene run in the execution log. */
data class ExecuteLogItem(
    var eventId: String? = null,
    var ruleId: String? = null,
    var ruleName: String? = null,
    var ownerId: String? = null,
    var uid: String? = null,
    var execResult: Int = 0,
    var execResultMsg: String? = null,
    var failureCode: Int = 0,
    var failureCause: String? = null,
    var execTime: Long = 0,
) : Serializable
