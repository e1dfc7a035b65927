/*
 * Default methods pass environment queries, logging and UI actions through to the env setting
 * adapter in MiniAppConfig.config, which is read again on every call. Most steps first write a
 * WrapperLog label and then wrap the adapter call in try/catch, so a failing adapter yields a
 * fixed fallback instead of an exception. The catch clauses take Exception only, so an Error
 * thrown by the adapter still reaches the caller. The labels written to the log differ from the
 * method names.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import android.app.Application
import android.content.Context
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.WrapperLog
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IEnvSettingAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

 /**
  * Most methods catch any Exception from the adapter, print it and return a fallback: null, "",
  * false or {0, 0}. application and isOverseasEnv are not guarded, so their failures reach the
  * caller.
  */
 interface EnvSettingWrapper : IEnvSettingAdapter {

    override fun getEnvName(context: Context?): String? {
        WrapperLog.log("getAppVersionName")
        // On failure the stack trace is printed and null is returned, so callers get null both as
        // a real answer and after an error.
        return try {
            MiniAppConfig.config.envSettingAdapter.getEnvName(context)
        } catch (e: Exception) {
            e.printStackTrace()
            null

        }
    }

    /**
     * Read through the adapter on each access rather than stored, so two reads can differ if the
     * config is replaced between them.
     */
    override val application: Application
        get() {
            WrapperLog.log("getApplication")
            return MiniAppConfig.config.envSettingAdapter.application
        }

    override fun getConfigValue(configPath: String, configKey: String): String? {
        WrapperLog.log("getConfigCenterJson,configPath=$configPath,configKey=$configKey")
        return try {
            MiniAppConfig.config.envSettingAdapter.getConfigValue(configPath, configKey)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun getEnvParam(context: Context?, propertyName: String?): String? {
        WrapperLog.log("getCountryCode,def=$propertyName")
        return try {
            MiniAppConfig.config.envSettingAdapter.getEnvParam(context, propertyName)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * No log label is written here, and on failure the result is an empty string, not null, even
     * though the declared type allows null.
     */
    override fun getAppKey(): String? {
        return try {
            MiniAppConfig.config.envSettingAdapter.getAppKey()
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * The fallback array has exactly two zero elements, so indexes 0 and 1 exist after a failure;
     * an array from the adapter keeps whatever size the adapter gave it.
     */
    override fun getThemeColors(context: Context): IntArray {
        WrapperLog.log("getLandscapeContainerSize")
        return try {
            MiniAppConfig.config.envSettingAdapter.getThemeColors(context)
        } catch (e: Exception) {
            e.printStackTrace()
            intArrayOf(0, 0)

        }
    }

    /**
     * Returns "" rather than null on failure.
     */
    override fun getEnvHost(applicationContext: Context?): String? {
        WrapperLog.log("getLang")
        return try {
            MiniAppConfig.config.envSettingAdapter.getEnvHost(applicationContext)
        } catch (e: Exception) {
            e.printStackTrace()
            ""

        }
    }

    override fun getEnvTag(): String? {
        WrapperLog.log("getRegionCode")
        return try {
            MiniAppConfig.config.envSettingAdapter.getEnvTag()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun getEnvUrl(): String? {
        WrapperLog.log("getTimeZone")
        return try {
            MiniAppConfig.config.envSettingAdapter.getEnvUrl()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun isDebuggable(): Boolean {
        WrapperLog.log("isAppDebug")
        return try {
            MiniAppConfig.config.envSettingAdapter.isDebuggable()
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }


    /**
     * Exceptions are not caught, unlike isDebuggable.
     */
    override fun isOverseasEnv(): Boolean {
        WrapperLog.log("isDebugOpen")
        return MiniAppConfig.config.envSettingAdapter.isOverseasEnv()
    }

    /**
     * Neither a log label nor a stack trace is written, and any Exception simply yields false.
     */
    override fun isLogEnabled(type: LogType): Boolean {
        return try {
            MiniAppConfig.config.envSettingAdapter.isLogEnabled(type)
        } catch (e: Exception) {
            false
        }
    }

    override fun isTestEnv(): Boolean {
        WrapperLog.log("isPad")
        return try {
            // The inner return leaves the method from inside the try; the value of the try
            // expression is used only on the catch path, where it is false.
            return MiniAppConfig.config.envSettingAdapter.isTestEnv()
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    override fun isNetworkAvailable(context: Context?): Boolean {
        WrapperLog.log("isSupportSplit")
        return try {
            return MiniAppConfig.config.envSettingAdapter.isNetworkAvailable(context)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * The log call writes no WrapperLog label of its own, and a failing adapter only prints the
     * stack trace, so the message is then lost.
     */
    override fun log(type: LogType, tag: String?, msg: String?) {
        try {
            MiniAppConfig.config.envSettingAdapter.log(type, tag, msg)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A failure here only prints the stack trace, so the caller cannot tell whether the cache was
     * cleared.
     */
    override fun clearMiniAppCache(context: Context?, miniAppId: String) {
        WrapperLog.log("openHelpCenter,miniAppId=$miniAppId")
        try {
            MiniAppConfig.config.envSettingAdapter.clearMiniAppCache(context, miniAppId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns nothing and swallows adapter exceptions, so a dialog that fails to show is visible
     * only in the printed trace.
     */
    override fun showDeviceDialog(
        context: Context?,
        deviceId: String,
        title: String?
    ) {
        WrapperLog.log("openPanelHelpCenter,deviceId=$deviceId,title=$title")
        try {
            MiniAppConfig.config.envSettingAdapter.showDeviceDialog(context,deviceId, title)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun isDebugMode(context: Context?): Boolean {
        WrapperLog.log("showAsNormalPad")
        return try {
            return MiniAppConfig.config.envSettingAdapter.isDebugMode(context)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }


}
