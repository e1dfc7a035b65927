/*
 * Makes this layout report its vertical scrollability as that of its target_rv RecyclerView, and
 * hands that answer to the nearest enclosing SwipeToLoadLayout once attached. The target is
 * captured in onFinishInflate from any descendant, and again in onViewAdded for direct children
 * added later. Until a target is found, the layout reports that it cannot scroll.
 */
package com.calverex.smart.scene.recommend.optimize

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.recommend.R
import com.calverex.smart.uispecs.component.SwipeToLoadLayout

class SceneHomeDiscoverListRootLayout : ConstraintLayout {

    companion object {
        private const val TAG = "SceneHomeDiscoverListRootLayout"
    }

    /**
     * Set by onFinishInflate or onViewAdded; while null, every scroll query answers false.
     */
    private var targetRecyclerView: RecyclerView? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) : this(
        context, attrs, defStyleAttr, 0
    )

    constructor(
        context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int, defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    private fun <T> findAncestor(view: View, ancestorType: Class<T>): T? {
        var parent: ViewParent? = view.parent
        // Stops at the first ancestor of the requested type; reaching the root yields null.
        while (parent != null && !ancestorType.isInstance(parent)) {
            parent = parent.parent
        }
        return if (parent == null) null else ancestorType.cast(parent)
    }

    private fun canChildScrollUp(group: ViewGroup?): Boolean {
        // Asks this layout, not group, whether it can scroll up (direction -1); that call reaches
        // the override below and so the target RecyclerView.
        return ViewCompat.canScrollVertically(this, -1)
    }

    override fun canScrollVertically(direction: Int): Boolean {
        // Delegates to the target; with none captured yet it returns false.
        val result = targetRecyclerView?.canScrollVertically(direction) ?: false
        return result
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        L.i(TAG, "onAttachedToWindow")
        // Registers the callback on the enclosing SwipeToLoadLayout; if there is no such ancestor,
        // nothing is registered.
        findAncestor(this, SwipeToLoadLayout::class.java)?.let { parent ->
            parent.setSwipeChildScroll { group ->
                return@setSwipeChildScroll canChildScrollUp(group)
            }
            L.i(TAG, "find SwipeToLoadLayout. set up&down listener")
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        L.i(TAG, "onFinishInflate")
        val targetRv = findViewById<RecyclerView?>(R.id.target_rv)
        L.i(TAG, "onFinishInflate, targetRv is null? ${targetRv == null}")
        targetRecyclerView = targetRv
    }

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        L.i(TAG, "onViewAdded")
        if (child != null && child.id == R.id.target_rv) {
            // A child with the target id that is not a RecyclerView sets the field to null.
            val targetRv = child as? RecyclerView
            L.i(TAG, "onViewAdded, targetRv is null? ${targetRv == null}")
            targetRecyclerView = targetRv
        }
    }
}
