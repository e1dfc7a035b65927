/*
 * Pairs an audio id with its url as a plain value.
 */
package com.calverex.smart.ai.podcast.bean

data class ResourceItem(val audioId: String, val url: String)
