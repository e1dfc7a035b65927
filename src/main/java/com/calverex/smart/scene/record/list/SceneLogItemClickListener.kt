package com.calverex.smart.scene.record.list

/** Taps on a scene log row: its scene's name (the scene id) or the row itself (the run's event id). */
interface SceneLogItemClickListener {
    fun onSceneClick(id: String?)

    fun onDetailClick(id: String?)
}
