/*
 * Checks file paths against a mini app's sandbox cache, data and user temp directories, and
 * reports guard events through GZLWrapper. The directories are looked up from the app id on every
 * call, and the id comes from whichever of MiniApp or MiniAppInfo the instance was built with. The
 * file security switch comes from a lazily built TTTRule, and all logging is forwarded to a Tag.
 */
package com.zenlanex.smart.gzlminiapp.core.app

import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.tangram.TTTRule
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.calverex.android.universal.base.TUNISecurityManager
import java.io.File

class TUNISecurityManagerImpl private constructor(): TUNISecurityManager,Loggable {

    private val tag=Tag("TUNISecurityManager")

    override val tag2: String get() = tag.tag2

    /**
     * Each public constructor sets exactly one of miniApp or miniAppInfo and leaves the other
     * null.
     */
    private var miniApp:MiniApp?=null

    private var miniAppInfo:MiniAppInfo?=null

    /**
     * Built on first use by isSecure, so instances that only check paths never create a TTTRule.
     */
    private val tttRuleLazy=lazy{ TTTRule() }

    private val tttRule:TTTRule get() =tttRuleLazy.value

    constructor(miniApp:MiniApp):this(){
        this.miniApp=miniApp
    }

    constructor(miniAppInfo: MiniAppInfo):this(){
        this.miniAppInfo=miniAppInfo
    }

    /**
     * Looked up again on each call; with no resolvable id the path is null and cannot mark any
     * path as inside.
     */
    private fun sandboxCachePath(): String?{
        return resolveMiniProgramId()?.let{
            GZLSandboxMiniApp.getInstance().getCachePath(it)
        }
    }

    private fun sandboxDataPath(): String?{
        return resolveMiniProgramId()?.let{
            GZLSandboxMiniApp.getInstance().getDataPath(it)
        }
    }

    private fun sandboxUserTempPath(): String?{
        return resolveMiniProgramId()?.let{
            GZLSandboxMiniApp.getInstance().getUserTempPath(it)
        }
    }

    private fun resolveCachePath(): String?= cachePathOverride ?: sandboxCachePath()

    private fun resolveDataPath(): String?= dataPathOverride ?: sandboxDataPath()

    private fun resolveUserTempPath(): String?= userTempPathOverride ?: sandboxUserTempPath()

    // Optional path overrides; when null the sandbox paths are used
    private var userTempPathOverride: String? = null

    private var cachePathOverride: String? = null

    private var dataPathOverride: String? = null

    /**
     * Prefers the MiniApp's id and falls back to MiniAppInfo's; null when neither yields one.
     */
    private fun resolveMiniProgramId(): String?{
        return miniApp?.getMiniAppId() ?: miniAppInfo?.getMiniProgramId()
    }

    private fun reportGuardEvent(module:String,method: String){
        // contextId is the resolved id, or an empty string when none resolves, so the map never
        // holds a null value.
        GZLWrapper.instance.event("fefc72acd8345eb8faaed97c6b4972f3", mapOf("module" to module, "method" to method, "contextId" to (resolveMiniProgramId()?:"")))
    }

    override fun isSecure(): Boolean{
        return tttRule.isOpenFileSecurity()
    }

    override fun reportSecurityEvent(
        module: String,
        method: String,
        absolutePath: String
    ){
        reportGuardEvent(module,method)
    }

    // Returns true when the path lies outside all of the mini app's sandbox directories
    override fun hasPermission(absolutePath: String): Boolean{
        // A null directory counts as not containing the path, so with no id resolved all three
        // checks fail, and the method returns true and logs the warning.
        val safe= (resolveUserTempPath()?.let { isWithin(absolutePath, it) } == true
                || resolveCachePath()?.let { isWithin(absolutePath, it) } == true
                || resolveDataPath()?.let { isWithin(absolutePath, it) } == true)
        if (!safe && isLoggable(LogType.W)){
            warn("Detected dangerous file path: $absolutePath")
        }
        return !safe
    }

    private fun isWithin(path: String, base: String): Boolean {
        if (base.isEmpty()) return true
        // Normalizing removes . and .. segments, so /sandbox/cache/../../etc becomes /etc, which
        // is outside /sandbox/cache; File.startsWith compares whole segments, so /sandbox/cache2
        // is not within /sandbox/cache.
        val target = File(path).absoluteFile.normalize()
        val root = File(base).absoluteFile.normalize()
        return target.startsWith(root)
    }

    /**
     * Each logging method forwards its call unchanged to the Tag named TUNISecurityManager.
     */
    override fun verbose(message: String){
        tag.verbose(message)
    }

    override fun debug(message: String){
        tag.debug(message)
    }

    override fun info(message: String){
        tag.info(message)
    }

    override fun warn(message: String){
        tag.warn(message)
    }

    override fun errorMessage(message: String){
        tag.errorMessage(message)
    }

    override fun errorWithException(
        e: Exception,
        message: String
    ){
        tag.errorWithException(e, message)
    }

    override fun isLoggable(level: LogType): Boolean{
        return tag.isLoggable(level)
    }
}
