/*
 * A Serializable template card: type, title, description and an image Int.
 */
package com.calverex.smart.ai.podcast.bean

import java.io.Serializable

data class EmptyTemplateItem(
    val type: EmptyTemplateType,
    val title: String,
    val description: String,
    val imageRes: Int
) : Serializable
