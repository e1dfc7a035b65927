package com.calverex.smart.scene.core

import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.model.constant.ACTION_TYPE_DEVICE
import com.calverex.smart.scene.model.constant.CONDITION_TYPE_DEVICE
import com.calverex.smart.scene.model.NormalScene

/**
 * The statistics fields of a scene card's events, in the keys the scene's other events send:
 * the scene's kind, its id and the current home.
 */
fun NormalScene.toAnalysisMap(): MutableMap<String, Any?> = mutableMapOf(
    "sceneType" to sceneTypeString(),
    "sceneId" to id,
    "homeId" to RelationUtil.getCurrentHomeId().toString(),
)

/** A scene's switch or edit event: [toAnalysisMap]. */
fun NormalScene.toSceneEventParams(): MutableMap<String, Any?> = toAnalysisMap()

/** A card's click or exposure event: [toAnalysisMap] and the card's place in its list. */
fun NormalScene.toAnalysisParams(position: Int): MutableMap<String, Any?> =
    toAnalysisMap().apply { this["position"] = position.toString() }

/** The name the automation list calls [toAnalysisParams] by. */
fun NormalScene.toPositionEventParams(position: Int): MutableMap<String, Any?> = toAnalysisParams(position)

/** The forms the list screens call [toAnalysisParams] by. */
fun sceneAnalysisParams(scene: NormalScene, position: Int): MutableMap<String, Any?> =
    scene.toAnalysisParams(position)

fun resolveActivity(scene: NormalScene, position: Int): MutableMap<String, Any?> =
    scene.toAnalysisParams(position)

/** The scene's kind as the statistics events send it. */
fun analysisSceneType(scene: NormalScene): String = scene.sceneTypeString()

/**
 * The devices of the scene's device actions and of its device conditions, each as distinct ids
 * joined by commas (empty when there is none): (action thing ids, condition thing ids).
 */
val NormalScene.thingIdsOf: Pair<String, String>
    get() = Pair(
        actions.orEmpty().filter { it.actionExecutor == ACTION_TYPE_DEVICE }
            .mapNotNull { it.entityId }.distinct().joinToString(","),
        conditions.orEmpty().filter { it.entityType == CONDITION_TYPE_DEVICE }
            .mapNotNull { it.entityId }.distinct().joinToString(","),
    )

/** The scene's kind as the statistics events send it: [sceneTypeString]. */
val NormalScene.sceneTypeOf: String
    get() = sceneTypeString()
