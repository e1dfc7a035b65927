package com.zenlanex.smart.gzlminiapp.core.resource

import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppLifeCycleListenerService

/**
 * 小程序启动参数
 *
 * @property originalParams 原始启动参数
 * @property miniAppId 小程序ID
 * @property extraId 小程序的额外的ID 例如：当小程序类型为面板时，extraId为设备ID或群组ID
 * @property useMiniAppVersion 指定使用的小程序版本
 * @property devType 小程序类型（业务小程序或行业小程序）
 * @property extraInfo 小程序的额外信息
 * @property entryCode 入口码
 * @property channelId 渠道ID
 * @property ignoreAiPtChannelCache 是否忽略AiPt渠道缓存
 * @property pagePath 小程序页面路径
 * @property experienceCode 体验码
 * @property isForceRequest 指定版本时是否总向云端请求（MiniAppPackageTask）
 * @property packTag 小程序包的标签，与版本一起区分包（MiniAppPackKey）
 * @property lifeCycleListener 只听这个小程序生命周期的监听（MiniAppSpecTask 注册）
 */
data class MiniAppLaunchParams(
    val originalParams: Bundle,
    val miniAppId: String? = null,
    val extraId: String? = null,
    val useMiniAppVersion: String? = null,
    val devType: Int = 0,
    val extraInfo: MiniAppExtraInfo? = null,
    val entryCode: String? = null,
    val channelId: String? = null,
    val ignoreAiPtChannelCache: Boolean = false,
    val pagePath: String? = null,
    val experienceCode: String? = null,
    val productId: String? = null,
    val preLaunchTime: Long = 0L,
    val traceId: String? = null,
    val isForceRequest: Boolean = false,
    val packTag: String? = null,
    val lifeCycleListener: AbsMiniAppLifeCycleListenerService.MiniAppLifeCycleListener? = null
) {
    /** The app version the launch names ("appVersion" in the launch bundle; the platform config is cached under it). */
    val appVersion: String? get() = originalParams.getString("appVersion")

    /** How the mini app is launched ("launchType" in the launch bundle; 3 forces a fresh platform config). */
    val launchType: Int get() = originalParams.getInt("launchType", 0)

    /** Where the launch came from ("launchChannel" in the launch bundle). */
    val launchChannel: String? get() = originalParams.getString("launchChannel")
}
