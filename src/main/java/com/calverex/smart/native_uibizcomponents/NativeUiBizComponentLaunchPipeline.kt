/*
 * Runs as a pipeline task in the main process only. It loads the facade UI config and then the UI
 * config, and finally installs a dimension converter into ThingDimenUtils that resolves values
 * through UIBizComponentUtils.getDimenValue.
 */
package com.calverex.smart.native_uibizcomponents

import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.logger.LogUtil
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.loader.UiConfigLoader
import com.calverex.smart.pipelinemanager.core.task.AbsPipelineTask
import com.calverex.smart.uibizcomponents.FacadeUiConfigLoader
import com.calverex.smart.uibizcomponents.utils.UIBizComponentUtils
import com.calverex.smart.utils.ThingDimenUtils

class NativeUiBizComponentLaunchPipeline : AbsPipelineTask() {

    companion object {
        const val TAG: String = "NativeUiBizComponentLaunchPipeline"
    }

    /**
     * Passed as the ThingDimenUtils converter; it maps a dimension string to its float value.
     */
    private fun dimenOf(num: String): Float {
        return UIBizComponentUtils.getDimenValue(num)
    }

    override fun run() {
        // Other processes return here, so neither loader runs and no converter is installed.
        if (!LauncherApplicationAgent.getInstance().isMainProcess()) {
            LogUtil.info(TAG, "pipeline start running on none main process")
            return
        }
        LogUtil.info(TAG, "NativeUiBizComponentLaunchPipeline running...")
        try {
            FacadeUiConfigLoader.loadConfig(MicroContext.getApplication())
        } catch (e: Exception) {
            LogUtil.error(TAG, """${e.message} |
 ${e.cause}""")
        }
        UiConfigLoader.loadConfig(MicroContext.getApplication())

        ThingDimenUtils.setDimenConverter { dimenOf(it) }
    }
}
