package com.calverex.smart.scene.model.ext

import java.io.Serializable

/** Public link to a product's page. */
data class PublicProductUrl(var url: String? = null) : Serializable
