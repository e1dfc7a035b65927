/*
 * Card size; BannerViewHolder rounds LARGE covers 12dp, MEDIUM 6dp.
 */
package com.calverex.smart.ai.podcast.homecard.ui.adapter

enum class CardType {
    LARGE, MEDIUM
}
