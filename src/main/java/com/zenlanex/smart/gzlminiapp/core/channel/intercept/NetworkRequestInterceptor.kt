package com.zenlanex.smart.gzlminiapp.core.channel.intercept

import android.net.Uri
import com.zenlanex.smart.gzlminiapp.core.api.utils.DomainCheckUtils
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppInvokeContext
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.zenlanex.smart.gzlminiapp.core.experience.GZLExperienceManager
import com.zenlanex.smart.gzlminiapp.core.utils.getApiWhiteList
import com.zenlanex.smart.gzlminiapp.core.utils.getDownloadDomainWhiteList
import com.zenlanex.smart.gzlminiapp.core.utils.getRequestDomainWhiteList
import com.zenlanex.smart.gzlminiapp.core.utils.getUploadDomainWhiteList
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.calverex.android.universal.apimanager.intercept.Deferred
import com.calverex.android.universal.apimanager.intercept.InvokeChain
import com.calverex.android.universal.apimanager.intercept.InvokeParams
import com.calverex.android.universal.apimanager.intercept.InvokeResult
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError

/**
 * Network request security check interceptor
 * Performs whitelist checks for all network requests initiated by the mini-app,
 * including HTTP requests, file upload/download, API requests, Highway network requests, etc.
 */
class NetworkRequestInterceptor : BaseMiniAppInterceptor(false), Loggable by Tag("NetworkRequestInterceptor") {

    override fun intercept(
        context: MiniAppInvokeContext,
        chain: InvokeChain<MiniAppInvokeContext, Any>
    ): Deferred<InvokeResult<Any>> {
        // The key has the "Module.method" form so one string comparison can match the constants in
        // the companion object; a change to either side of the dot stops interception for that
        // call.
        val invokeTargetName = "${context.module}.${context.method}"

        // Check if the module+method combination needs to be handled
        if (invokeTargetName != METHOD_HTTP &&
            invokeTargetName != METHOD_UPLOAD &&
            invokeTargetName != METHOD_DOWNLOAD &&
            invokeTargetName != METHOD_API &&
            invokeTargetName != METHOD_HIGH_WAY
        ) {
            return chain.proceed(context)  // Other modules do not require interception
        }

        // --- Start experience data collection ---
        // Extract URL from the request and report it to ExperienceManager.
        val url = context.params?.let { extractUrl(it) }
        // URLs are recorded before the debug and skip checks, so requests that bypass the
        // whitelist are still reported. Only string "url" params are recorded; ATOP and Highway
        // calls usually carry "api" instead, so nothing is recorded for them.
        if (url != null) {
            GZLExperienceManager.getOrCreate(
                context.miniAppId,
                context.miniAppInfo.versionCode,
                context.miniAppInfo.channelId
            ).addRequestUrl(url)
        }
        // --- End experience data collection ---

        // No checks in debug mode or when the mini-app skips the network safe check
        if (GZLDebugUtil.isDebugEnabled(context.miniAppId) || context.miniAppInfo.isSkipNetworkSafeCheck) {
            return chain.proceed(context)
        }

        // The branch labels repeat the companion constants as literals; if a constant changes
        // without its label, the call passes the first filter but reaches the else branch and
        // proceeds unchecked.
        return when (invokeTargetName) {
            "TUNINetworkManager.request" -> {
                // HTTP request check: extract URL -> parse domain -> check whitelist
                val domain = context.params?.let { extractDomain(it) }
                // A missing or non-string "url", or one without a host, gives a null domain, which
                // is passed to the whitelist check as it is.
                checkDomainWhiteAndBlackList(
                    context,
                    chain,
                    invokeTargetName,
                    domain,
                    resolveRequestDomainWhiteList(context)
                )
            }

            "TUNIUploadFileManager.uploadFile" -> {
                // File upload check: extract URL -> parse domain -> check whitelist
                val domain = context.params?.let { extractDomain(it) }
                checkDomainWhiteAndBlackList(
                    context,
                    chain,
                    invokeTargetName,
                    domain,
                    resolveUploadDomainWhiteList(context)
                )
            }

            "TUNIDownloadFileManager.downloadFile" -> {
                // File download check: extract URL -> parse domain -> check whitelist
                val domain = context.params?.let { extractDomain(it) }
                checkDomainWhiteAndBlackList(
                    context,
                    chain,
                    invokeTargetName,
                    domain,
                    resolveDownloadDomainWhiteList(context)
                )
            }

            "TUNIAPIRequestManager.apiRequestByAtop" -> {
                // ATOP API request check: extract API -> check whitelist
                val api = context.params?.let { extractApi(it) }
                checkApiWhiteList(
                    context,
                    chain,
                    invokeTargetName,
                    api,
                    resolveApiWhiteList(context)
                )
            }

            "TUNIMiniHighwayManager.apiRequestByHighway" -> {
                // Highway API request check: extract API -> check Highway API whitelist
                val api = context.params?.let { extractApi(it) }
                // Highway calls match by prefix against the same list that ATOP matches through
                // DomainCheckUtils, so one list entry can allow a whole family of Highway APIs.
                checkHighwayApiWhiteList(
                    context,
                    chain,
                    invokeTargetName,
                    api,
                    resolveApiWhiteList(context)  // Highway uses the atop api whitelist
                )
            }

            else -> chain.proceed(context)
        }
    }

    /**
     * Checks whether the domain is in the whitelist and ensures it's not in the blacklist.
     * Used for: network requests, file uploads, file downloads
     *
     * @param context Invoke context
     * @param chain Invoke chain
     * @param invokeTargetName Invocation target name
     * @param domain Domain to check
     * @param whiteList Whitelist
     * @return Deferred<InvokeResult<Any>> Check result
     */
    private fun checkDomainWhiteAndBlackList(
        context: MiniAppInvokeContext,
        chain: InvokeChain<MiniAppInvokeContext, Any>,
        invokeTargetName: String,
        domain: String?,
        whiteList: List<String>
    ): Deferred<InvokeResult<Any>> {
        // Check whitelist
        if (!DomainCheckUtils.isDomainInWhiteList(whiteList, domain)) {
            // Logging is guarded so the message string is only built when error logging is
            // enabled.
            if (isLoggable(LogType.E)) {
                errorMessage("Domain <$domain> requested by <$invokeTargetName> is forbitten: domain is not in whitelist")
            }
            // A failure here ends the call without calling chain.proceed, so later interceptors
            // and the handler never run.
            return context.failDeferred(TUNIPluginError.MINIAPP_DOMAIN_UNCONFIGURED)
        }
        // Check if not in blacklist
        val type = DomainCheckUtils.checkDomainAccess(
            context.miniAppId,
            context.miniAppInfo.versionCode,
            domain,
            DomainCheckUtils.defaultType
        )
        // The blacklist is checked only after the whitelist passes; a domain must be whitelisted
        // and also not flagged by checkDomainAccess for the call to proceed.
        if (DomainCheckUtils.isTypeSupported(type)) {
            if (isLoggable(LogType.E)) {
                errorMessage("Domain <$domain> requested by <$invokeTargetName> is forbitten: domain is in blacklist")
            }
            // A blacklisted domain returns a different error code from an unlisted one, so callers
            // can tell the two cases apart.
            return context.failDeferred(TUNIPluginError.MINIAPP_INVALID_DOMAIN)
        }
        return chain.proceed(context)
    }

    /**
     * Checks whether the API is in the whitelist.
     * Used for: ATOP network requests
     *
     * @param context Invoke context
     * @param chain Invoke chain
     * @param invokeTargetName Invocation target name
     * @param api API to check
     * @param atopWhiteList API whitelist
     * @return Deferred<InvokeResult<Any>> Check result
     */
    private fun checkApiWhiteList(
        context: MiniAppInvokeContext,
        chain: InvokeChain<MiniAppInvokeContext, Any>,
        invokeTargetName: String,
        api: String?,
        atopWhiteList: List<String>
    ): Deferred<InvokeResult<Any>> {
        // The API name goes through the same domain matcher, so it follows the same matching rules
        // as domains.
        if (!DomainCheckUtils.isDomainInWhiteList(atopWhiteList, api)) {
            if (isLoggable(LogType.E)) {
                errorMessage("Atop <$api> requested by <$invokeTargetName> is forbitten: api is not in whitelist")
            }
            return context.failDeferred(TUNIPluginError.MINIAPP_API_UNCONFIGURED)
        }
        return chain.proceed(context)
    }

    /**
     * Checks whether the API starts with any prefix in the Highway API whitelist.
     * Used for: Highway network requests
     *
     * @param context Invoke context
     * @param chain Invoke chain
     * @param invokeTargetName Invocation target name
     * @param api API to check
     * @param highwayApiWhiteList Highway API whitelist
     * @return Deferred<InvokeResult<Any>> Check result
     */
    private fun checkHighwayApiWhiteList(
        context: MiniAppInvokeContext,
        chain: InvokeChain<MiniAppInvokeContext, Any>,
        invokeTargetName: String,
        api: String?,
        highwayApiWhiteList: List<String>
    ): Deferred<InvokeResult<Any>> {
        // A null api, or an empty whitelist, leaves this false and the call is rejected.
        var inWhiteList = false
        api?.let { apiToCheck ->
            for (whiteApi in highwayApiWhiteList) {
                // Plain prefix matching: with the entry "a.b", both "a.b" and "a.bc" pass. An
                // empty entry would let every api through.
                if (apiToCheck.startsWith(whiteApi)) {
                    inWhiteList = true
                    break
                }
            }
        }
        return if (inWhiteList) {
            chain.proceed(context)
        } else {
            if (isLoggable(LogType.E)) {
                errorMessage("Highway <$api> requested by <$invokeTargetName> is forbitten: api is not in whitelist")
            }
            context.failDeferred(TUNIPluginError.MINIAPP_API_UNCONFIGURED)
        }
    }

    /**
     * Extracts the API parameter from the request parameters.
     * Used for: ATOP network requests, Highway network requests
     *
     * @param params Request parameters
     * @return String? API
     */
    private fun extractApi(params: InvokeParams<Any>): String? {
        val value = params.get("api")
        return value as? String
    }

    /**
     * Extracts the URL from the request parameters.
     * Used for: HTTP requests, file upload/download
     *
     * @param params Request parameters
     * @return String? URL
     */
    private fun extractUrl(params: InvokeParams<Any>): String? {
        val value = params.get("url")
        return value as? String
    }

    /**
     * Extracts the domain from the request parameters.
     * Used for: HTTP requests, file upload/download
     *
     * @param params Request parameters
     * @return String? Domain
     */
    private fun extractDomain(params: InvokeParams<Any>): String? {
        val url = extractUrl(params)
        // Uri.parse does not validate the URL; a relative or malformed string gives a null host.
        return url?.let { Uri.parse(it).host }
    }

    /**
     * Resolves the request domain whitelist.
     * First tries to get it from the MiniApp.
     * If not found, falls back to the auth control configuration of the mini-app info.
     *
     * @param context Invoke context
     * @return List<String> Domain whitelist
     */
    private fun resolveRequestDomainWhiteList(context: MiniAppInvokeContext): List<String> {
        val miniApp = context.miniApp
        // A non-null list from the MiniApp wins even when it is empty; the auth control list is
        // used only when that source returns null.
        var list = miniApp?.let { getRequestDomainWhiteList(it) }
        if (list == null) {
            list = context.miniAppInfo.getAuthControlVO().getLegalRequestDomainNameList()
        }
        // With no list from either source the result is empty, so every request of this kind is
        // rejected.
        return list ?: emptyList()
    }

    /**
     * Resolves the file upload domain whitelist.
     * First tries to get it from the MiniApp.
     * If not found, falls back to the auth control configuration of the mini-app info.
     *
     * @param context Invoke context
     * @return List<String> Domain whitelist
     */
    private fun resolveUploadDomainWhiteList(context: MiniAppInvokeContext): List<String> {
        val miniApp = context.miniApp
        var list = miniApp?.let { getUploadDomainWhiteList(it) }
        if (list == null) {
            list = context.miniAppInfo.getAuthControlVO().getLegalUploadFileDomainNameList()
        }
        return list ?: emptyList()
    }

    /**
     * Resolves the file download domain whitelist.
     * First tries to get it from the MiniApp.
     * If not found, falls back to the auth control configuration of the mini-app info.
     *
     * @param context Invoke context
     * @return List<String> Domain whitelist
     */
    private fun resolveDownloadDomainWhiteList(context: MiniAppInvokeContext): List<String> {
        val miniApp = context.miniApp
        var list = miniApp?.let { getDownloadDomainWhiteList(it) }
        if (list == null) {
            list = context.miniAppInfo.getAuthControlVO().getLegalDownloadFileDomainNameList()
        }
        return list ?: emptyList()
    }

    /**
     * Resolves the API whitelist.
     * First tries to get it from the MiniApp.
     * If not found, falls back to the auth control configuration of the mini-app info.
     *
     * @param context Invoke context
     * @return List<String> API whitelist
     */
    private fun resolveApiWhiteList(context: MiniAppInvokeContext): List<String> {
        val miniApp = context.miniApp
        var list = miniApp?.let { getApiWhiteList(it) }
        if (list == null) {
            list = context.miniAppInfo.getAuthControlVO().getAuthApiList()
        }
        return list ?: emptyList()
    }

    /**
     * These keys have to stay equal to the literal labels in the when block of intercept.
     */
    companion object {
        // Since the same interceptor handles multiple types of requests,
        // a combined format "ModuleName.MethodName" is used here as the identifier.
        private const val METHOD_HTTP = "TUNINetworkManager.request"
        private const val METHOD_API = "TUNIAPIRequestManager.apiRequestByAtop"
        private const val METHOD_HIGH_WAY = "TUNIMiniHighwayManager.apiRequestByHighway"
        private const val METHOD_UPLOAD = "TUNIUploadFileManager.uploadFile"
        private const val METHOD_DOWNLOAD = "TUNIDownloadFileManager.downloadFile"
    }
}
