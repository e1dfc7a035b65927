/*
 * A zero-size, non-drawing placeholder view that, once shown or inflated, builds a replacement
 * through a caller-supplied factory and swaps it into its own slot in the parent.
 * setDelegateViewFactory must be called first, and the stub must still sit in a ViewGroup. After
 * the swap the stub keeps only a weak reference to the new view and forwards later visibility
 * changes to it. The optional listener is notified right after the swap.
 */
package com.calverex.smart.personal.center.plug.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.personal.center.plug.R
import java.lang.ref.WeakReference

/**
 * 占位 View，显示时替换为代理工厂创建的 View
 */
open class ComponentStub @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * This id is applied to the created view and comes from the inflatedId attribute. NO_ID leaves
     * the factory's own id untouched.
     */
    private var inflatedId: Int = NO_ID

    /**
     * This becomes non-null once inflate has run, and from then on setVisibility is redirected to
     * the referenced view.
     */
    private var inflatedRef: WeakReference<View>? = null

    private var inflateListener: OnInflateListener? = null

    //提供调用方创建视图来替换ViewStub
    private var viewFactory: ((parent: ViewGroup) -> View)? = null

    init {
        val a = context.obtainStyledAttributes(
            attrs,
            R.styleable.ComponentStub, defStyleAttr, defStyleRes
        )
        this.inflatedId = a.getResourceId(R.styleable.ComponentStub_inflatedId, NO_ID)
        a.recycle()
        // The stub starts hidden and non-drawing, so it takes no space until it is shown.
        visibility = GONE
        setWillNotDraw(true)
    }

    @SuppressLint("MissingSuperCall")
    override fun draw(canvas: Canvas?) {
        // not support
    }

    private fun createInflatedView(parent: ViewGroup): View {
        // The bare View fallback only matters if the factory is null, which inflate already
        // rejects.
        val view = viewFactory?.invoke(parent) ?: View(parent.context)
        if (inflatedId != NO_ID)
            view.id = inflatedId
        return view
    }

    private fun swapInParent(inflated: View, parent: ViewGroup) {
        // The stub's index and layout params are reused, so the replacement takes its exact
        // position and sizing.
        val index = parent.indexOfChild(this)
        parent.removeViewInLayout(this)
        val layoutParams = layoutParams
        if (layoutParams != null) {
            parent.addView(inflated, index, layoutParams)
        } else {
            parent.addView(inflated, index)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(0, 0)
    }

    override fun dispatchDraw(canvas: Canvas?) {
        // not support
    }

    override fun setVisibility(visibility: Int) {
        // If the weakly held view has been garbage collected, error() throws an
        // IllegalStateException.
        if (inflatedRef != null) {
            val inflatedView = inflatedRef?.get() ?: error("setVisibility called on un-referenced view")
            inflatedView.visibility = visibility
        } else {
            super.setVisibility(visibility)
            // GONE only hides the stub, while VISIBLE or INVISIBLE triggers inflation in place.
            if (visibility == VISIBLE || visibility == INVISIBLE) {
                inflate()
            }
        }
    }

    fun inflate(): View {
        val viewParent = parent
        if (viewParent is ViewGroup) {
            if (viewFactory == null) {
                throw IllegalArgumentException("ViewStub must have a valid layoutResource")
            }

            val inflatedView = createInflatedView(viewParent)
            swapInParent(inflatedView, viewParent)
            inflatedRef = WeakReference(inflatedView)
            inflateListener?.onInflate(this, inflatedView)
            return inflatedView
        } else {
            throw IllegalStateException("ViewStub must have a non-null ViewGroup viewParent")
        }
    }

    fun setOnInflateListener(inflateListener: OnInflateListener?) {
        this.inflateListener = inflateListener
    }

    /**
     * 设置代理View工厂
     */
    fun setDelegateViewFactory(viewFactory: (parent: ViewGroup) -> View) {
        this.viewFactory = viewFactory
    }

    interface OnInflateListener {
        fun onInflate(stub: ComponentStub?, inflated: View?)
    }

    /**
     * A runnable that replaces the view stub with the inflated view
     */
    inner class ViewReplaceRunnable(private var inflatedView: View) : Runnable {
        override fun run() {
            swapInParent(inflatedView, parent as ViewGroup)
        }
    }
}
