package com.calverex.smart.scene.model.ext

import java.io.Serializable

/** Link to a product's purchase page. */
data class ProductUrl(var url: String? = null) : Serializable
