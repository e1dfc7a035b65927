/*
 * Ensures the container's shared i18n resources are loaded before the task completes. If
 * GZLContainerI18n already reports loaded, the task completes at once with Unit. Otherwise it
 * starts a load and finishes from the listener. Success completes the task and failure ends it
 * with a TaskException.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.arch.task.TaskException
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLContainerI18n
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener

/**
 * 小程序容器国际化资源任务
 * <p>
 * 已有资源时直接完成，否则拉取资源，拉取失败则任务失败
 */
class MiniAppContainerI18nTask(container: TaskContainer): Task<Unit>(container) {
    override fun run() {
        val i18n = GZLContainerI18n
        if (i18n.isLoaded()) {
            notifyComplete(Unit)
        } else {
            // The response arguments are ignored; only which callback fires decides the outcome.
            i18n.load(object : OnResponseListener<String> {
                override fun onFailure(bizResponse: BusinessResponseWrapper?, bizResult: String?, apiName: String?) {
                    notifyError(TaskException("Failed to load miniapp container i18n"))
                }
                override fun onSuccess(bizResponse: BusinessResponseWrapper?, bizResult: String?, apiName: String?) {
                    notifyComplete(Unit)
                }
            })
        }
    }
}
