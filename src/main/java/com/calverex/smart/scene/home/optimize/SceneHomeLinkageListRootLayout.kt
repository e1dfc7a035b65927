/*
 * A ConstraintLayout that reports vertical scrollability from its child RecyclerView with id m0.
 * Parents therefore see the list's scroll state, not this layout's. The list reference is set in
 * onViewAdded whenever a child with that id is added, and set again in onFinishInflate, which
 * overwrites it with whatever findViewById returns, null included. On attach, it walks up to the
 * nearest SwipeToLoadLayout and gives it a check that asks whether this layout can scroll up, and
 * that check resolves through the list.
 */
package com.calverex.smart.scene.home.optimize

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewParent
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.home.R
import com.calverex.smart.uispecs.component.SwipeToLoadLayout

class SceneHomeLinkageListRootLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    @AttrRes defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(
    context,
    attrs, defStyleAttr, defStyleRes
) {

    companion object

    private var targetRecyclerView: RecyclerView? = null

    /**
     * Walks up the parent chain until a parent of type T is found, and returns null on reaching
     * the root. reified is needed for the "is T" test.
     */
    private inline fun <reified T> View.findAncestor(): T? {
        var parent: ViewParent? = this.parent
        while (parent != null && parent !is T) {
            parent = parent.parent
        }
        return parent as? T
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        L.i("SceneHomeLinkageListRootLayout", "onAttachedToWindow")
        findAncestor<SwipeToLoadLayout>()?.apply {
            setSwipeChildScroll {
                // Direction -1 is upward, so this is true while the list can still scroll toward
                // its top.
                ViewCompat.canScrollVertically(this@SceneHomeLinkageListRootLayout, -1)
            }
            L.i("SceneHomeLinkageListRootLayout", "find SwipeToLoadLayout. set up&down listener")
        }
    }

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        L.i("SceneHomeLinkageListRootLayout", "onViewAdded")
        if (child?.id == R.id.m0) {
            // A child with id m0 that is not a RecyclerView sets the field to null.
            with(child as? RecyclerView) {
                L.i(
                    "SceneHomeLinkageListRootLayout", "onViewAdded, targetRv is null? ${this == null}"
                )
                targetRecyclerView = this
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        L.i("SceneHomeLinkageListRootLayout", "onFinishInflate")
        findViewById<RecyclerView>(R.id.m0).also {
            L.i("SceneHomeLinkageListRootLayout", "onFinishInflate, targetRv is null? ${it == null}")
            targetRecyclerView = it
        }
    }

    override fun canScrollVertically(direction: Int): Boolean {
        // With no list found, both directions report false.
        return targetRecyclerView?.canScrollVertically(direction) ?: false
    }
}
