package com.calverex.smart.scene.core

import com.calverex.smart.scene.business.extensions.getGwId
import com.calverex.smart.scene.execute.model.ExecuteScene
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneType

/**
 * The scene as a run sees it: its id and actions, whether it is a new local scene, its gateway
 * and whether its devices are checked first.
 */
fun NormalScene.toExecuteScene(): ExecuteScene =
    ExecuteScene(id ?: "", actions ?: emptyList(), isNewLocalScene, getGwId(), validateDevice)

/** The scene's kind as the statistics name it: "manual" or "automation". */
fun NormalScene.sceneTypeString(): String =
    if (sceneType() == SceneType.SCENE_TYPE_AUTOMATION) "automation" else "manual"
