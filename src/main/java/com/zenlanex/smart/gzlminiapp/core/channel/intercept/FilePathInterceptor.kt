/*
 * Rewrites file paths on the way into and out of mini app API calls. Each call first has its
 * sandbox URIs checked, and it fails if any is rejected. When the context has a non-empty user id,
 * a replacer cached per user and mini app then rewrites the parameters in place before the chain
 * runs, and it transforms the deferred result back afterwards. Replacers resolve their directories
 * lazily from GZLSandboxMiniApp and keep them for later calls. Without a user id, calls pass
 * through unchanged after the check.
 */
package com.zenlanex.smart.gzlminiapp.core.channel.intercept

import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppInvokeContext
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.calverex.android.universal.apimanager.intercept.Deferred
import com.calverex.android.universal.apimanager.intercept.Deferred.Companion.transformValue
import com.calverex.android.universal.apimanager.intercept.InvokeChain
import com.calverex.android.universal.apimanager.intercept.InvokeParams
import com.calverex.android.universal.apimanager.intercept.InvokeResult
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError

/**
 * Converts sandbox URIs (thingfile://...) in call parameters to absolute paths,
 * and absolute sandbox paths in call results back to sandbox URIs.
 */
class FilePathInterceptor : BaseMiniAppInterceptor(false), Loggable {

    private val tag = Tag("FilePathInterceptor")
    /**
     * Cache keyed "userId@miniAppId"; this class only adds entries, so each pair's directories are
     * resolved once per interceptor.
     */
    private val replacers = mutableMapOf<String, FilePathReplacer>()

    override fun intercept(
        context: MiniAppInvokeContext,
        chain: InvokeChain<MiniAppInvokeContext, Any>
    ): Deferred<InvokeResult<Any>> {
        // Validation runs before any rewriting, so a rejected URI never reaches the replacer or
        // the chain.
        val dangerousPath = context.params?.let { detectDangerousPath(it) }
        if (dangerousPath != null) {
            if (isLoggable(LogType.E)) {
                errorMessage("Dangerous path detected: ${context.module}.${context.method}($dangerousPath)")
            }
            return context.failDeferred(TUNIPluginError.MINIAPP_FILE_PATH_THROUGH_FAIL)
        }

        // A null or empty user id leaves replacer null, which skips both parameter and result
        // rewriting.
        val replacer = context.userId
            ?.takeIf { it.isNotEmpty() }
            ?.let { userId -> getReplacer(userId, context.miniAppId) }

        // Parameters are changed in place, so the rest of the chain sees absolute paths.
        context.params?.let { replacer?.toAbsolutePath(it) }
        val deferred = chain.proceed(context)
        return if (replacer != null) {
            // Sandbox URIs are restored only once the chain's value arrives, not at call time.
            deferred.transformValue { result, callback ->
                callback.onValue(replacer.toSandboxedPath(result))
            }
        } else {
            deferred
        }
    }

    // Returns a sandbox URI among the parameters that fails path validation, if any.
    private fun detectDangerousPath(params: InvokeParams<Any>): String? {
        var dangerous: String? = null
        // Only strings starting with the sandbox scheme are checked; if several fail, the last one
        // visited is reported.
        params.visit(true) { obj, value ->
            if (value is String && value.startsWith("thingfile://")) {
                if (!GZLFileUtils.isSafePath(value)) {
                    dangerous = value
                }
            }
        }
        return dangerous
    }

    private fun getReplacer(userId: String, miniAppId: String): FilePathReplacer {
        val key = "$userId@$miniAppId"
        // The first call for a key builds and stores a replacer, and later calls reuse it.
        return replacers[key] ?: FilePathReplacer(userId, miniAppId).also {
            replacers[key] = it
        }
    }

    private inner class FilePathReplacer(
        private val userId: String,
        private val miniAppId: String
    ) {
        /**
         * Resolved on first use; the three subdirectories below are all built from this root.
         */
        private val rootDir by lazy {
            GZLSandboxMiniApp.getInstance().getUserDir(userId, miniAppId)
        }

        private val tempDir by lazy {
            GZLSandboxMiniApp.getInstance().appendTempDir(rootDir)
        }

        private val dataDir by lazy {
            GZLSandboxMiniApp.getInstance().appendDataDir(rootDir)
        }

        private val cacheDir by lazy {
            GZLSandboxMiniApp.getInstance().appendCacheDir(rootDir)
        }

        fun toAbsolutePath(params: InvokeParams<Any>) {
            // The lambda returns the rewritten string, or null for values it leaves alone,
            // including sandbox URIs with an unknown root.
            params.visit(true) { obj, value ->
                if (value is String && value.startsWith("thingfile://")) {
                    val absPath = when {
                        value.startsWith("thingfile://tmp") -> {
                            value.replace("thingfile://tmp", tempDir)
                        }

                        value.startsWith("thingfile://usr") -> {
                            value.replace("thingfile://usr", dataDir)
                        }

                        value.startsWith("thingfile://store") -> {
                            value.replace("thingfile://store", cacheDir)
                        }

                        else -> null
                    }
                    if (absPath != null && isLoggable(LogType.D)) {
                        debug("Replace sandbox path: $value -> $absPath")
                    }
                    absPath
                } else {
                    null
                }
            }
        }

        fun toSandboxedPath(result: InvokeResult<Any>): InvokeResult<Any> {
            // The result is edited in place and the same object is returned.
            return result.apply {
                // Every string is compared with the three directories in order, and a value under
                // none of them is left as is.
                visit(true) { obj, value ->
                    if (value is String) {
                        val sandboxPath = when {
                            value.startsWith(tempDir) -> {
                                value.replace(tempDir, "thingfile://tmp")
                            }

                            value.startsWith(dataDir) -> {
                                value.replace(dataDir, "thingfile://usr")
                            }

                            value.startsWith(cacheDir) -> {
                                value.replace(cacheDir, "thingfile://store")
                            }

                            else -> null
                        }
                        if (sandboxPath != null && isLoggable(LogType.D)) {
                            debug("Replace absolute path: $value -> $sandboxPath")
                        }
                        sandboxPath
                    } else {
                        null
                    }
                }
            }
        }
    }

    /**
     * The logging members forward to the Tag created above.
     */
    override val tag2: String get() = tag.tag2

    override fun verbose(message: String) = tag.verbose(message)

    override fun debug(message: String) = tag.debug(message)

    override fun info(message: String) = tag.info(message)

    override fun warn(message: String) = tag.warn(message)

    override fun errorMessage(message: String) = tag.errorMessage(message)

    override fun errorWithException(ex: Exception, message: String) =
        tag.errorWithException(ex, message)

    override fun isLoggable(level: LogType) = tag.isLoggable(level)
}
