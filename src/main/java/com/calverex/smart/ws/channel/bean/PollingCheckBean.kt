package com.calverex.smart.ws.channel.bean

import com.calverex.smart.ws.channel.listener.IPollingCheckTask

/** A retryable task of PollingCheckTool: its parameters, its work and its current retry delay. */
class PollingCheckBean(val params: Map<String, Any>?, val task: IPollingCheckTask) {
    var delay: Long = 0
}
