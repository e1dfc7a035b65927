/*
 * Unwraps diff wrappers into their plain SceneAction payloads, keeping order.
 */
@file:JvmName("SceneActionAdapterKt")

package com.calverex.smart.scene.construct.detail

import com.calverex.smart.scene.model.action.SceneAction

fun List<DiffSceneAction>.toSceneActions(): List<SceneAction> {
    return map { it.actionData }
}
