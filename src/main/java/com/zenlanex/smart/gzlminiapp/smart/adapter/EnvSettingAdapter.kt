/*
 * Implements the environment adapter by handing each query to a platform utility. These cover
 * screen-size and split checks, the log level, app version, language debug status, the current
 * user's domain, pad detection, config lookups, locale, time zone and the network region. Two
 * methods open the helpCenter route with a fixed bundle, and log forwards to L according to the
 * type.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IEnvSettingAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.basic.split.LargeScreen
import com.calverex.basic.split.ThingSplitController
import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.user.api.IThingUserAggregationPlugin
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.ThingCommonUtil
import com.calverex.smart.android.network.FenriRaNetWork
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.dynamic.string.api.AbsLanguageDebugStatusService
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.smart.thingtangramapi.TangramApiService
import com.calverex.utilscore.config.ThingAppConfig

class EnvSettingAdapter : IEnvSettingAdapter {

    private fun getCurrentUser(): User? {
        return PluginManager.service(IThingUserAggregationPlugin::class.java)
            ?.userCoreManager?.getUser()
    }

    override fun isDebugMode(context: Context?): Boolean {
        // A null context falls back to the application; the result is whether the screen is large.
        val ctx = context ?: MicroContext.getApplication()
        return LargeScreen.isLargeScreen(ctx)
    }

    override fun isLogEnabled(type: LogType): Boolean {
        // A type is enabled when its value is at or above L's current level; for example, a value
        // of 4 against level 3 is enabled.
        return type.value >= L.getLevel()
    }

    override fun getEnvName(context: Context?): String? {
        return ThingCommonUtil.getAppVersionName(context)
    }

    override fun getThemeColors(context: Context): IntArray {
        return LargeScreen.getScreenSize(context)
    }

    override fun isOverseasEnv(): Boolean {
        val service = MicroServiceManager.b()
            .a<AbsLanguageDebugStatusService>(AbsLanguageDebugStatusService::class.java.name)
        // Returns false when the language debug service is not registered.
        return service?.isDebugEnabled() ?: false
    }

    override fun getAppKey(): String {
        // Returns an empty string when any link of the plugin, user or domain chain is absent.
        return PluginManager.service(IThingUserPlugin::class.java)?.userInstance?.user?.domain?.thingImagesUrl ?: ""
    }

    override fun isTestEnv(): Boolean {
        return ThingPadUtil.isPad()
    }

    override fun clearMiniAppCache(context: Context?, miniAppId: String) {
        // A null context opens nothing. Otherwise the helpCenter route opens with the help_center
        // biz code and the user-check flag.
        context?.let { ctx ->
            val bundle = Bundle().apply {
                putString("bizCode", "help_center")
                putString("check_user", "1")
            }
            GZLWrapper.openRoute(ctx, "helpCenter", bundle)
        }
    }

    override val application: Application
        get() = MicroContext.getApplication()

    override fun getConfigValue(configPath: String, configKey: String): String? {
        val service = MicroContext.d()
            .a<TangramApiService>(TangramApiService::class.java.name)
        // Returns null when the Tangram service is missing, and passes an empty default for the
        // key.
        return service?.path(configPath)?.valueString(configKey, "")
    }

    override fun isDebuggable(): Boolean {
        return ThingAppConfig.isDebug()
    }

    override fun showDeviceDialog(context: Context?, deviceId: String, title: String?) {
        // As in clearMiniAppCache, a null context opens nothing. Otherwise the device id and title
        // travel in the bundle to the helpCenter route.
        context?.let { ctx ->
            val bundle = Bundle().apply {
                putString("hdId", deviceId)
                putString("key", "categorieLast")
                putInt("hdType", 2)
                putString("check_user", "1")
                putString("title", title)
            }
            GZLWrapper.openRoute(ctx, "helpCenter", bundle)
        }
    }

    override fun getEnvUrl(): String? {
        return ThingCommonUtil.getTimeZone()
    }

    override fun isNetworkAvailable(context: Context?): Boolean {
        val ctx = context ?: MicroContext.getApplication()
        // A null context falls back to the application; the answer is whether split screen is
        // supported.
        return ThingSplitController.isSupportSplit(ctx)
    }

    override fun log(type: LogType, tag: String?, msg: String?) {
        // Only I, W and E reach L; any other type is dropped.
        when (type) {
            LogType.I -> L.i(tag, msg)
            LogType.W -> L.w(tag, msg)
            LogType.E -> L.e(tag, msg)
            else -> {}
        }
    }

    override fun getEnvHost(context: Context?): String {
        return ThingCommonUtil.getLang(context)
    }

    override fun getEnvParam(context: Context?, def: String?): String? {
        return ThingCommonUtil.getCountryCode(context, def)
    }

    override fun getEnvTag(): String? {
        var region = FenriRaNetWork.getRegion()
        // TextUtils.isEmpty treats both null and an empty string as empty, so either one falls
        // back to the current user's regionCode. For example, an empty network region with a user
        // whose regionCode is "EU" returns "EU", and with no user it returns null.
        if (TextUtils.isEmpty(region)) {
            region = null
            getCurrentUser()?.domain?.let { current ->
                region = current.regionCode
            }
        }
        return region
    }
}
