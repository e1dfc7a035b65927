/*
 * Serializable scene record that carries only a nullable flag for whether a timer exists.
 */
package com.calverex.smart.home.adv.api.bean

import java.io.Serializable

data class SceneInfo(var hasTimer: Boolean?) : Serializable
