package com.zenlanex.smart.gzlminiapp.core.utils

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.AuthControl
import com.zenlanex.smart.gzlminiapp.core.bean.FunctionalPageConfigBean

/**
 * A mini app's permitted APIs, domains and routes: its own auth control's with those of the
 * function apps it has loaded. Null when neither the mini app nor a function app names the list,
 * so that callers fall back to the mini app info's auth control.
 */
private fun MiniApp.authLists(pick: (AuthControl) -> List<String>?): List<String>? {
    val controls = mutableListOf<AuthControl?>(miniAppInfo?.authControlVO)
    functionApps.values.forEach { controls.add(it.miniFunctionInfo?.authControlVO) }
    val lists = controls.mapNotNull { it?.let(pick) }
    return if (lists.isEmpty()) null else lists.flatten().distinct()
}

fun getApiWhiteList(miniApp: MiniApp): List<String>? = miniApp.authLists { it.authApiList }

fun getRequestDomainWhiteList(miniApp: MiniApp): List<String>? =
    miniApp.authLists { it.legalRequestDomainNameList }

fun getUploadDomainWhiteList(miniApp: MiniApp): List<String>? =
    miniApp.authLists { it.legalUploadFileDomainNameList }

fun getDownloadDomainWhiteList(miniApp: MiniApp): List<String>? =
    miniApp.authLists { it.legalDownloadFileDomainNameList }

fun MiniApp.toRouterList(): List<String>? = authLists { it.routerList }

/** Whether a page path is a page of the function app that the mini app's config names. */
fun matchFunctionalPage(miniApp: MiniApp, path: String, config: FunctionalPageConfigBean): Boolean {
    val key = GZLFunctionalUtils.getFunctionKey(path) ?: return false
    return key == config.entryCode || key == config.appId
}

/**
 * A function page's path: `functional/<id>/<page>[?query]`, where `<id>` names the function app
 * (its appId or entry code, the key the mini app holds it under) and `<page>` is the page inside
 * the function app's package. Such a page is served from the function app's package, so a mini
 * app needs only its main package to open one.
 */
object GZLFunctionalUtils {

    private const val PREFIX = "functional/"

    @JvmStatic
    val instance: GZLFunctionalUtils
        get() = this

    private fun pure(path: String?): String? =
        path?.substringBefore('?')?.trimStart('/')

    fun isFunctionalPage(path: String?): Boolean {
        val p = pure(path) ?: return false
        return p.startsWith(PREFIX) && p.length > PREFIX.length && p.indexOf('/', PREFIX.length) != PREFIX.length
    }

    fun isFunctionalPath(path: String?): Boolean = isFunctionalPage(path)

    fun isFunctional(path: String?): Boolean = isFunctionalPage(path)

    /** Function pages need only the main package. */
    fun isDllModuleAnyPage(path: String?): Boolean = isFunctionalPage(path)

    /** The function app's id (appId or entry code) that the path names, or null. */
    fun extractAppId(path: String?): String? {
        if (!isFunctionalPage(path)) return null
        return pure(path)!!.substring(PREFIX.length).substringBefore('/')
    }

    fun getFunctionAppIdFromPath(path: String?): String? = extractAppId(path)

    fun getFunctionKey(path: String?): String? = extractAppId(path)

    fun parseFunctionKey(path: String?): String? = extractAppId(path)

    fun getFunctionalAppKey(path: String?): String? = extractAppId(path)

    fun getFunctionName(path: String?): String? = extractAppId(path)

    /** The key a mini app holds the path's function app under: the given key, else the path's id. */
    fun buildFunctionAppKey(path: String?, functionKey: String?): String? =
        if (functionKey.isNullOrEmpty()) extractAppId(path) else functionKey

    /** The page inside the function app [functionName] that the path opens, without its query. */
    fun getFunctionPageKey(path: String?, functionName: String?): String? {
        if (functionName.isNullOrEmpty() || extractAppId(path) != functionName) return null
        return pure(path)!!.substring(PREFIX.length + functionName.length).trimStart('/')
    }
}
