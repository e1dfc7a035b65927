package com.calverex.smart.space.container.common

/**
 * The size a space card's rows are drawn at: LARGE on the space page and the home page's large
 * card, SMALL where the rows are drawn narrower.
 */
enum class SpaceCardStyle {
    LARGE,
    SMALL
}
