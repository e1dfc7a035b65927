/*
 * Routes mini-app page navigation: navigate to, back, redirect, relaunch, switch tab, and the
 * first launch of the mini-app activity. navigateTo, redirectTo and reLaunch build an ordered list
 * of interceptors and pass it, with a NavigatorInfo, to RealNavigatorChain; when the release rule
 * enables URL decoding, a UrlInterceptor is put first. navigateBack and switchTab instead run
 * inline reject checks, each of which reports an error to the callback, and then call
 * NavigatorSpecImp directly. openMiniAppActivity either reattaches a cached app or waits for the
 * preloaded loading callback, then picks switchTab or navigateTo depending on whether the URL is a
 * tab page. The path and query helpers are shared by every route to match URLs against tab
 * pagePath values and page keys.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import com.zenlanex.smart.gzlminiapp.core.api.callback.IChannelCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.PluginResult
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppTabBarItem
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppGrayRule
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppReleaseRule
import com.zenlanex.smart.gzlminiapp.core.utils.GZLLoadingUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppCacheUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import com.zenlanex.smart.gzlminiapp.core.view.nativator.INavigatorInterceptor
import com.zenlanex.smart.gzlminiapp.core.view.nativator.LoadFunctionAppInterceptor
import com.zenlanex.smart.gzlminiapp.core.view.nativator.MiniAppCheckInterceptor
import com.zenlanex.smart.gzlminiapp.core.view.nativator.NavigatorInfo
import com.zenlanex.smart.gzlminiapp.core.view.nativator.NavigatorToInterceptor
import com.zenlanex.smart.gzlminiapp.core.view.nativator.NavigatorUrlInTabInterceptor
import com.zenlanex.smart.gzlminiapp.core.view.nativator.PageNotFoundInterceptor
import com.zenlanex.smart.gzlminiapp.core.view.nativator.PageSizeTenInterceptor
import com.zenlanex.smart.gzlminiapp.core.view.nativator.RealNavigatorChain
import com.zenlanex.smart.gzlminiapp.core.view.nativator.RedirectToInterceptor
import com.zenlanex.smart.gzlminiapp.core.view.nativator.TabRelaunchInterceptor
import com.zenlanex.smart.gzlminiapp.core.view.nativator.UrlInterceptor
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import java.net.URLDecoder

/**
 * Holds no state of its own; isLoggable, info and warn come from the Loggable delegate tagged
 * "NavigatorDelegate".
 */
object NavigatorDelegate: Loggable by Tag("NavigatorDelegate") {

    /**
     * Returns the text between the first and second '?'. For example, "pages/a?x=1" gives "x=1",
     * "pages/a?x=1?y=2" gives "x=1", "pages/a?" gives "", and a URL without '?' gives null.
     */
    fun extractQuery(url: String?): String? {
        if (url == null) return null
        if (url.split("?").size >= 2) {
            return url.split("?")[1]
        }
        return null
    }

    /**
     * The two rules never combine: "/pages/a?x=1" gives "pages/a?x=1" with the query kept, while
     * "pages/a?x=1" gives "pages/a". Callers such as switchTab pass URLs through decodeUrl first,
     * so the slash is already gone and the query is cut.
     */
    fun extractPath(url: String?): String? {
        if (url == null) return null
        if (url.startsWith("/")) return url.removePrefix("/")
        if (url.contains("?")) return url.split("?")[0]
        return url
    }

    /**
     * True when any tab entry's pagePath equals the URL's path. A null app, config, tabBar or list
     * gives false.
     */
    fun isTabPage(url: String?, miniApp: MiniApp?): Boolean {
        return miniApp?.config?.tabBar?.list?.lastOrNull {
            it.pagePath == extractPath(url)
        } != null
    }

    // ============================================================
    // 校验方法
    // ============================================================

    /** 校验 MiniApp 是否存在 */
    internal fun rejectIfNoApp(miniApp: MiniApp?, callback: IChannelCallback?): Boolean {
        // Every rejectIf method follows the same contract: true means an error was sent to the
        // callback and the caller must return. With a null callback the rejection is silent.
        if (miniApp == null) {
            callback?.onError(PluginResult(TUNIPluginError.MINIAPP_ID_ERROR.code, TUNIPluginError.MINIAPP_ID_ERROR.msg))
            return true
        }
        return false
    }

    /** 校验页面是否存在 */
    internal fun rejectIfPageNotFound(miniApp: MiniApp?, url: String?, callback: IChannelCallback?, isFirstIn: Boolean?): Boolean {
        // The page is looked up by its path without the query. With isFirstIn true, a miss also
        // notifies the app through isPageFound.
        if (!isPageFound(miniApp, extractPath(url), extractQuery(url), isFirstIn)) {
            callback?.onError(PluginResult(TUNIPluginError.MINIAPP_NAVIGATOR_PAGE_NOT_FOUND.code, TUNIPluginError.MINIAPP_NAVIGATOR_PAGE_NOT_FOUND.msg))
            return true
        }
        return false
    }

    /** 校验 tabBar 是否存在 */
    private fun rejectIfNoTabConfig(miniApp: MiniApp?, callback: IChannelCallback?): Boolean {
        // A missing list and an empty list are rejected alike.
        if(miniApp == null || miniApp?.config?.tabBar?.list == null || miniApp?.config?.tabBar?.list?.size == 0){
            callback?.onError(PluginResult(TUNIPluginError.MINIAPP_HAVE_NO_TAB_CONFIG.code, TUNIPluginError.MINIAPP_HAVE_NO_TAB_CONFIG.msg))
            return true
        }
        return false
    }

    /** 校验 tab 配置中是否找到该 url */
    private fun rejectIfTabNotFound(miniApp: MiniApp?, url: String?, callback: IChannelCallback?): Boolean {
        // Uses the same path match as isTabPage and takes the first matching tab entry.
        val tabItem: MiniAppTabBarItem? = miniApp?.config?.tabBar?.list?.firstOrNull {
            it.pagePath == extractPath(url)
        }
        if (tabItem == null) {
            callback?.onError(PluginResult(TUNIPluginError.MINIAPP_TAB_CONFIG_NOT_FOUND_URL.code, TUNIPluginError.MINIAPP_TAB_CONFIG_NOT_FOUND_URL.msg))
            return true
        }
        return false
    }

    // ============================================================
    // 公共工具
    // ============================================================

    /** URL 解码 & 去掉开头 '/' */
    internal fun decodeUrl(url: String?): String {
        // A decoding failure, such as a malformed % escape, is logged and yields "", so callers
        // get an empty URL rather than an exception.
        var result = try {
            URLDecoder.decode(url, "UTF-8")
        } catch (e: Exception) {
            GZLLog.debug(" NavigatorDelegate.dealUrl ", e.toString())
            ""
        }
        // Only one leading slash is removed. For example, "%2Fpages%2Fa" decodes to "/pages/a" and
        // becomes "pages/a", which extractPath can then split on '?'.
        if (result.startsWith("/")) result = result.removeRange(0, 1)
        return result
    }

    /**
     * 检查页面是否存在
     * @param isFirstIn 为 true 且页面不存在时通知 miniApp
     */
    @JvmStatic
    fun isPageFound(miniApp: MiniApp?, path: String?, params: String?, isFirstIn: Boolean?): Boolean {
        // A null path or app returns false without notifying the app, even on first entry.
        if(path == null || miniApp == null) { return false }
        val isPageFound = miniApp.config.pages.containsKey(GZLMiniAppUtil.toPageKey(path))
        if (!isPageFound && isFirstIn == true) {
            GZLLog.info(
                "NavigatorDelegate",
                "NavigatorDelegate.isPageFound false pages=" + miniApp.config.pages.keys.joinToString()
            )
            // Only on a first-entry miss is the app told of the state change, with the path, the
            // query and the flag true.
            miniApp.onStateChanged(path, params, true)
        }
        return isPageFound
    }

    // ============================================================
    // 路由核心方法
    // ============================================================

    /** 导航回退 */
    @JvmStatic
    fun navigateBack(miniAppId: String?, extraId: String?, delta: Int?, callback: IChannelCallback?) {
        // When the manager is disabled, the method returns without calling the callback.
        if (!GZLMiniAppManager.isEnabled()) return
        val miniApp = GZLMiniAppManager.getInstance().findMiniApp(miniAppId, extraId)
        if (rejectIfNoApp(miniApp, callback)) return
        val activity = miniApp!!.activity
        // delta defaults to one page. A result of zero or less counts as failure; a positive code
        // is passed to onRouteStatus.
        val code = NavigatorSpecImp.navigateBack(activity, miniAppId, extraId, delta ?: 1)
        if(code <= 0){
            callback?.onError(PluginResult(TUNIPluginError.MINIAPP_NAVIGATOR_BACK_FAIL.code, TUNIPluginError.MINIAPP_NAVIGATOR_BACK_FAIL.msg))
        }else {
            miniApp.onRouteStatus(code)
            callback?.onSuccess(PluginResult(0, null))
        }
    }


    /** 跳转页面（非 tab 页） */
    @JvmStatic
    fun navigateTo(
        miniAppId: String?,
        extraId: String?,
        urlOrigin: String?,
        type: String?,
        callback: IChannelCallback?,
        isFirstIn: Boolean?,
        pageAnim:AnimType?
    ) {
        // A null isFirstIn becomes false for LoadFunctionAppInterceptor but is passed unchanged to
        // NavigatorToInterceptor.
        if (isLoggable(LogType.I))info("navigateTo miniAppId=$miniAppId, extraId=$extraId, urlOrigin=$urlOrigin, isFirstIn=$isFirstIn")
        val info = NavigatorInfo(miniAppId, extraId, urlOrigin, callback)
        // The chain receives the interceptors in this order, so the app, stack-size, page and
        // non-tab checks come before NavigatorToInterceptor, which gets the animation and type.
        val interceptors: MutableList<INavigatorInterceptor> = mutableListOf(
            //导航前校验
            MiniAppCheckInterceptor(),
            //页面栈上限校验
            PageSizeTenInterceptor(),
            LoadFunctionAppInterceptor(GZLMiniAppGrayRule.isUseNewLauncher, isFirstIn ?: false),
            //校验页面是否存在
            PageNotFoundInterceptor(),
            //校验 非tab页面
            NavigatorUrlInTabInterceptor(
                code = TUNIPluginError.MINIAPP_NAVIGATOR_TO_CANNOT_OPEN_TAB_URL.code,
                msg = TUNIPluginError.MINIAPP_NAVIGATOR_TO_CANNOT_OPEN_TAB_URL.msg
            ),
            NavigatorToInterceptor(isFirstIn,pageAnim,type)
        )
        // Inserting at index 0 makes decoding precede every check. Without the rule, urlOrigin
        // reaches the interceptors undecoded.
        if (GZLMiniAppReleaseRule.isDecodeUrlEnable()) interceptors.add(0, UrlInterceptor())
        RealNavigatorChain(interceptors, info).proceed(info)
    }

    /**
     * 打开小程序 Activity（入口方法）
     * 优先尝试从缓存恢复，支持 tab 路由恢复
     */
    @JvmStatic
    fun openMiniAppActivity(miniAppId: String?, extraId: String?, urlOrigin: String?): Boolean {
        if(isLoggable(LogType.I))info(">>> Open miniapp Activity: miniAppId=$miniAppId, extraId=$extraId, urlOrigin=$urlOrigin")
        // This is set before any early return, so the cache flag is off even when the method
        // returns false.
        MiniAppCacheUtil.cacheEnabled = false
        // A null urlOrigin or an unknown app returns false before any launch work.
        val url = decodeUrl(urlOrigin ?: return false)
        val miniApp = GZLMiniAppManager.getInstance().findMiniApp(miniAppId, extraId) ?: return false

        // 尝试从缓存恢复
        val cachedApp = MiniAppCacheUtil.cacheManager.findCached(miniApp)
        // A cached app that is not attached is reattached with the current activity context, if
        // there is one. That branch is the only one that returns true.
        if (cachedApp != null) {
            if (!cachedApp.isAttached) {
                if(isLoggable(LogType.I))info(">>> Launch miniapp Activity from cache")
                cachedApp.recordLaunchParams()
                miniApp.activity?.let {
                    cachedApp.attachContext(it)
                }
                MiniAppCacheUtil.cacheManager.attachFromCache(cachedApp)
                return true
            } else {
                // An already attached cache entry is not reused; the method falls through to a
                // normal launch.
                if(isLoggable(LogType.W))warn("Can't openMiniAppActivity: ${cachedApp.miniApp?.miniAppId} is already attached")
            }
        }

        val hasPreLoadingShown = miniApp.launchBundle.getBoolean("has_pre_loading_showed", false)
        // Navigation is deferred until the loading callback fires, so the method returns false at
        // once. The reLaunch animation is used if loading has finished, a pre-loading screen was
        // shown, or loading is marked as shown; otherwise openMiniApp is used.
        GZLLoadingUtil.preloaded.addLoadingCallback { isFinished->
            var animType: AnimType
            GZLLog.logStep("GZLLoading", "whenLoadingPageAnimFinished $isFinished")
            if(isFinished || hasPreLoadingShown || GZLLoadingUtil.preloaded.loadingShown.get()){
                // loading 动画已结束或已展示过，使用 reLaunch 动画
                GZLLog.logStep("launch step", "one-loading NavigatorDelegate.openMiniAppActivity anim == relaunch")
                animType = AnimType.reLaunch
            }else{
                GZLLog.logStep("launch step", "one-loading NavigatorDelegate.openMiniAppActivity anim == openMiniApp")
                animType = AnimType.openMiniApp
            }
            // 按是否为 tab 页选择启动方式
            val isTabPage = isTabPage(url, miniApp)
            if(isLoggable(LogType.I))info(">>> Launch miniapp Activity isTab=$isTabPage")
            // Both routes run with a null callback and isFirstIn true, so a missing page notifies
            // the app. Non-tab pages open with type "full".
            if (isTabPage) {
                switchTab(miniAppId, extraId, url,null,true,animType)
            } else {
                navigateTo(miniAppId, extraId, url, "full",null,true,animType)
            }
        }
        return false
    }

    /** 重新启动（清空页面栈） */
    @JvmStatic
    fun reLaunch(miniAppId: String?, extraId: String?, urlOrigin: String?, callback: IChannelCallback?) {
        // Unlike navigateTo, this method has no manager-enabled check, stack-size check or non-tab
        // check, and TabRelaunchInterceptor runs last.
        val info = NavigatorInfo(miniAppId, extraId, urlOrigin, callback)
        val interceptors: MutableList<INavigatorInterceptor> = mutableListOf(
            //导航前校验
            MiniAppCheckInterceptor(),
            //校验页面是否存在
            PageNotFoundInterceptor(),
            //处理 Tab 页面重启
            TabRelaunchInterceptor()

        )
        // Same optional decoding step as navigateTo, placed ahead of every check.
        if (GZLMiniAppReleaseRule.isDecodeUrlEnable()) interceptors.add(0, UrlInterceptor())
        RealNavigatorChain(interceptors, info).proceed(info)
    }

    /** 关闭当前页面，跳转到新页面 */
    @JvmStatic
    fun redirectTo(miniAppId: String?, extraId: String?, urlOrigin: String?, callback: IChannelCallback?) {
        val info = NavigatorInfo(miniAppId, extraId, urlOrigin, callback)
        val interceptors: MutableList<INavigatorInterceptor> = mutableListOf(
            //导航前校验
            MiniAppCheckInterceptor(),
            LoadFunctionAppInterceptor(GZLMiniAppGrayRule.isUseNewLauncher),
            //校验页面是否存在
            PageNotFoundInterceptor(),
            //校验非tab页面
            NavigatorUrlInTabInterceptor(
                code = TUNIPluginError.MINIAPP_REDIRECT_TO_TO_CANNOT_OPEN_TAB_URL.code,
                msg = TUNIPluginError.MINIAPP_REDIRECT_TO_TO_CANNOT_OPEN_TAB_URL.msg
            ),
            RedirectToInterceptor()
        )
        // Decoding runs first only when the release rule enables it.
        if (GZLMiniAppReleaseRule.isDecodeUrlEnable()) interceptors.add(0, UrlInterceptor())
        RealNavigatorChain(interceptors, info).proceed(info)
    }

    /**
     * 切换 Tab
     * 1. 校验页面存在性
     * 2. 解析 URL 和 query
     * 3. 管理 tab 页面栈（创建、缓存、切换）
     * 4. 执行切换并触发生命周期回调
     */
    @JvmStatic
    fun switchTab(
        miniAppId: String?,
        extraId: String?,
        urlOrigin: String?,
        callback: IChannelCallback?,
        isFirstIn: Boolean? = false,
        pageAnim:AnimType?= AnimType.reLaunch
    ) {
        // Here the URL is always decoded, whereas the chain-based routes decode only under the
        // release rule.
        val url = decodeUrl(urlOrigin)
        val miniApp = GZLMiniAppManager.getInstance().findMiniApp(miniAppId, extraId)

        // 校验链
        if (rejectIfNoApp(miniApp, callback)) return
        // The checks run in this order: app, page (which may notify the app when isFirstIn is
        // set), tab config, and tab entry. The first failure ends the call.
        if (rejectIfPageNotFound(miniApp, url, callback, isFirstIn)) return
        if (rejectIfNoTabConfig(miniApp, callback)) return
        if (rejectIfTabNotFound(miniApp, url, callback)) return



        // The !! is preceded by rejectIfNoApp returning false only for a non-null app.
        val activity = miniApp!!.activity
        // If a tab stack already holds this path, its pageId is reused and pageIdList stays empty.
        var startPageId = findExistingTabPageId(miniAppId,extraId,url)
        val pageIdList = arrayListOf<String>()
        // Builds one id per tab in config order, with the target tab reusing startPageId. For
        // example, with tabs [home, mine] and url "mine": startPageId is the first binding, home
        // gets a second binding, and the list is [second, first]. A null binding is stored as "".
        if (startPageId == null) {
            // 创建 tab 页面栈（没有已存在的）
            startPageId = miniApp.bindPageId("switchTab startPageId") ?: ""
            val pathKey = extractPath(url)
            miniApp.config?.tabBar?.list?.let {
                for (tab in it) {
                    if (tab.pagePath == pathKey) {
                        pageIdList.add(startPageId!!)
                    } else {
                        pageIdList.add(miniApp.bindPageId("switchTab otherPageId") ?: "")
                    }
                }
            }
        }

        // 执行 switchTab
        NavigatorSpecImp.switchTab(
            activity, miniAppId, extraId, startPageId, pageIdList,url,pageAnim,true
        )

        // 计算当前 tab 索引
        val tabItem: MiniAppTabBarItem? = miniApp.config?.tabBar?.list?.firstOrNull {
            it.pagePath == extractPath(url)
        }
        // tabItem is non-null after rejectIfTabNotFound, so this is its position in the list; 0 is
        // used only when the list is null.
        val newIndex = miniApp.config?.tabBar?.list?.indexOf(tabItem) ?: 0

        // 处理页面离开回调
        if (isFirstIn != true) {
            // The leave callback is skipped on first entry, for subpackages, and when a
            // GZLTabActivity reports newIndex as its current tab.
            if ((activity !is GZLTabActivity || activity.getCurrentTabIndex() != newIndex)&&!miniApp.miniAppInfo.isSubPackage()) {
                miniApp.onRouteLeave(startPageId, url)
            }
        }

        // Success is reported after NavigatorSpecImp.switchTab returns.
        callback?.onSuccess(PluginResult(0, null))
    }


    /**
     * 查找已存在的 tab 页面 ID
     * 根据页面路径在现有栈中查找对应 pageId
     */
    fun findExistingTabPageId(miniAppId: String?, extraId: String?, url: String?): String? {
        val miniApp = GZLMiniAppManager.getInstance().findMiniApp(miniAppId, extraId) ?: return null

        // 收集 tab 路径列表
        val pathList = ArrayList<String?>()
        miniApp.config?.tabBar?.list?.let { list ->
            for (tab in list) pathList.add(tab.pagePath)
        }

        // 构造父页面栈 key
        val parentRouteKey = "$miniAppId/home_tab/$pathList"

        // 查找已存在的页面
        var result: String? = null
        // A null url, or no page under the key, leaves the result null, and switchTab then builds
        // a new stack.
        url?.let {
            val pageBean = MiniAppStackUtil.getOrCreate(miniAppId, extraId).findPage(parentRouteKey)
            val activity = pageBean?.activity
            if (activity is GZLTabActivity) {
                // The activity's path list and pageId list are read as parallel lists: the path's
                // position in one selects the id at the same position in the other.
                val index = activity.getPagePathList().indexOf(extractPath(url))
                result = activity.getPageIdList()[index]
            }
        }
        return result
    }
}
