package com.calverex.smart.scene.model.device

import java.io.Serializable

/** The ids of a standard (gateway) scene. */
data class StandardSceneInfo(var sid: String, var gid: String, var gwId: String) : Serializable {

    /** The ids in a scene action's order: sid, gid, gwId. */
    constructor(info: Array<String?>?) : this(info?.getOrNull(0).orEmpty(), info?.getOrNull(1).orEmpty(), info?.getOrNull(2).orEmpty())
}
