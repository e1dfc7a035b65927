/*
 * Card style reporting a fixed priority: 3 for AIPodcastRecommendCard, 2 for
 * AIPodcastRecommendMCard.
 */
package com.calverex.smart.ai.podcast.homecard.server.l

import com.calverex.smart.home.adv.api.base.BaseCardStyle

class AiPodcastCardStyle(type: Int, style: Int, private val priority: Int) : BaseCardStyle(type, style) {
    override fun priority(): Int {
        return priority
    }
}
