/*
 * Marker interface with no members, implemented by both podcast repositories.
 */
package com.calverex.smart.ai.podcast.homecard.repo

interface IPodcastRecommendRepo {
}
