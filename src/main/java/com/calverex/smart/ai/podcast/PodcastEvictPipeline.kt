/*
 * A pipeline task that, when run, looks up PlaybackBizService and asks it to show its mini player
 * with the application context.
 */
package com.calverex.smart.ai.podcast

import com.calverex.smart.ai.podcast.api.service.PlaybackBizService
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.pipelinemanager.core.task.AbsPipelineTask

class PodcastEvictPipeline : AbsPipelineTask() {

    override fun run() {
        L.i("AI_PODCAST", "PodcastEvictPipeline run")

        // 获取 PlaybackBizService 服务并传入 Application
        val podcastService = serviceOf(PlaybackBizService::class)
        // When serviceOf returns null the call is skipped and the task only logs.
        podcastService?.showMiniPlayer(MicroContext.getApplication())
    }

}
