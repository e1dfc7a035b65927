/*
 * Holds one podcast entry as six nullable strings that fastjson fills from the same-named JSON
 * keys through the annotated constructor; each field defaults to null, so a missing key leaves it
 * null.
 */
package com.calverex.smart.ai.podcast.homecard.data

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONCreator
import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

@Keep
data class AIPodcastData @JSONCreator constructor(

    @JSONField(name = "podcastId")
    var podcastId: String? = null,

    @JSONField(name = "trackName")
    var trackName: String? = null,

    @JSONField(name = "generateTime")
    var generateTime: String? = null,

    @JSONField(name = "duration")
    var duration: String? = null,

    @JSONField(name = "albumCoverUrl")
    var albumCoverUrl: String? = null,

    @JSONField(name = "instanceId")
    var instanceId: String? = null,

    ) : Serializable
