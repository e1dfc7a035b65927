/*
 * Declares optional page-change hooks with empty default bodies, so implementers override only the
 * events they need.
 */
package com.calverex.smart.dpcore.datasource.source

interface OnViewPage2ChangeCallback {
    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    fun onPageSelected(position: Int) {}

    fun onPageScrollStateChanged(state: Int) {}
}
