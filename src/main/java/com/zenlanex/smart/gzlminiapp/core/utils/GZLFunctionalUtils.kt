package com.zenlanex.smart.gzlminiapp.core.utils

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.AuthControl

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
