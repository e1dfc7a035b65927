/*
 * Static helpers for domain checks: type support and access checks are handed to
 * GZLWrapper.instance, while whitelist matching compares a request value with the host of each
 * whitelist entry.
 */
package com.zenlanex.smart.gzlminiapp.core.api.utils

import android.net.Uri
import android.text.TextUtils
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

object DomainCheckUtils {

    private const val TYPE_WHITELIST = 1
    private const val TYPE_BLACKLIST = 2
    private const val TYPE_UNKNOWN = 3

    private const val DEFAULT_TYPE = 0
    private const val TYPE_ALLOWED = 1
    private const val TYPE_DENIED = 2

    @JvmStatic
    fun isTypeSupported(type: Int?): Boolean {
        return GZLWrapper.instance.isTypeSupported(type)
    }

    /**
     * Always 0.
     */
    @JvmStatic
    val defaultType: Int
        get() = DEFAULT_TYPE

    @JvmStatic
    fun checkDomainAccess(
        miniAppId: String?,
        miniAppVersion: String?,
        domain: String?,
        accessType: Int
    ): Int {
        return GZLWrapper.instance.checkDomainAccess(miniAppId, miniAppVersion, domain, accessType)
    }

    /**
     * A string without a scheme, such as a bare host name, is returned unchanged; a full URL gives
     * only its host part.
     */
    @JvmStatic
    private fun extractHost(url: String): String? {
        val uri = Uri.parse(url)
        return if (uri == null || TextUtils.isEmpty(uri.scheme)) {
            url
        } else uri.host
    }

    /**
     * A null or empty list gives false, and then a null or empty request value gives true.
     * Otherwise serverRequestUrl is compared unchanged with each entry's host, so it must equal
     * that host text exactly.
     */
    @JvmStatic
    fun isDomainInWhiteList(listWhiteApiDomains: List<String>?, serverRequestUrl: String?): Boolean {
        if (listWhiteApiDomains == null || listWhiteApiDomains.isEmpty()) {
            return false
        }
        if (TextUtils.isEmpty(serverRequestUrl)) {
            return true
        }
        for (apiDomain in listWhiteApiDomains) {
            if (TextUtils.equals(extractHost(apiDomain), serverRequestUrl)) {
                return true
            }
        }
        return false
    }
}
