/*
 * Decides, for one page, whether a touch lands on a native view's area or on a cover-view area, so
 * the caller can route the event. Areas arrive through updateNativeArea, updateCoverViewAreas and
 * changeCoverViewAreas and are stored per view id along with the parent size known at that moment;
 * removeViewAreas drops both kinds for a view. Both touch checks shift the event's y by offsetY
 * and call hitTest, which divides by sizeRatio and rescales by the stored-to-current parent size
 * ratio before a bounds test. When enabled is set, every touch counts as a cover hit and none as a
 * native hit.
 */
package com.zenlanex.smart.gzlminiapp.core.difflayer

import android.text.TextUtils
import android.util.Size
import android.view.MotionEvent
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.CoverViewHotRegion
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.ElementArea
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class DiffLayerTouchEventDispatcher(private val miniApp: MiniApp, private val pageId: String, private var sizeRatio: Double) : Loggable {
    private val tag = Tag("DiffLayerTouchEventDispatcher")

    override val tag2: String get() = tag.tag2

    /**
     * Added to the event's y before hit testing; set through setOffsetY.
     */
    private var offsetY: Int = 0
    private var parentSize: Size? = null

    private var enabled: Boolean = false
    /**
     * Native areas hold one rectangle per view id, while cover areas below hold a list per id.
     */
    private val nativeAreas = ConcurrentHashMap<String, AreaInParent>()

    /**
     * Each list is replaced as a whole on update; CopyOnWriteArrayList lets a touch check iterate
     * a list while another thread works on the map.
     */
    private val coverViewAreas = ConcurrentHashMap<String, CopyOnWriteArrayList<AreaInParent>>()

    private fun removeCoverViewAreas(viewId: String): Boolean {
        if (isLoggable(LogType.D)) {
            debug("Remove cover view areas: viewId=$viewId")
        }
        return coverViewAreas.remove(viewId) != null
    }

    fun removeViewAreas(viewId: String) {
        coverViewAreas.remove(viewId)
        nativeAreas.remove(viewId)
    }

    private fun hitTest(area: AreaInParent, x: Float, y: Float, currentParentSize: Size?,
                        sizeRatio: Double): Boolean {
        if (isLoggable(LogType.D)) {
            debug("x=$x, y=$y, offsetY=$offsetY, currentParentSize=$currentParentSize, sizeRatio=$sizeRatio")
        }
        var scaleX = 1.0f
        var scaleY = 1.0f
        // Rescaling only happens when both sizes are known; for example an area recorded with
        // parent width 1080 and a current width of 540 gives scaleX 2.
        if (null != area.parentSize && null != currentParentSize) {
            scaleX = area.parentSize.width.toFloat() / currentParentSize.width
            scaleY = area.parentSize.height.toFloat() / currentParentSize.height
        }

        // Example: x 300 with sizeRatio 3.0 and scaleX 1 gives finalX 100, which falls inside an
        // area with left 80 and width 40, since 80 ≤ 100 ≤ 120.
        val finalX = x / sizeRatio * scaleX
        val finalY = y / sizeRatio * scaleY

        if (isLoggable(LogType.D)) {
            debug("scaleX=$scaleX, scaleY=$scaleY, finalX=$finalX, finalY=$finalY")
        }

        // All four edges count as inside.
        return finalY <= area.childArea.top + area.childArea.height && finalY >= area.childArea.top && finalX <= area.childArea.left + area.childArea.width && finalX >= area.childArea.left
    }

    val isEnabled: Boolean get() = enabled

    fun isTouchOnNativeArea(event: MotionEvent): Boolean {
        if (!enabled) {
            // Stops at the first matching area; with no native areas stored the result is false.
            return nativeAreas.values.firstOrNull { hitTest(it, event.x, event.y + offsetY, parentSize, sizeRatio) } != null
        }
        return false
    }

    fun isTouchOnCoverArea(event: MotionEvent): Boolean {
        if (enabled) {
            return true
        }
        // A hit on any area of any cover view is enough to return true.
        for ((_, value) in coverViewAreas) {
            val hitArea = value.firstOrNull { hitTest(it, event.x, event.y + offsetY, parentSize, sizeRatio) }
            if (hitArea != null) {
                return true
            }
        }
        return false
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun setOffsetY(offsetY: Int) {
        this.offsetY = offsetY
    }

    fun changeCoverViewAreas(area: CoverViewHotRegion?) {
        if (null == area || TextUtils.isEmpty(area.id)) {
            if (isLoggable(LogType.W)) {
                warn("Try to changeCoverViewAreas, but area is null")
            }
            return
        }

        // Region ids get a "cover_" prefix, so removeViewAreas needs the prefixed key to drop
        // these areas.
        val viewId = "cover_" + area.id
        // A disabled region drops its areas; otherwise its single data area replaces any list
        // stored for that id.
        if (area.disabled) {
            removeCoverViewAreas(viewId)
        } else {
            updateCoverViewAreas(viewId, listOf(area.data))
        }
    }

    fun updateNativeArea(viewId: String, nativeAreas: ElementArea) {
        if (isLoggable(LogType.D)) {
            debug("Update native area: viewId=$viewId, area=$nativeAreas")
        }
        // The current parentSize is captured now, so hitTest can rescale touches if the parent
        // size changes later.
        this.nativeAreas[viewId] = AreaInParent(parentSize, nativeAreas)
    }

    fun updateCoverViewAreas(viewId: String, areas: List<ElementArea>) {
        if (isLoggable(LogType.D)) {
            debug("Update cover view areas: viewId=$viewId, areas=${areas.joinToString()}")
        }
        coverViewAreas[viewId] = CopyOnWriteArrayList(areas.map {
            AreaInParent(parentSize, it)
        })
    }

    /**
     * Pairs an area with the parent size it was measured against.
     */
    private data class AreaInParent(val parentSize: Size?, val childArea: ElementArea)

    /**
     * All logging calls below forward to tag.
     */
    override fun verbose(message: String) {
        tag.verbose(message)
    }

    override fun debug(message: String) {
        tag.debug(message)
    }

    override fun info(message: String) {
        tag.info(message)
    }

    override fun warn(message: String) {
        tag.warn(message)
    }

    override fun errorWithException(ex: Exception, message: String) {
        tag.errorWithException(ex, message)
    }

    override fun errorMessage(message: String) {
        tag.errorMessage(message)
    }

    override fun isLoggable(level: LogType): Boolean {
        return tag.isLoggable(level)
    }
}
