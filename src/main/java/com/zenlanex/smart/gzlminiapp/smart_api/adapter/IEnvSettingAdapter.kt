/*
 * Gives the mini app layer its host environment: the Application, server host and URL, environment
 * names and flags, theme colors, app key, config values and logging gated by LogType. It also
 * offers a few actions, such as showing a device dialog and clearing one mini app's cache.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

import android.app.Application
import android.content.Context

/**
 *
 * 环境相关的适配逻辑
 *
 */
interface IEnvSettingAdapter {

    val application: Application

    /**
     * 获取网络请求的服务器地址环境
     */
    fun getEnvHost(ctx: Context?): String?

    /**
     * 获取API根地址
     */
    fun getEnvUrl(): String?

    /**
     * 获取App的log环境、网络server环境标识
     */
    fun getEnvName(ctx: Context?): String?

    /**
     * 获取关于API调用的TAG
     */
    fun getEnvTag(): String?

    /**
     * 获取App的业务环境、debug/边缘 测试环境，发布环境
     */
    fun getEnvParam(ctx: Context?, def: String?): String?

    fun showDeviceDialog(context: Context?, deviceId: String, title: String?)

    /**
     * Unlike most getters here, needs a non-null Context and returns a non-null array.
     */
    fun getThemeColors(ctx: Context ): IntArray

    fun isOverseasEnv(): Boolean

    fun isTestEnv():Boolean

    /**
     * 获取所有的debug 日志开关状态
     */
    fun isDebugMode(ctx: Context?): Boolean

    fun getAppKey(): String?

    fun isLogEnabled(type:LogType): Boolean

    /**
     * Pairs with isLogEnabled, which takes the same LogType.
     */
    fun log(type:LogType, tag:String?, msg:String?)

    fun isNetworkAvailable(ctx: Context?): Boolean

    fun clearMiniAppCache(ctx: Context?, miniAppId:String)

    /**
     * 判断小程序运行环境
     */
    fun isDebuggable(): Boolean

    fun getConfigValue(configPath: String, configKey: String): String?

}
