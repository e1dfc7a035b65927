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
     * Resolved on first use; every instance shares the single TranslationManager.instance, so
     * listeners and tasks are common to all callers.
     */
    private val translationManager: TranslationManager by lazy {
         TranslationManager.instance
    }

    override fun registerTranslateListener(listener: ITranslateListener?) {
        translationManager.addListener(listener)
    }

    /**
     * Delegates to dispose with the context id, so the manager decides what querying does.
     */
    override fun queryTranslation(contextId: String, listener: IResultCallback?) {
        translationManager.dispose(contextId, listener)
    }

    override fun startTranslation(params: TranslateTaskParams, listener: IResultCallback?) {
        translationManager.createTask(params, listener)
    }

    /**
     * Delegates to startSpeak with the channel number passed through unchanged.
     */
    override fun updateTranslationChannel(contextId: String, channel: Int, listener: IResultCallback?) {
        translationManager.startSpeak(contextId, channel, listener)
    }

    /**
     * Delegates to stopSpeak for the given context.
     */
    override fun cancelTranslation(contextId: String, listener: IResultCallback?) {
        translationManager.stopSpeak(contextId, listener)
    }

    companion object
}
