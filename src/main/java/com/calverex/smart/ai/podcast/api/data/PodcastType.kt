/*
 * Podcast categories by integer code, with ALL as code 0.
 */
package com.calverex.smart.ai.podcast.api.data

enum class PodcastType(val value: Int) {
    ALL(0),
    BOOK(1),
    NEWS(2),
    CUSTOM(3)
}
