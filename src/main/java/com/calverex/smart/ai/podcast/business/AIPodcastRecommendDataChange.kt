/*
 * Holds one parsed 8259 push: operation kind, podcast id and type string.
 */
package com.calverex.smart.ai.podcast.business

import androidx.annotation.Keep

@Keep
data class AIPodcastRecommendDataChange (
    val protocolType: ProtocolTypeEnum,
    val podcastId: String,
    val type: String,
)
