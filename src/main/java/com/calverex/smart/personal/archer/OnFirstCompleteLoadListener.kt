package com.calverex.smart.personal.archer

/** Told once, when an archer list has shown its cells for the first time. */
interface OnFirstCompleteLoadListener {
    fun onFirstCompleteLoad()
}
