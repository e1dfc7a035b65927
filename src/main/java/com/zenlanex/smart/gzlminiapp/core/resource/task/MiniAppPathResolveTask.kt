/*
 * Decides which page path a mini app opens. It checks the requested pagePath against the config's
 * page table, functional pages and the redirect map declared in the mini app info. A known path is
 * kept, or it is replaced by its redirect target. Any other path falls back to the config's entry
 * page, and the request's query string is kept. run emits the resolved path, or error 10024 when
 * the result is null or empty.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.bean.GZLMiniAppConfig
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescription
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil

class MiniAppPathResolveTask(container: TaskContainer) : Task<String>(container) {

    private val miniAppSpecDelegate = newInputDelegate<MiniAppSpec>()

    val miniAppSpec by miniAppSpecDelegate

    private val miniAppInfoDelegate = newInputDelegate<MiniAppInfo>()

    val miniAppInfo by miniAppInfoDelegate

    private val miniAppConfigDelegate = newInputDelegate<GZLMiniAppConfig>()

    val miniAppConfig by miniAppConfigDelegate

    private val pathDelegate = newOutputDelegate()

    val path: Output<String> by pathDelegate

    /**
     * Worked example of the fallback, with entryPagePath "pages/index": a path of "?id=3" gives
     * "pages/index?id=3". An unknown path "x/y?a=1" keeps the text from the first "?" on and gives
     * "pages/index?a=1". A null path, or an unknown path with no "?", gives "pages/index"
     * unchanged.
     */
    private fun resolvePath(
        path: String?,
        miniAppConfig: GZLMiniAppConfig,
        miniAppInfo: MiniAppInfo
    ): String? {
        // A path counts as known when its page key is in the config pages or the redirect map,
        // or it is a functional page.
        val finalPath =
            if (!path.isNullOrEmpty() && (miniAppConfig.pages.containsKey(GZLMiniAppUtil.getPageKey(path)) || GZLFunctionalUtils.isFunctionalPage(path) || !miniAppInfo.pagesDeclare?.pagesRedirect?.get(GZLMiniAppUtil.getPageKey(path)).isNullOrEmpty())) {
                // Known page: follow a declared redirect if there is one
                if (!miniAppConfig.pages.containsKey(GZLMiniAppUtil.getPageKey(path)) && miniAppInfo.pagesDeclare?.pagesRedirect != null) {
                    // The redirect is looked up only when the page key is missing from the config
                    // pages, so a real page always wins over a redirect entry that has the same
                    // key.
                    val newPagePath = miniAppInfo.pagesDeclare?.pagesRedirect?.get(GZLMiniAppUtil.getPageKey(path))
                    if (!newPagePath.isNullOrEmpty()) {
                        newPagePath
                    } else {
                        // A functional page that has no redirect entry reaches this point and is
                        // opened as it was requested.
                        path
                    }
                } else {
                    path
                }
            } else {
                // Otherwise fall back to the entry page, keeping any query string
                var newEntryPagePath = miniAppConfig.entryPagePath
                if (!path.isNullOrEmpty()) {
                    if (path.startsWith("?")) {
                        newEntryPagePath += path
                    } else if (path.contains("?")) {
                        val query = path.substring(path.indexOf("?"))
                        newEntryPagePath += query
                    }
                }
                newEntryPagePath
            }
        return finalPath
    }

    override fun run() {
        val path = resolvePath(
            miniAppSpec.requireValue().pagePath,
            miniAppConfig.requireValue(),
            miniAppInfo.requireValue()
        )
        // An empty result can only come from the fallback branch, so it means the config has no
        // usable entry page.
        if (!path.isNullOrEmpty()) {
            notifyComplete(path)
        } else {
            notifyError(
                ResourceTaskException(
                    MiniAppErrorDescription(10024),
                    "Failed to resolve page path"
                )
            )
        }
    }
}
