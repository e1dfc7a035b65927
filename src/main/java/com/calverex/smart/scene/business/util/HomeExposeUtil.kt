package com.calverex.smart.scene.business.util

import com.calverex.smart.api.MicroContext
import com.calverex.smart.homepage.exposure.api.AbsPageCountService

/**
 * Looks up the home page's exposure counting service; null when no such service is registered.
 */
object HomeExposeUtil {

    val instance: HomeExposeUtil
        get() = this

    fun getPageCountService(): AbsPageCountService? =
        MicroContext.getService(AbsPageCountService::class.java.name)

    fun getService(): AbsPageCountService? = getPageCountService()
}
