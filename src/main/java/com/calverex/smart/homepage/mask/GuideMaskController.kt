package com.calverex.smart.homepage.mask

/**
 * Adds guide masks by priority and starts showing them.
 */
interface GuideMaskController {
    fun addMask(priority: Priority, maskView: GuideView): GuideMaskController

    fun start()
}
