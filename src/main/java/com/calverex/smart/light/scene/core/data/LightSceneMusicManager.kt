package com.calverex.smart.light.scene.core.data

import com.alibaba.fastjson.JSON
import com.calverex.light.android.scene.bean.ThingLightSceneActionBean
import com.calverex.smart.light.scene.api.callback.ILightMusicCallback
import com.calverex.smart.light.scene.core.execute.LightSceneExecuteUtil
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The light home's music mode: a music scene's actions put each of its lights in the scene's state
 * (its data points), and the views that follow the mode (ILightMusicCallback) show while it is on
 * and hide when it stops. A view added while the mode is on shows at once.
 */
object LightSceneMusicManager {

    private val callbacks = CopyOnWriteArraySet<ILightMusicCallback>()

    @Volatile
    var isPlaying = false
        private set

    fun startMusic(actions: List<ThingLightSceneActionBean>?) {
        actions.orEmpty().forEach { action ->
            val devId = action.entityId
            val dps = action.executorProperty
            if (devId != null && !dps.isNullOrEmpty()) {
                LightSceneExecuteUtil.publishDps(devId, JSON.toJSONString(dps), null)
            }
        }
        isPlaying = true
        callbacks.forEach { it.show() }
    }

    fun stopMusic() {
        isPlaying = false
        callbacks.forEach { it.hide() }
    }

    fun addMusicCallback(callback: ILightMusicCallback?) {
        if (callback != null && callbacks.add(callback) && isPlaying) {
            callback.show()
        }
    }

    fun addCallback(callback: ILightMusicCallback?) = addMusicCallback(callback)

    fun removeMusicCallback(callback: ILightMusicCallback?) {
        callbacks.remove(callback)
    }

    /** Drops the views kept so far: the one touched adds itself again as the one that follows the mode. */
    fun reset() {
        callbacks.clear()
    }
}
