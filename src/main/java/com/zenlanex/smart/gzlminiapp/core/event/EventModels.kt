package com.zenlanex.smart.gzlminiapp.core.event

import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult

// The values that the container's events carry (core.event's interfaces name them).

data class MiniAppCloseModel(val miniAppId: String?, val extraId: String?)

data class LoadingPageCloseModel(val miniAppId: String?, val extraId: String?)

data class LoadingPageShowErrorModel(val miniAppId: String?, val extraId: String?, val checkResult: GZLCheckResult<*>?)

data class MiniAppExternalRestartModel(val miniAppId: String?, val extraId: String?)

data class TabMiniAppRelaunchModel(val miniAppId: String?, val extraId: String?, val pageId: String?, val pagePath: String?)

data class TabMiniAppRedirectToModel(val miniAppId: String?, val extraId: String?, val pageId: String?, val pagePath: String?)

data class MiniAppPageFinishModel(val miniAppId: String?, val extraId: String?, val resultCode: Int?)

data class PageLoadErrorModel(val miniAppId: String?, val extraId: String?, val pageId: String?, val checkResult: GZLCheckResult<*>?)

/** Nothing is read from it: the event itself closes the panel. */
class MiniAppPanelCloseModel

data class BoardEventModel(val title: String?)

data class BoardEventIconModel(val icon: String?)

data class BoardEventHideModel(val hide: Boolean)

/** A page's DOM change from the IDE, as JSON. */
data class IDEDebugDomChangeModel(val data: String?)

/** Where a debugged widget's reloaded code is downloaded from. */
data class IDEDebugHotReloadModel(val downloadUrl: String?)

/** A debugged widget's network call: its request parameters and the answer. */
data class IDEDebugAppNetworkModel(val params: String?, val result: String?)
