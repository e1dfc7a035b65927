package com.calverex.smart.ai.podcast

import com.calverex.smart.ai.podcast.business.PodcastBusiness

/**
 * Podcast Business Factory
 *
 * Creates a new [PodcastBusiness] instance.
 */
object PodcastBusinessFactory : () -> PodcastBusiness {
    /**
     * Each call builds a fresh instance; nothing is shared or cached.
     */
    override fun invoke(): PodcastBusiness = PodcastBusiness()
}
