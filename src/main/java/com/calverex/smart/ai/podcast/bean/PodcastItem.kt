/*
 * Holds one podcast entry's ids, times and cover url, and is Java-serializable.
 */
package com.calverex.smart.ai.podcast.bean

import java.io.Serializable

data class PodcastItem(
    val podcastId: String,
    val trackName: String,
    val generateTime: Long,
    val duration: Long,
    val albumCoverUrl: String,
    val instanceId: String
) : Serializable
