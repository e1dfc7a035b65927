package com.calverex.smart.scene.construct.detail

/**
 * Queued by [SceneDetailBindingCollector] while the activity asks for a refresh: clears the
 * request and loads the scene again.
 */
internal class SceneDetailActivityCallback(private val activity: SceneDetailActivity) : Runnable {
    override fun run() {
        if (activity.isFinishing || !activity.needsSceneRefresh) return
        activity.needsSceneRefresh = false
        activity.viewModel.loadSceneDetail(activity.editSceneId)
    }
}
