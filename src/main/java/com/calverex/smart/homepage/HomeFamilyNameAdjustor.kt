/*
 * Recomputes homeNav's right margin on each pre-draw pass from the leftmost visible, measured view
 * in views. When a pass changes the margin it returns false, cancelling that frame so layout runs
 * again with the new params; a pass that finds the margin already correct calls removeListeners.
 * Detaching homeNav from its window triggers the same teardown. listenerRemoved, set only after
 * removal succeeds, turns later onPreDraw calls into plain pass-throughs. Passes where homeNav or
 * every listed view is hidden or unsized leave the margin untouched and keep listening.
 */
package com.calverex.smart.homepage

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.appcompat.widget.ActionMenuView

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.theme.R

import kotlin.math.min

/**
 * Adjusts the family name view right margin based on menu view positions.
 *
 * Uses OnPreDrawListener to recompute the margin until it is stable, then removes itself.
 */

class HomeFamilyNameAdjustor(private val homeNav: View,
                             private val views: List<View>,
                             private val treeObserver: ViewTreeObserver) :
    ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
    private val rightOffset = homeNav.context.resources.getDimensionPixelSize(
        R.dimen.r)
    private var listenerRemoved = false
    private val sentinelLeft = 999999999

    init {
        homeNav.addOnAttachStateChangeListener(this)
    }

    private fun removeListeners() {
        if (!listenerRemoved) {
            try {
                if (treeObserver.isAlive) {
                    treeObserver.removeOnPreDrawListener(this)
                }
                homeNav.removeOnAttachStateChangeListener(this)
                listenerRemoved = true
            } catch (e: Exception) {
                // A throw leaves listenerRemoved false, so a later pre-draw or detach tries the
                // removal again.
                L.e("HomeFamilyNameAdjustor", "Failed to remove listener: ${e.message}")
            }
        }
    }

    @SuppressLint("NewApi")
    override fun onPreDraw(): Boolean {
        if (listenerRemoved) return true

        if (homeNav.visibility == View.VISIBLE && homeNav.width > 0 && homeNav.height > 0) {
            var leftMost = sentinelLeft

            var actionMenuWidth = 0

            var vis: Int
            for (v in views) {
                vis = v.visibility
                if (vis == View.VISIBLE && v.width > 0 && v.height > 0) {
                    leftMost = min(leftMost, v.left)
                }
                // ActionMenuView widths are added whether or not that view is visible or has a
                // size.
                if (v is ActionMenuView) actionMenuWidth += v.width
            }
            if (leftMost == sentinelLeft) return true

            val params = homeNav.layoutParams as ViewGroup.MarginLayoutParams
            val parent = homeNav.parent as View

            // For example, parent 1080, leftMost 900, rightOffset 16 and menus 120 give 1080 - 900
            // + 16 - 120 = 76.
            val newMargin = parent.width - leftMost + rightOffset - actionMenuWidth

            if (params.rightMargin != newMargin) {
                params.rightMargin = newMargin
                homeNav.layoutParams = params
                return false
            }

            removeListeners()
        }

        return true
    }

    override fun onViewAttachedToWindow(v: View) { /* No-op */
    }

    override fun onViewDetachedFromWindow(v: View) {
        removeListeners()
        v.removeOnAttachStateChangeListener(this)
    }
}
