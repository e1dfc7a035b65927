/*
 * Holds one process-wide safe area height, 0 until set, read by the home-tab layout and intent
 * code.
 */
package com.calverex.smart.hometab

object SystemSafeArea {

    private var safeArea: Int = 0

    fun getSafeArea(): Int {
        return safeArea
    }

    fun setSafeArea(safeArea: Int) {
        this.safeArea = safeArea
    }
}
