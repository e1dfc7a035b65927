/*
 * Pipeline task that logs its run and then clears the stored AI switch state through AISwitchRepo.
 */
package com.calverex.smart.ai.aiassistant

import com.calverex.smart.ai.aiassistant.repo.AISwitchRepo
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.pipelinemanager.core.task.AbsPipelineTask

class AIRecommendSwitchEvictPipeline : AbsPipelineTask() {

    override fun run() {
        L.i("AI_LOG","AIRecommendSwitchEvictPipeline run")
        AISwitchRepo.getInstance().resetSwitchStatus()
    }
}
