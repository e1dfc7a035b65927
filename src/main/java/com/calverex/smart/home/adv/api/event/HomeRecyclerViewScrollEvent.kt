package com.calverex.smart.home.adv.api.event

/** Asks the home's card list to scroll by dx, dy pixels. */
class HomeRecyclerViewScrollEvent(val dx: Int, val dy: Int)
