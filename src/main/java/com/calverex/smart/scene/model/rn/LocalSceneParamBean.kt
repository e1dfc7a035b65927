package com.calverex.smart.scene.model.rn

import com.calverex.smart.scene.model.constant.PanelType
import java.io.Serializable

/**
 * The local (panel-bound) scene that React Native hands to the scene editor: the panel device's id
 * and whether the panel binds all of its devices.
 */
data class LocalSceneParamBean(
    val devId: String,
    val panelType: PanelType,
) : Serializable
