/*
 * Pipeline runnable, scheduled on the IO scheduler, whose run writes one debug entry under its own
 * tag.
 */
package com.calverex.smart.advertisement.pid.pipeline

import com.calverex.smart.advertisement.util.AdLogUtils
import com.calverex.smart.api.start.AbstractPipeLineRunnable
import com.calverex.smart.asynclib.schedulers.Scheduler
import com.calverex.smart.asynclib.schedulers.ThreadEnv

/**
 * Pipeline task that only logs that it was run.
 */
class PidAdvertisePipeline : AbstractPipeLineRunnable() {
    /**
     * Log tag used by run, held per instance rather than as a file-level constant.
     */
    private val tag = "PidAdvertisePipeline"
    override fun run() {
        AdLogUtils.debug(tag, "run() called")
    }

    override fun runOn(): Scheduler {
        return ThreadEnv.io()
    }
}
