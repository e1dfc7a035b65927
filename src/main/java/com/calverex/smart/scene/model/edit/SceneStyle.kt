package com.calverex.smart.scene.model.edit

import java.io.Serializable

/** Cover colours and icons offered for a scene. */
data class SceneStyle(
    var coverColors: List<String>? = null,
    var coverIconList: List<String>? = null,
) : Serializable
