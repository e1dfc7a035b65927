/*
 * Hands the JS service environment from its input on as its output.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.webview.service.GZLServiceEnvironment
import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object

class InitializeJsEnvTask(container: TaskContainer) :
    Task<GZLServiceEnvironment<V8, V8Object>>(container) {
    val jsEnvironment: Task.Input<GZLServiceEnvironment<V8, V8Object>> by newInputDelegate()

    override fun run() {
        val environment = jsEnvironment.requireValue()
        // Completion is posted to the service thread, so dependent tasks start only after that
        // thread has run this block.
        environment.runOnServiceThread {
            notifyComplete(environment)
        }
    }
}
