package com.calverex.smart.efficiency.translation.impl

import com.calverex.smart.efficiency.translation.api.AbsEfficiencyTranslationService
import com.calverex.smart.efficiency.translation.api.bean.TranslateTaskParams
import com.calverex.smart.efficiency.translation.api.listener.ITranslateListener
import com.calverex.smart.efficiency.translation.manager.TranslationManager
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService
class EfficiencyTranslationServiceImpl: AbsEfficiencyTranslationService() {
    /**
     * Resolved on first use; every instance shares the single TranslationManager, so
     * listeners and tasks are common to all callers.
     */
    private val translationManager: TranslationManager by lazy {
         TranslationManager
    }

    override fun completeTranslate(listener: ITranslateListener?) {
        translationManager.addListener(listener)
    }

    /**
     * Delegates to dispose with the context id: the task stops and its record is saved.
     */
    override fun deleteContext(contextId: String, listener: IResultCallback?) {
        translationManager.dispose(contextId, listener)
    }

    override fun startTranslate(params: TranslateTaskParams, listener: IResultCallback?) {
        translationManager.generateTranslateTask(params, listener)
    }

    /**
     * Delegates to startSpeak with the channel number passed through unchanged.
     */
    override fun pauseResumeTranslate(contextId: String, channel: Int, listener: IResultCallback?) {
        translationManager.startSpeak(contextId, channel, listener)
    }

    /**
     * Delegates to stopSpeak for the given context.
     */
    override fun cancelTranslate(contextId: String, listener: IResultCallback?) {
        translationManager.stopSpeak(contextId, listener)
    }

    companion object
}
