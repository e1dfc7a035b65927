/*
 * Theme mode operations that the dark color mode model must offer.
 */
package com.calverex.smart.personal.setting.dark.model

interface IDarkColorModeModel {

    fun enableFollowSystem()

    fun enableDarkMode()

    fun disableFollowSystem():Int

    fun getAppUiMode():Int

    fun enableNormalMode()
}
