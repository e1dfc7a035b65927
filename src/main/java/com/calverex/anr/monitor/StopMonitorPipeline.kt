/*
 * Stops the ANR sentinel and then AnrMonitorTool once the delay scheduler fires, with a delay of
 * 2000 passed when the task runs.
 */
package com.calverex.anr.monitor

import com.calverex.anr.monitor.sentinel.AnrSentinel
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.pipelinemanager.core.task.AbsPipelineTask

class StopMonitorPipeline : AbsPipelineTask() {

    override fun run() {
        ThreadEnv.delayScheduler().schedule({ stopMonitor() }, 2000)
    }

    companion object {
        /**
         * Held in the companion, so every task instance schedules the same lambda.
         */
        private val stopMonitor = {
            AnrSentinel.getInstance().stop()
            AnrMonitorTool.getInstance().stop()
        }
    }
}
