/*
 * Pipeline step that forwards a login event to the registered PID advertisement service, run on
 * the IO scheduler.
 */
package com.calverex.smart.advertisement.pid.pipeline

import com.calverex.smart.advertisement.api.pid.service.AbsPidAdvertiseService
import com.calverex.smart.asynclib.schedulers.Scheduler
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.pipelinemanager.core.task.AbsPipelineTask

/**
 * Notifies the PID advertisement service that the user has logged in.
 */
class PidAdvertiseLoginPipeline : AbsPipelineTask() {
    override fun run() {
        // With no registered service, the ?. skips the call and the task does nothing.
        serviceOf<AbsPidAdvertiseService>()?.onLogin()
    }

    override fun runOn(): Scheduler {
        return ThreadEnv.io()
    }
}
