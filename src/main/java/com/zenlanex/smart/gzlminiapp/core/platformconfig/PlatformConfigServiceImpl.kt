package com.zenlanex.smart.gzlminiapp.core.platformconfig

import com.calverex.smart.api.service.MicroServiceManager
import com.zenlanex.smart.gzlminiapp.open.api.platformconfig.AbsPlatformConfigService
import com.zenlanex.smart.gzlminiapp.open.api.platformconfig.OnPlatformConfigGetListener

/**
 * The container's own handle on the platform config (CodeConfigCheck, GZLIDEV8Environment,
 * MiniAppCloudConfigTask build one with `new`): each call goes to the AbsPlatformConfigService the app
 * registers with MicroServiceManager. With none registered, reads give nothing (the default value for
 * [getConfig]) and a fetch fails at once with `canLaunch = true`, so launching never waits on it.
 */
class PlatformConfigServiceImpl : AbsPlatformConfigService() {

    private fun registered(): AbsPlatformConfigService? {
        val service = MicroServiceManager.getInstance()
            .findServiceByInterface<AbsPlatformConfigService>(AbsPlatformConfigService::class.java.name)
        return if (service === this || service is PlatformConfigServiceImpl) null else service
    }

    override fun getConfigValue(group: String?, key: String?, scene: String?): String? =
        registered()?.getConfigValue(group, key, scene)

    override fun fetchConfig(
        group: String?, key: String?, appCache: Boolean, force: Boolean,
        cacheVersion: String?, callback: OnPlatformConfigGetListener?,
    ): Boolean {
        val service = registered()
        if (service == null) {
            callback?.onFail(true)
            return false
        }
        return service.fetchConfig(group, key, appCache, force, cacheVersion, callback)
    }

    override fun getConfig(group: String?, key: String?, sceneId: String?, defaultValue: String?): String? =
        registered()?.getConfig(group, key, sceneId, defaultValue) ?: defaultValue

    override fun getConfigMap(group: String?, key: String?, cacheVersion: String?): Map<String, Any>? =
        registered()?.getConfigMap(group, key, cacheVersion)

    /**
     * The launch's fetch of the mini app's config (group = mini app id, key = channel id), cached under
     * the app's version; [force] skips the cache. [launchChannel] names where the launch came from and is
     * not part of the config's key.
     */
    fun fetchPlatformConfig(
        miniAppId: String?, channelId: String?, appVersion: String?, force: Boolean,
        launchChannel: String?, listener: OnPlatformConfigGetListener?,
    ): Boolean = fetchConfig(miniAppId, channelId, true, force, appVersion, listener)
}
