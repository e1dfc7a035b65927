/*
 * Pipeline step that forwards a logout event to the registered PID advertisement service, on the
 * IO scheduler.
 */
package com.calverex.smart.advertisement.pid.pipeline

import com.calverex.smart.advertisement.api.pid.service.AbsPidAdvertiseService
import com.calverex.smart.asynclib.schedulers.Scheduler
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.pipelinemanager.core.task.AbsPipelineTask

/**
 * When the user is logged out, the cached advertisement information is cleared
 */
class PidAdvertiseLogoutPipeline : AbsPipelineTask() {
    override fun run() {
        // With no registered service, nothing happens; any clearing is up to the service's
        // onLogout.
        serviceOf<AbsPidAdvertiseService>()?.onLogout()
    }

    override fun runOn(): Scheduler {
        return ThreadEnv.io()
    }
}
