/*
 * Logs the seven numbered launch steps of a mini app through GZLLog, from the touch that opens it
 * to the first screen render. Each hook logs its own step's description. Only the app-service load
 * hook and the first render hook also call GZLMiniAppTrackUtils, and the other five hooks ignore
 * their app argument.
 */
package com.zenlanex.smart.gzlminiapp.core.track

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp

object StartStepTrack {

    fun logStep(step: SuccessStep) {
        GZLLog.info("launch step", step.desc + ",")
    }

    fun onTouchOpen(app: MiniApp?) {
        logStep(SuccessStep.TOUCH_OPEN)
    }

    fun onFrameworkReady(app: MiniApp?) {
        logStep(SuccessStep.FRAMEWORK_SUCCESS)
    }

    fun onPreloadReady(app: MiniApp?) {
        logStep(SuccessStep.MINIAPP_PRE_LOAD_SUCCESS)
    }

    fun onI18nReady(app: MiniApp?) {
        logStep(SuccessStep.I18N_SUCCESS)
    }

    fun onPackageReady(app: MiniApp?) {
        logStep(SuccessStep.MINIAPP_PACKAGE_SUCCESS)
    }

    fun onAppServiceLoaded(app: MiniApp?) {
        logStep(SuccessStep.MINIAPP_APP_SERVICE_JS_LOAD_SUCCESS)
        // A null app passes a null id on.
        GZLMiniAppTrackUtils.recordJsReady(app?.miniAppId)
    }

    fun onFirstScreenRendered(app: MiniApp?) {
        logStep(SuccessStep.FIRST_SCREEN_RENDER)
        GZLMiniAppTrackUtils.reportStartTotal(app)
    }

    /**
     * The leading number in each description gives the step's place in the launch sequence.
     */
    enum class SuccessStep(val desc: String) {
        TOUCH_OPEN("1--StartStepTrack-open miniapp"),
        FRAMEWORK_SUCCESS("2--StartStepTrack-JSSDK Ready"),
        MINIAPP_PRE_LOAD_SUCCESS("3--StartStepTrack-Miniapp preload success"),
        I18N_SUCCESS("4--StartStepTrack-i18N download success"),
        MINIAPP_PACKAGE_SUCCESS("5--StartStepTrack-Miniapp package ready"),
        MINIAPP_APP_SERVICE_JS_LOAD_SUCCESS("6--StartStepTrack-Miniapp package app-service.js load success"),
        FIRST_SCREEN_RENDER("7--StartStepTrack-First screen rendering completed")
    }
}
