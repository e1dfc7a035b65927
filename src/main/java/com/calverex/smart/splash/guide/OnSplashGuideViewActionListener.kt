/*
 * Callback interface with one parameterless method, so implementers receive the event without any
 * data.
 */
package com.calverex.smart.splash.guide

interface OnSplashGuideViewActionListener {
    fun onGuideAction()
}
