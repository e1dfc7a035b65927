package com.calverex.smart.home.theme

import com.calverex.smart.api.start.AbstractPipeLineRunnable
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.home.theme.api.AbsHomeThemeService

/**
 * The application start's home theme step (thing_pipelines.properties; ThemeSyncPipeLine follows
 * it): the home theme service reads the pack's skin before the home page is built.
 */
class HomeThemePipeline : AbstractPipeLineRunnable() {
    override fun run() {
        serviceOf<AbsHomeThemeService>()?.pipelineCreated(true)
    }
}
