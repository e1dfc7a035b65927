package com.calverex.smart.scene.model.device

import java.io.Serializable

/** The ids of a standard (gateway) scene. */
data class StandardSceneInfo(var sid: String, var gid: String, var gwId: String) : Serializable
