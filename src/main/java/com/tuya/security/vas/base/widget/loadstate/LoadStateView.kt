/*
 * A frame layout that switches between four children, found by id, so that at most one of content,
 * empty, error or loading is visible at a time. Each show method sets all four visibilities, and
 * updateState maps an event's state and showing flag onto those methods. onViewAdded rejects any
 * child without one of the four ids, so the layout holds nothing else directly.
 */
package com.tuya.security.vas.base.widget.loadstate

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import unnamed.EmptyState
import unnamed.ErrorState
import unnamed.LoadStateEvent
import unnamed.LoadingState
import unnamed.VasViewIds

open class LoadStateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    fun showContent() {
        loadView?.visibility = View.GONE
        contentView?.visibility = View.VISIBLE
        emptyView?.visibility = View.GONE
        errorView?.visibility = View.GONE
    }

    fun showEmpty() {
        loadView?.visibility = View.GONE
        contentView?.visibility = View.GONE
        emptyView?.visibility = View.VISIBLE
        errorView?.visibility = View.GONE
    }

    fun showError() {
        loadView?.visibility = View.GONE
        contentView?.visibility = View.GONE
        emptyView?.visibility = View.GONE
        errorView?.visibility = View.VISIBLE
    }

    fun showLoading() {
        loadView?.visibility = View.VISIBLE
        contentView?.visibility = View.GONE
        emptyView?.visibility = View.GONE
        errorView?.visibility = View.GONE
    }

    // Shows the view of the event's state while it is showing, the content otherwise
    fun updateState(event: LoadStateEvent) {
        // A state that is none of the three leaves every view unchanged. An ErrorState event with
        // isShowing false, for example, shows the content.
        val state = event.getState()
        if (state is LoadingState) {
            if (event.isShowing()) {
                showLoading()
            } else {
                showContent()
            }
        } else if (state is EmptyState) {
            if (event.isShowing()) {
                showEmpty()
            } else {
                showContent()
            }
        } else if (state is ErrorState) {
            if (event.isShowing()) {
                showError()
            } else {
                showContent()
            }
        }
    }

    /**
     * Looked up on each access rather than cached, so a child added later is found. A missing
     * child gives null, and the show methods then skip it.
     */
    val contentView: View?
        get() = findViewById(VasViewIds.load_state_content)

    val emptyView: View?
        get() = findViewById(VasViewIds.load_state_empty)

    val errorView: View?
        get() = findViewById(VasViewIds.load_state_error)

    val loadView: View?
        get() = findViewById(VasViewIds.load_state_loading)
    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        // Runs for every child added, including XML children and those inflated by subclasses. Any
        // other id, including NO_ID for a view without an id, throws a RuntimeException that names
        // the id, after super has already run.
        when (child.id) {
            VasViewIds.load_state_loading, VasViewIds.load_state_empty, VasViewIds.load_state_error, VasViewIds.load_state_content -> {
                //do nothing
            }

            else -> {
                throw RuntimeException("LoadStateView only accept child with id <load_state_loading>, <load_state_empty>, <load_state_error>, <load_state_content>, current id: ${child.id}")
            }
        }
    }


}
