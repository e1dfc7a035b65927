/*
 * Pairs an optional list of scene-type check beans with an optional error reason, which defaults
 * to null.
 */
package com.calverex.smart.light.scene.api.bean

import com.calverex.light.android.scene.bean.SceneTypeCheckBean

public data class LightSceneCreatableBean(
    val sceneTypeList: ArrayList<SceneTypeCheckBean>?,
    val errorReason: String? = null
)
