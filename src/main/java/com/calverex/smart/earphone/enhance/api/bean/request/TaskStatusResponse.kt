/*
 * Holds six mutable lists of strings split by outcome for the base, summary and translate results;
 * clear empties them all in place, so one instance can be reused.
 */
package com.calverex.smart.earphone.enhance.api.bean.request

import androidx.annotation.Keep

@Keep
class TaskStatusResponse {
    var success = mutableListOf<String>()
    var fail = mutableListOf<String>()
    var summarySuccess = mutableListOf<String>()
    var summaryFail = mutableListOf<String>()
    var translateSuccess = mutableListOf<String>()
    var translateFail = mutableListOf<String>()

    /**
     * Empties the existing lists rather than replacing them, so any caller holding a list
     * reference also sees it emptied.
     */
    fun clear() {
        success.clear()
        fail.clear()
        summarySuccess.clear()
        summaryFail.clear()
        translateSuccess.clear()
        translateFail.clear()
    }

    override fun toString(): String {
        return "TaskStatusResponse(success=$success, fail=$fail, summarySuccess=$summarySuccess, summaryFail=$summaryFail, translateSuccess=$translateSuccess, translateFail=$translateFail)"
    }
}
