/*
 * Podcast detail record: ids, track name, cover URL, times and two integer state codes.
 */
package com.calverex.smart.ai.podcast.bean

data class PodcastDetailData(
    val podcastId: String,
    val trackName: String,
    val generateTime: Long,
    val duration: Long,
    val albumCoverUrl: String,
    val instanceId: String,
    val state: Int,
    val expireState: Int
)
