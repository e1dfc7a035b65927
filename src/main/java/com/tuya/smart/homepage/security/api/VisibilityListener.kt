/*
 * Callback that receives an integer visibility value when visibility changes.
 */
package com.tuya.smart.homepage.security.api

interface VisibilityListener {
    fun onVisibilityChanged(visibility: Int)
}
