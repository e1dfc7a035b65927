/*
 * Keeps a cached copy of a mini app's page stack, with one group per activity, so pages can be
 * looked up, popped and later reopened. updateStack rebuilds the groups from the live activity
 * list and schedules a delayed destroy for each page id that disappeared. navigateBack pops the
 * top group when it holds the target page. The lookup methods scan the groups from first to last
 * and take the last matching bean inside a group. openFromCache relaunches every group as one
 * batch of intents, and destroyAllPages removes all cached pages from the mini app and empties the
 * list.
 */
package com.zenlanex.smart.gzlminiapp.core.cache

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.zenlanex.smart.gzlminiapp.core.api.ICacheActivityBundle
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPage
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerBasicEventHandler
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.utils.CachePageBean
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.PageBean
import com.zenlanex.smart.gzlminiapp.core.view.AnimType
import com.zenlanex.smart.gzlminiapp.core.view.GZLActivity
import com.zenlanex.smart.gzlminiapp.core.view.GZLTabActivity
import com.zenlanex.smart.gzlminiapp.core.view.GZLTabHDActivity
import com.zenlanex.smart.gzlminiapp.core.view.NavigatorSpecImp
import com.zenlanex.smart.gzlminiapp.core.view.bean.MiniPageBean
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

internal class CachedPageStack(
    private val miniApp: MiniApp
): Loggable {

    private val tag = Tag("CachedPageStack")

    override val tag2: String get() = tag.tag2

    /**
     * One entry per caching activity, in stack order; updateStack replaces the whole list, so
     * callers that need a stable view should use getPagesCopy.
     */
    private var cachePages = mutableListOf<CachePageBean>()

    fun getSize(): Int {
        return cachePages.size
    }

    /**
     * 更新堆栈
     * @param stack List<MiniPageBean> 堆栈
     */
    fun updateStack(stack: List<MiniPageBean?>) {
        val oldPagesIds = mutableSetOf<String>()

        // Populate oldPagesIds
        cachePages.forEach { cachePageBean ->
            cachePageBean.pageBeans?.forEach { pageBean ->
                oldPagesIds.add(pageBean?.pageId?:return@forEach)
            }
        }

        // Null entries and null ids are dropped, and duplicate ids collapse in the set.
        val newPagesIds = stack.flatMap { it?.pageIds.orEmpty() }.filterNotNull().toSet()

        if (isLoggable(LogType.I)) {
            info("Update stack: oldPages=${oldPagesIds.joinToString()}, newPages=${newPagesIds.joinToString()}")
        }

        // Destroy pages that exist in cachePages but not in stack after a 300ms delay
        oldPagesIds.forEach {
            val pageId = it
            // For example, old ids {a, b, c} and new ids {a, c} schedule only b for destruction,
            // 300 ms later.
            if (!newPagesIds.contains(pageId)) {
                destroyPageDelayed(pageId)
            }
        }

        // Rebuild cachePages from the activities in stack
        cachePages = stack.mapNotNull {
            // Activities that do not implement ICacheActivityBundle are skipped, so the group
            // indices used by getCachePage need not match positions in stack.
            val activity = it?.activity as? ICacheActivityBundle?: return@mapNotNull null
            CachePageBean(activity.getPages(), activity.getH5Bundle())
        }.toMutableList()

        if (isLoggable(LogType.D)) {
            debug("Final stack: ${cachePages.joinToString()}")
        }

        // After the rebuild, the page manager and the mini app are both handed the application
        // context rather than any activity.
        DiffLayerBasicEventHandler.sharedInstance.findPageManager(miniApp.miniAppId, miniApp.entryPath)?.let {
            val context = GZLMiniAppUtil.getAppContext()
            it.notifyContextChanged(context)
        }
        miniApp.setContext(GZLMiniAppUtil.getAppContext())
    }

    /**
     * 导航返回
     * @param activity Activity 页面
     * @param pageId String pageId
     */
    fun navigateBack(activity: Activity?, pageId: String?) {
        // An explicit pageId wins over the one derived from the activity; a null or unsupported
        // activity gives no id and the call returns early.
        val pageIdTarget = pageId?:this.getPageIdFromActivity(activity)
        if (pageIdTarget.isNullOrEmpty()) {
            if (isLoggable(LogType.W)) {
                warn("Navigate back failed: pageId is empty")
            }
            return
        }

        if (isLoggable(LogType.I)) {
            info("Navigate back pageId=$pageIdTarget")
        }

        if (cachePages.isEmpty()) {
            return
        }

        // Find the page in the last group of the stack
        val lastGroup = this.cachePages.last()
        // Only the top group is searched; a page that sits in an earlier group leaves the stack
        // unchanged.
        val page = lastGroup.pageBeans?.findLast { it?.pageId == pageIdTarget }
        if (page != null) {
            if (isLoggable(LogType.D)) {
                debug("Remove page $pageIdTarget from stack")
            }
            // The whole group is removed, but only the target id is scheduled for destruction.
            this.cachePages.remove(lastGroup)
            this.destroyPageDelayed(pageIdTarget)
        }
    }

    /**
     * Returns null for any index outside the list, including negative ones.
     */
    fun getCachePage(groupIndex: Int): CachePageBean? {
        return this.cachePages.getOrNull(groupIndex)
    }

    /**
     * 获取对应 pageId 的 WebView
     * @param pageId String pageId
     * @return IWebViewPage? */
    fun findWebViewPage(pageId: String): IWebViewPage? {
        for (cachePageBean in this.cachePages) {
            // 找到堆栈中的 pageId

            val pageBean = cachePageBean.pageBeans?.findLast {
                // Beans with a null id never match. A matching bean whose webViewPage is null does
                // not end the search, so a later group can still supply the page.
                it?.pageId?: return@findLast false
                it.pageId == pageId
            }
            if (pageBean != null && pageBean.webViewPage != null) {
                if (isLoggable(LogType.D)) {
                    debug("WebView found for pageId=$pageId")
                }
                return pageBean.webViewPage
            }
        }
        if (isLoggable(LogType.W)) {
            warn("WebView is null, pageId=$pageId")
        }
        return null
    }

    /**
     * 获取对应 pageId 的 WebView 的父布局
     * @param pageId String pageId
     * @return View? */
    fun findWebViewParent(pageId: String): View? {
        for (cachePageBean in this.cachePages) {
            // 找到堆栈中的 pageId

            val pageBean = cachePageBean.pageBeans?.findLast {
                // Same scan as findWebViewPage, but it skips matches that have no parent view.
                it?.pageId?: return@findLast false
                it.pageId == pageId
            }
            if (pageBean != null && pageBean.webViewParent != null) {
                if (isLoggable(LogType.D)) {
                    debug("WebView parent found for pageId=$pageId")
                }
                return pageBean.webViewParent
            }
        }
        if (isLoggable(LogType.W)) {
            warn("WebView parent is null, pageId=$pageId")
        }
        return null
    }

    /**
     * 查找页面 bundle
     * @param pageId Activity pageId
     * @return Bundle?
     */
    fun findPageBundle(pageId: String): Bundle? {
        for (cachePageBean in this.cachePages) {
            // 找到堆栈中的 pageId

            val pageBean = cachePageBean.pageBeans?.findLast {
                it?.pageId?: return@findLast false
                it.pageId == pageId
            }
            // A match without a bundle lets the loop continue into later groups.
            val bundle = pageBean?.bundle
            if (bundle != null) {
                if (isLoggable(LogType.D)) {
                    debug("Page bundle found for pageId=$pageId")
                }
                return bundle
            }
        }
        if (isLoggable(LogType.W)) {
            warn("Page bundle is null, pageId=$pageId")
        }
        return null
    }

    /**
     * 页面是否存在于缓存堆栈的第一组
     * @param pageId Activity pageId
     */
    fun hasPageInFirstEntry(pageId: String): Boolean {
        // True only when a first group exists and one of its beans has this id; a missing group or
        // bean list gives false.
        return cachePages.getOrNull(0)?.pageBeans?.any { it?.pageId == pageId } == true
    }

    /**
     * 查找实例化 [GZLTabActivity] 的 Bundle
     * @return Bundle?
     */
    fun findTabBundle(): Bundle? {
        // Picks the group nearest the top that carries a tab bundle.
        val tab = this.cachePages.findLast {
            it.tabBundle != null
        }
        return tab?.tabBundle
    }

    /**
     * 使用缓存堆栈实例化微应用
     * @param context Context
     */
    fun openFromCache(context: Context) {

        if (isLoggable(LogType.I)) {
            info(">>> Open miniapp from cache")
        }
        val intentArray = ArrayList<Intent>(cachePages.size)

        this.cachePages.forEach {
            // Tab groups open the HD tab activity on pads and the regular tab activity otherwise.
            // Other groups get an intent from the navigator, chosen by the first bean's pageType,
            // which defaults to "full".
            val intent = when (it.isTab) {
                true -> {
                    if (GZLPadUtil.isPad()) {
                        Intent(context, GZLTabHDActivity::class.java)
                    } else {
                        Intent(context, GZLTabActivity::class.java)
                    }.apply {
                        it.tabBundle?.let {
                            putExtras(it)
                        }
                        // Every relaunched activity starts with no animation and carries the
                        // cache-open flag.
                        putExtra("pageAnim", AnimType.none.key)
                        putExtra("miniappCacheOpenTag", true)
                    }
                }
                false -> {
                    val pageType = it.pageBeans?.firstOrNull()?.bundle?.getString("pageType", "full")
                    NavigatorSpecImp.createIntent(context, pageType).apply {
                        // A non-tab group needs a first bean that has a bundle; otherwise the
                        // non-null assertion throws.
                        putExtras(it.pageBeans?.firstOrNull()?.bundle!!)
                        putExtra("pageAnim", AnimType.none.key)
                        putExtra("miniappCacheOpenTag", true)
                    }
                }
            }
            intentArray.add(intent)
        }
        if (intentArray.isNotEmpty()) {
            // Only the last intent, which becomes the top of the new back stack, gets the
            // open-mini-app animation and replaces the none set above.
            intentArray.last().putExtra("pageAnim", AnimType.openMiniApp.key)
            context.startActivities(intentArray.toTypedArray())
        } else {
            if (isLoggable(LogType.E)) {
                errorMessage("Open miniapp from cache failed, page stack is empty")
            }
        }
    }

    fun getPagesCopy(): List<CachePageBean> {
        // The list is new, so later reassignment or clearing does not affect it, but the
        // CachePageBean objects are shared.
        return cachePages.toList()
    }

    /**
     * 销毁所有页面
     */
    fun destroyAllPages() {
        // Each bean's pageId, even a null one, is passed to removePage right away, with no delay
        // and no page-manager destroy.
        this.cachePages.forEach {
            it.pageBeans?.forEach { pageBean ->
                this.miniApp.removePage(pageBean?.pageId)
            }
        }
        this.cachePages.clear()
    }

    /**
     * 从 Activity 中获取 pageId
     * @param activity Activity
     * @return String?
     */
    private fun getPageIdFromActivity(activity: Activity?): String? {
        // For a tab activity, only the first id in its page list is used; an empty list or any
        // other activity type gives null.
        return when (activity) {
            is GZLActivity -> activity.pageId
            is GZLTabActivity -> {
                if (activity.getPageIdList().isNotEmpty()) {
                    activity.getPageIdList()[0]
                } else {
                    null
                }
            }
            else -> null
        }
    }

    /**
     * 延迟销毁页面
     * @param pageId String
     */
    private fun destroyPageDelayed(pageId: String) {
        // Destroy pages with a delay of 300ms
        mainHandler.postDelayed({
            // Runs on the main looper 300 ms later; if the page manager or the page is gone by
            // then, nothing is destroyed.
            destroyPageById(this, pageId)
        }, 300L)
    }

    private fun destroyPageById(pageStack: CachedPageStack, pageId: String) {
        DiffLayerBasicEventHandler.sharedInstance.findPageManager(pageStack.miniApp.miniAppId, pageStack.miniApp.entryPath)?.getPage(pageId)?.let {
            it.destroy()
        }
    }

    /**
     * Created on first use, so the handler exists only once a delayed destroy is posted.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * The logging overrides pass straight to the tag, which supplies both the level checks and the
     * output.
     */
    override fun debug(message: String) {
        tag.debug(message)
    }

    override fun info(message: String) {
        tag.info(message)
    }

    override fun warn(message: String) {
        tag.warn(message)
    }

    override fun errorMessage(message: String) {
        tag.errorMessage(message)
    }

    override fun verbose(message: String) {
        tag.verbose(message)
    }

    override fun errorWithException(ex: Exception, message: String) {
        tag.errorWithException(ex, message)
    }

    /**
     * Callers check this before building log strings, so messages are only formatted when their
     * level is enabled.
     */
    override fun isLoggable(level: LogType): Boolean {
        return tag.isLoggable(level)
    }
}
