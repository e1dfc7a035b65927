package com.calverex.smart.ai.podcast.homecard.util

import com.calverex.smart.api.router.UrlRouter

/**
 * Parameters are inserted without URL encoding, so values containing & or = would change the
 * query.
 */
object RouterUtil {

    /**
     *  构建带播客信息的路由URL
     */
    fun buildMiniAppUrl(uniqueCode: String, podcastId: String, instanceId: String): String {
        // The scheme comes from UrlRouter at each call, and the host is always miniApp.
        val scheme = UrlRouter.getScheme() + "://miniApp"
        return "$scheme?uniqueCode=$uniqueCode&podcastId=$podcastId&instanceId=$instanceId"
    }

    /**
     * 构建简单的路由URL（仅 uniqueCode）
     */
    fun buildMiniAppUrlByCode(uniqueCode: String): String {
        val scheme = UrlRouter.getScheme() + "://miniApp"
        return "$scheme?uniqueCode=$uniqueCode"
    }

    /**
     * 构建带类型的路由URL
     */
    fun buildMiniAppUrlWithType(uniqueCode: String, type: Int): String {
        val scheme = UrlRouter.getScheme() + "://miniApp"
        return "$scheme?uniqueCode=$uniqueCode&type=$type"
    }
}
