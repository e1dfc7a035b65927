/*
 * Declares the operations for loading, applying and saving the dark mode setting, and getters for
 * its two integer modes.
 */
package com.tuya.com.personal_setting.model

public interface IDarkColorModeModel {
    fun applySetting();


    fun loadSetting();

    fun saveSetting();

    fun getDarkMode(): Int

    fun getSwitchMode(): Int

}
