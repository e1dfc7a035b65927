package com.calverex.smart.activator.home.entrance.bean

/** The auto scan page's sticky bar (missing in the first commit): shown in full or folded up. */
enum class StickyBarState {
    Expanded,
    Collapsed
}
