/*
 * Shows guide masks one at a time, skipping any whose target view is already marked as shown in
 * Helper. Masks enter through addMask, which appends them in call order, or through Builder, which
 * sorts them by ascending priority order. Each mask gets the layer's positive-click callback, so
 * clicking the visible mask advances currentIndex and shows the next one. start resets the index
 * and begins the walk. Once no further mask can be shown, loopEnded is set and later show calls or
 * clicks do nothing until start runs again.
 */
package com.calverex.smart.homepage.mask

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.calverex.smart.android.common.utils.L

class GuideMaskLayer() : GuideMaskController {
    /**
     * Position in maskViews of the mask being checked or shown.
     */
    private var currentIndex = 0
    private var maskViews: MutableList<PriorityGuideView> = mutableListOf()

    /**
     * Set when the walk runs out of masks or start finds none; it makes showCurrentGuide and the
     * click callback return early.
     */
    private var loopEnded = false
    private val maskCount: Int
        get() {
            return maskViews.size
        }

    val isLoopEnded: Boolean
        get() {
            return loopEnded
        }

    private val hasNext: Boolean
        get() {
            // True only if an entry exists after currentIndex; for example, with 3 masks, index 1
            // gives true and index 2 gives false.
            return if (maskViews.isNotEmpty() && currentIndex + 1 < maskCount) {
                true
            } else {
                false
            }
        }

    private fun showCurrentGuide() {
        if (loopEnded) {
            return
        }

        // Already shown targets are skipped by moving the index forward and recursing. The loop
        // ends when the last entry is skipped or the index is out of range.
        if (maskViews.isNotEmpty() && currentIndex < maskCount) {
            maskViews[currentIndex].maskView.let {
                val context = it.context as Context
                if (!Helper.isShown(context, it.targetView)) {
                    it.show(this)
                    return
                }

                if (hasNext) {
                    ++currentIndex
                    showCurrentGuide()
                    return
                }
            }
        }

        loopEnded = true
        L.w(
            TAG,
            "No corresponding guideView to show with latest index:{$currentIndex}, loop end."
        )
    }

    override fun addMask(priority: Priority, maskView: GuideView): GuideMaskLayer {
        val priorityGuideView = PriorityGuideView(priority, maskView)
        // Duplicates are found through PriorityGuideView.equals, so the same priority on the same
        // target view is added only once.
        if (maskViews.contains(priorityGuideView)) {
            L.w(
                TAG,
                "$priorityGuideView is already in list: $maskViews, which anchor id is ${priorityGuideView.maskView.targetView.id}"
            )
            return this
        }

        // The callback is attached before the entry is stored, so clicking this mask advances the
        // walk.
        maskView.addCallback(onMaskDismissListener)
        maskViews.add(priorityGuideView)
        return this
    }

    override fun start() {
        currentIndex = 0
        if (maskCount == 0) {
            loopEnded = true
            return
        }

        loopEnded = false
        showCurrentGuide()
    }

    class Builder {
        /**
         * A hash set drops repeated entries; build then sorts whatever remains.
         */
        private val views = hashSetOf<PriorityGuideView>()
        fun add(priority: Priority, maskView: GuideView): Builder {
            val priorityGuideView = PriorityGuideView(priority, maskView)
            if (!views.contains(priorityGuideView)) {
                views.add(priorityGuideView)
            } else {
                L.w(TAG, "$priorityGuideView is already in set.")
            }
            return this
        }

        fun build(): GuideMaskLayer {
            val layer = GuideMaskLayer()
            for (view in views) {
                view.maskView.addCallback(layer.onMaskDismissListener)
            }

            // sorted uses compareTo, so the walk goes from the lowest order value (ENERGY, 0) to
            // the highest (IOT_PREVIEW, 4).
            layer.maskViews = views.sorted().toMutableList()
            return layer
        }
    }

    class PriorityGuideView(
        private val priority: Priority,
        val maskView: GuideView
    ) : Comparable<PriorityGuideView> {
        override fun compareTo(other: PriorityGuideView): Int {
            // Compares only Priority.order(). Equal orders compare as 0, and the stable sort keeps
            // their set iteration order.
            return priority.order().compareTo(other.priority.order())
        }

        override fun equals(other: Any?): Boolean {
            if (other == null) {
                return false
            }

            // Equality is decided only by whether the hashCode values match.
            return this.hashCode() == other.hashCode()
        }

        override fun hashCode(): Int {
            // The sum of the priority's hash code and the target view's hash code.
            return priority.hashCode() + maskView.targetView.hashCode()
        }

        override fun toString(): String {
            return "PriorityGuideView(priority=$priority, maskView=$maskView)"
        }
    }

    private val onMaskDismissListener = object : GuideView.OnPositiveClickCallback {
        override fun onPositiveClick(clickedView: View) {
            if (isLoopEnded) {
                return
            }

            // When the last mask is clicked, nothing further runs and loopEnded keeps its value.
            if (hasNext) {
                ++currentIndex
                showCurrentGuide()
            }
        }
    }

    companion object {
        private val TAG = GuideMaskLayer::class.java.simpleName
        /**
         * Scans the direct children of the activity's decor view and returns the GuideMaskLayer
         * stored as the tag of a GuideView. If several match, the last one wins; if none match, it
         * returns null. ctx must be an Activity, or the cast throws.
         */
        fun findLayer(ctx: Context): GuideMaskLayer? {
            var layer: GuideMaskLayer? = null
            val activity = ctx as Activity
            val decorView = activity.window.decorView
            (decorView as? FrameLayout)?.let {
                val count = it.childCount
                for (index in 0 until count) {
                    val child = it.getChildAt(index)
                    (child as? GuideView)?.let { guideView ->
                        if (guideView.tag is GuideMaskLayer) {
                            layer = guideView.tag as GuideMaskLayer
                            L.i(
                                TAG,
                                "Find showing guide mask layer: $layer in index: $index ."
                            )
                        }
                    }
                }
            }
            return layer
        }
    }
}
