/*
 * Builds the AIHelp web chat URL with user, language and push-token query parameters. On first
 * access its initializers copy the region web domain, app id and entrance id from
 * AIHelpConfigManager and read the saved language, so the URL base stays fixed for the process.
 * init starts an IO coroutine that asks the FCM push service for a token and stores it. URLs built
 * before that token arrives carry whatever cachedPushToken holds at that moment.
 */
package com.calverex.smart.personal.customer.service.common

import android.net.Uri
import android.os.Build
import com.calverex.smart.android.base.mmkv.util.GlobalMMKVManager
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.push.api.FcmPushService
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 静态变量
 */
object Constants {
    private var cachedPushToken:String?=null
    val appKey = AIHelpConfigManager.getAppKey()
    private lateinit var host: String
    lateinit var apiDomain: String
        private set
    lateinit var appId: String
        private set
    private lateinit var language: String
    private lateinit var entranceId: String
    private lateinit var webChatUrl: String
    init {
        host = AIHelpConfigManager.regionWebDomain
        apiDomain = AIHelpConfigManager.getRegionDomain()
        appId = AIHelpConfigManager.getAppId()
        language =getLanguage3()
        entranceId = AIHelpConfigManager.getEntranceId()
        webChatUrl = "https://$host/webchatv5/#/$appId"
    }

    private fun observePushToken() {
        val fcmPushService = serviceOf(FcmPushService::class)
        fcmPushService?.fetchToken {
            cachePushToken(it)
        }
    }

    private fun cachePushToken(token:String?){
        if(token!=null){
            cachedPushToken=token
            StringBuilder().append("getCachedPushToken: ").append(cachedPushToken)
        }else{
            cachedPushToken="PUSH_TOKEN_PLACEHOLDER"
        }
    }
    /**
     * 构建推送参数
     * @param userId 用户ID
     * @param userName 用户名
     * @return 返回参数字符串（不包含?号）
     */
    fun buildPushParams(userId: String, userName: String): String {
        // Only userId and userName go through Uri.encode, so a user id a b is sent as a%20b, while
        // language and entranceId are appended as stored; the token is null until observePushToken
        // has stored one, and StringBuilder then appends the text null.
        val params = StringBuilder()
        StringBuilder().append("buildPushParams: ").append("language=").append(language).append(", entranceId=").append(entranceId).append(", userId=").append(userId).append(", userName=").append(userName).append(", pushToken=")
            .append(cachedPushToken).append(", pushPlatform=Firebase")
        params.append("language=").append(language)
        params.append("&entranceId=").append(entranceId)
        params.append("&userId=").append(Uri.encode(userId))
        params.append("&userName=").append(Uri.encode(userName))
        params.append("&pushToken=").append(cachedPushToken)
        params.append("&pushPlatform=Firebase")
        StringBuilder().append("buildPushParams: ").append(params)
        return params.toString()
    }

    /**
     * 構建完整的 URL
     * @return 返回完整的 URL 字符串
     */
    fun buildPushUrl(userId: String, userName: String): String {
        val params = buildPushParams(userId, userName)
        // The query follows the # fragment that holds appId, so these parameters end up inside the
        // URL fragment rather than the server query.
        val pushUrl= "$webChatUrl?$params"
        StringBuilder().append("buildPushUrl: ").append(pushUrl)
        return pushUrl
    }

    fun getLanguage3(): String {
        val saveLanguagePathCN =
            GlobalMMKVManager.getMMKVManager().getString("saved_language_locale", "")
        // A saved locale is split on &&, and with at least two parts the second is returned, for
        // example x&&y yields y; otherwise the system language is used when auto mode is on, which
        // is the default, and en when it is off.
        if (!saveLanguagePathCN.isNullOrEmpty()) {
            val split = saveLanguagePathCN.split("&&")
            if (split.size >= 2) {
                return split[1]
            }
        }
        return if (GlobalMMKVManager.getMMKVManager()
                .getBoolean("saved_language_is_auto", true)
        ) {
            getSystemLanguage()
        } else {
            "en"
        }
    }

    fun getSystemLanguage(): String {
        val language: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Locale.getDefault().language
        } else {
            Locale.getDefault().language
        }
        return language
    }

    fun init() {
        CoroutineScope(Dispatchers.IO).launch {
            observePushToken()
        }
    }
}
