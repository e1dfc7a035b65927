package com.calverex.smart

import com.calverex.smart.home.adv.api.event.HomeRecyclerViewScrollEvent
import com.calverex.smart.sdk.ThingSdk

/**
 * Hands a scroll of the home's card editor on to the home's card list behind it, which scrolls by
 * the same distance (HomeRecyclerViewScrollEvent on the app's event bus).
 */
fun dispatchScroll(dx: Int, dy: Int) {
    ThingSdk.getEventBus().post(HomeRecyclerViewScrollEvent(dx, dy))
}

/** [dispatchScroll] for the mixed home's card page. */
fun dispatchScrollEvent(dx: Int, dy: Int) = dispatchScroll(dx, dy)
