/*
 * Resolves an entry code into an EntryCodeArtifact from the local code-config cache, the server,
 * or both, as the ResourcePolicy decides. execute may report a cached config first, then queries
 * the entrance config for this one entry code. A server hit is reported through succeed, then
 * stored in the cache, which is written to file. A failed request, or a response with no entry for
 * the code, is reported through fail with error description 10009. Every logging method delegates
 * to the Tag.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.bean.CodeConfigInfo
import com.zenlanex.smart.gzlminiapp.core.bean.CodeConfigResult
import com.zenlanex.smart.gzlminiapp.core.codeconfig.GZLCodeConfig
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest
import com.zenlanex.smart.gzlminiapp.core.download.toException
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescription
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener

internal class ResolveEntryCodeJob(
    key: ResolveEntryCodeKey
) : BaseResourceJob<ResolveEntryCodeKey, EntryCodeArtifact>(key), Loggable {

    private val tag = Tag("ResolveEntryCodeJob(#{id})")

    override val tag2: String get() = tag.tag2

    /**
     * Blank version, channel and page path become null, while a missing entry code or mini-app id
     * becomes an empty string.
     */
    private fun CodeConfigInfo.toArtifact(): EntryCodeArtifact {
        return EntryCodeArtifact(
            entryCode = this.entranceCode.orEmpty(),
            miniAppId = this.miniprogramId.orEmpty(),
            miniAppVersion = this.miniprogramVersion?.takeIf { it.isNotEmpty() },
            channelId = this.channelId?.takeIf { it.isNotEmpty() },
            pagePath = this.miniprogramPath?.takeIf { it.isNotEmpty() },
            supportPad = this.isSupportPad
        )
    }

    override fun execute(policy: ResourcePolicy) {
        // FORCE_REQUEST never reads the cache. Any other policy first reports a cached config
        // through succeed. CACHE_FIRST then stops if that cache hit. Every other policy still
        // queries the server, so succeed can run a second time with the server result, and
        // BaseResourceJob decides what that second call does.
        val shouldRequestFromServer = if (policy == ResourcePolicy.FORCE_REQUEST) {
            true
        } else {
            val cachedConfigInfo = GZLCodeConfig.getCodeConfigInfo(key.entryCode)?.also { configInfo ->
                succeed(configInfo.toArtifact())
            }
            if (policy == ResourcePolicy.CACHE_FIRST) {
                cachedConfigInfo == null
            } else {
                true
            }
        }
        if (!shouldRequestFromServer) {
            return
        }
        // Only one entry code is sent, so the success handler looks up the result map by that same
        // code.
        GZLAtopRequest().queryEntranceConfig(setOf(key.entryCode), object : OnResponseListener<CodeConfigResult> {
            override fun onFailure(
                response: BusinessResponseWrapper?,
                result: CodeConfigResult?,
                apiName: String?
            ) {
                // If response is null, the message text is built with a null error message.
                fail(ResourceJobException(MiniAppErrorDescription(10009), "Request code config failed: ${response?.errorMsg}", response?.toException()))
            }

            override fun onSuccess(
                response: BusinessResponseWrapper?,
                result: CodeConfigResult?,
                apiName: String?
            ) {
                val configMap = result?.configMap
                val configInfo = configMap?.get(key.entryCode)
                // A successful call whose map lacks this entry code fails with the same error
                // description as a failed request.
                if (configInfo == null) {
                    fail(ResourceJobException(MiniAppErrorDescription(10009), "No config found for entry code: ${key.entryCode}"))
                } else {
                    // The result is reported before the cache is refreshed and saved to file.
                    succeed(configInfo.toArtifact())
                    // 刷新缓存
                    GZLCodeConfig.putConfig(key.entryCode, configInfo)
                    GZLCodeConfig.saveToFile()
                }
            }

        })

    }

    override fun debug(message: String) = tag.debug(message)

    override fun warn(message: String) = tag.warn(message)

    override fun info(message: String) = tag.info(message)

    override fun errorWithException(ex: Exception, message: String) =
        tag.errorWithException(ex, message)

    override fun errorMessage(message: String) = tag.errorMessage(message)

    override fun isLoggable(level: LogType): Boolean = tag.isLoggable(level)

    override fun verbose(message: String) = tag.verbose(message)
}
