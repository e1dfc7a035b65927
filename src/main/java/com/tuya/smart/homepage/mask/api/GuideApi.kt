/*
 * A guide handle with a single call that displays it.
 */
package com.tuya.smart.homepage.mask.api

interface GuideApi {
    fun show()
}
