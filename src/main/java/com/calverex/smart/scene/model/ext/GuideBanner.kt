package com.calverex.smart.scene.model.ext

import java.io.Serializable

/** One guide banner of the scene home tab: its picture and its text. */
data class GuideBanner(var iconUrl: String? = null, var context: String? = null) : Serializable
