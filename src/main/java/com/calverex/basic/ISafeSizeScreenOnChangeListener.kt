package com.calverex.basic

/** Told by [com.calverex.basic.split.LargeScreen] when the screen's size changes. */
interface ISafeSizeScreenOnChangeListener {
    /** [size] is the new screen size (width, height in px), [size2] the one before it. */
    fun onSafeSizeScreenChange(size: IntArray, size2: IntArray)
}
