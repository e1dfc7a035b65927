package com.zenlanex.smart.gzlminiapp.core.difflayer

import android.content.Context
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.BaseDiffLayerView
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.HitAreaParams
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import java.util.concurrent.ConcurrentHashMap

/**
 * The native views (maps, videos ...) that one page of a mini app lays over its web content: each
 * sits on the page's screen at the position the page gives (in dp), and its area takes the touches
 * there (the page's touch dispatcher).
 */
class DiffLayerPage(private val miniApp: MiniApp, val pageId: String) {

    /** The page's native views by view id. */
    val nativeViews = ConcurrentHashMap<String, BaseDiffLayerView>()

    val touchEventDispatcher = DiffLayerTouchEventDispatcher(miniApp, pageId, 1.0)

    /** Places the view's Android view at [params]' position on the page's screen. */
    fun addNativeView(view: BaseDiffLayerView, params: HitAreaParams) {
        val viewId = view.viewId ?: return
        val area = params.viewPos
        area?.let { touchEventDispatcher.updateNativeArea(viewId, it) }
        val activity = MiniAppStackUtil.getOrCreate(miniApp.miniAppId, miniApp.entryPath)
            .findActivityByPageId(pageId) ?: return
        activity.runOnUiThread {
            val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return@runOnUiThread
            val child = view.getView() ?: return@runOnUiThread
            (child.parent as? ViewGroup)?.removeView(child)
            val metrics = activity.resources.displayMetrics
            fun px(dp: Double) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), metrics).toInt()
            val lp = if (area == null) {
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            } else {
                FrameLayout.LayoutParams(px(area.width), px(area.height)).apply {
                    leftMargin = px(area.left)
                    topMargin = px(area.top)
                }
            }
            content.addView(child, lp)
        }
    }

    /** Hands the page's new props to the view. */
    fun changeView(viewId: String, miniApp: MiniApp, nativeParameter: Map<String, Any>?) {
        nativeViews[viewId]?.change(nativeParameter)
    }

    /** Takes the view off the page and ends it. */
    fun removeView(viewId: String) {
        val view = nativeViews.remove(viewId) ?: return
        touchEventDispatcher.removeViewAreas(viewId)
        view.getView()?.let { child -> child.post { (child.parent as? ViewGroup)?.removeView(child) } }
        view.onDestroy()
    }

    /** The page's screen changed (a new activity): the views take its context. */
    fun notifyContextChanged(context: Context) {
        nativeViews.values.forEach { it.updateContext(context) }
    }

    /** Ends every view of the page. */
    fun destroy() {
        nativeViews.keys.toList().forEach { removeView(it) }
    }
}
