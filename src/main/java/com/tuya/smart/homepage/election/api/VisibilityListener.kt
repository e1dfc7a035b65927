/*
 * Callback that receives an integer visibility value whenever a change is reported.
 */
package com.tuya.smart.homepage.election.api

interface VisibilityListener {
    fun onVisibilityChanged(visibility: Int)
}
