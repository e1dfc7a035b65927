package com.calverex.smart.scene.business.util

import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.theme.api.AbsHomeThemeService

/**
 * Looks up the home theme service; null when no such service is registered, and the scene screens
 * then keep their own colours.
 */
object HomeThemeUtil {

    val instance: HomeThemeUtil
        get() = this

    fun getThemeService(): AbsHomeThemeService? =
        MicroContext.getService(AbsHomeThemeService::class.java.name)

    fun getHomeThemeService(): AbsHomeThemeService? = getThemeService()
}
