/*
 * Keeps one DiffLayerPage per page id for a mini app and resolves native views, touch dispatchers
 * and the page's screen by that id. Pages are created lazily when the first native view for a page
 * arrives through addNativeView2. That method also indexes each view in the page's nativeViews
 * map, which is what getView and hasView read. destroyPages tears every page down and empties the
 * map, while notifyContextChanged hands a new Context to each live page.
 */
package com.zenlanex.smart.gzlminiapp.core.difflayer

import android.content.Context
import android.text.TextUtils
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.BaseDiffLayerView
import com.zenlanex.smart.gzlminiapp.core.api.page.IMiniAppPageOrientation
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.HitAreaParams
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import java.util.concurrent.ConcurrentHashMap

class DiffLayerPageManager(private val miniApp: MiniApp) {
    companion object {

    }

    /**
     * Keyed by page id; a ConcurrentHashMap lets pages be added and read from more than one thread
     * without outside locking.
     */
    private var pages = ConcurrentHashMap<String, DiffLayerPage>()

    /**
     * A null view is ignored silently, and a view missing either id is logged and dropped, so a
     * page is only created once a view can actually be stored on it.
     */
    fun addNativeView2(view: BaseDiffLayerView?, params: HitAreaParams) {
        if (null == view) {
            return
        }
        val viewId = view.viewId
        val pageId = view.pageId
        if (viewId == null || pageId == null) {
            GZLLog.debugWithThrowable(
                "DiffLayerViewManager",
                "Try to invoke addNativeView() fail, because $viewId is null or $pageId is null"
            )
            return
        }
        // The first view for a page id creates and registers its page; later views for the same id
        // reuse it.
        if (pages[pageId] == null) {
            val page = DiffLayerPage(miniApp, pageId)
            pages[pageId] = page
        }

        // The view goes to the page and is also stored under its viewId, so a later view with the
        // same viewId replaces the earlier entry in nativeViews.
        pages[pageId]?.apply {
            addNativeView(view, params)
            nativeViews[viewId] = view
        }
    }

    /**
     * create a diff-layer-page and register it under the given page id
     * */

    fun createPage(pageId: String): DiffLayerPage {
        // A page already registered under the same id is replaced in the map, not merged with the
        // new one.
        val page = DiffLayerPage(miniApp, pageId)
        pages[pageId] = page
        return page
    }

    /**
     * get a diff-layer-page
     * */
    fun getPage(pageId: String?): DiffLayerPage? {
        // Null or empty ids return null without touching the map.
        return if (TextUtils.isEmpty(pageId)) null else pages[pageId]
    }


    fun getMiniAppId(): String {
        return miniApp.getMiniAppId()
    }

    /**
     * get a BaseDiffLayerView
     * */
    fun getView(viewId: String, pageId: String): BaseDiffLayerView? {
        val page: DiffLayerPage? = pages[pageId]
        // An empty nativeViews map is treated like a missing page; otherwise an unknown viewId
        // also yields null through the map lookup.
        return if (page == null || page.nativeViews.isEmpty()) {
            null
        } else page.nativeViews[viewId] as BaseDiffLayerView?
    }

    /** The screen that shows the page, when it can be turned (the container's page screens can). */
    fun getPageOrientation(pageId: String): IMiniAppPageOrientation? =
        MiniAppStackUtil.getOrCreate(miniApp.miniAppId, miniApp.entryPath)
            .findActivityByPageId(pageId) as? IMiniAppPageOrientation

    fun getTouchEventDispatcher(pageId: String): DiffLayerTouchEventDispatcher? {
        val page: DiffLayerPage? = pages[pageId]
        // Null until a page exists for pageId, for example before the first addNativeView2 or
        // createPage call for it.
        return page?.touchEventDispatcher
    }

    fun hasView(viewId: String, pageId: String): Boolean {
        return getView(viewId, pageId) != null
    }

    fun destroyPages() {
        val pages: Collection<DiffLayerPage> = pages.values
        // Each page is destroyed before the map is cleared, so no page is dropped without its
        // destroy call.
        for (page in pages) {
            page.destroy()
        }
        this.pages.clear()
    }

    fun removeView(pageId: String?, viewId: String?) {
        val page = getPage(pageId)
        if (null != page) {
            // Neither a missing page nor an empty viewId throws; both cases are only logged.
            if (!TextUtils.isEmpty(viewId)) page.removeView(viewId!!) else GZLLog.debug(
                "DiffLayerViewManager",
                "try remove pageId = $pageId and viewId = $viewId fail, because can't found this view"
            )
        } else {
            GZLLog.debug(
                "DiffLayerViewManager",
                "try remove pageId = $pageId and viewId = $viewId fail, because can't found this page"
            )
        }
    }

    fun notifyContextChanged(context: Context) {
        // The new context goes only to pages currently in the map.
        for ((_, value) in pages) {
            value.notifyContextChanged(context)
        }
    }
}
