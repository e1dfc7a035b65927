/*
 * Hosts the IDE connection badge and keeps its last explicit bounds, so they can be applied again.
 * storeAndLayout lays the view out and records its four edges. applyStoredLayout later repeats
 * that layout, but only when all four edges are set. applyStatus colours an indicator view and
 * sets a label through findCachedView, which memoises view lookups. The layout and draw overrides
 * only add a log line around the framework behaviour.
 */
package com.zenlanex.smart.gzlminiapp.ide.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog

class IDEPopView(context: Context) : FrameLayout(context) {

    /**
     * Only found views are stored, so an id missing from the layout is searched again on every
     * call.
     */
    internal val viewCache: MutableMap<Int, View?> = mutableMapOf()
    /**
     * The stored edges l, t, r and b start null and are all set together by storeAndLayout. A
     * partly set group therefore never occurs through this class.
     */
    var l: Int? = null
    var t: Int? = null
    var r: Int? = null
    var b: Int? = null

    init {
        inflateLayout()
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.F, this, true)
    }

    fun findCachedView(id: Int): View? {
        return viewCache[id] ?: findViewById<View?>(id).also {
            if (it != null) {
                viewCache[id] = it
            }
        }
    }

    /**
     * Returns false when no bounds have been stored yet, and then leaves the current layout
     * unchanged.
     */
    fun applyStoredLayout(): Boolean {
        val left = l
        val top = t
        val right = r
        val bottom = b
        if (left != null && top != null && right != null && bottom != null) {
            super.layout(left, top, right, bottom)
            return true
        }
        return false
    }

    fun storeAndLayout(left: Int, top: Int, right: Int, bottom: Int) {
        // The layout is applied first and then recorded, so the stored edges always match the last
        // explicit layout.
        super.layout(left, top, right, bottom)
        l = left
        t = top
        r = right
        b = bottom
    }

    /**
     * Only connected and unconected change the view. Other statuses are ignored. The !! and the
     * TextView cast require the inflated layout to contain both ids with those types.
     */
    fun applyStatus(status: MQTTConnectStatus) {
        when (status) {
            MQTTConnectStatus.connected -> {
                findCachedView(R.id.J0)!!.setBackgroundColor(Color.GREEN)
                (findCachedView(R.id.K0) as TextView).text = context.getString(R.string.S)
            }

            MQTTConnectStatus.unconected -> {
                findCachedView(R.id.J0)!!.setBackgroundColor(Color.RED)
                (findCachedView(R.id.K0) as TextView).text = context.getString(R.string.T)
            }

            else -> {}
        }
    }

    /**
     * Each of these overrides keeps the superclass behaviour and only adds a warning-level log
     * entry for tracing layout and draw activity.
     */
    override fun invalidate() {
        super.invalidate()
        GZLLog.warn("IDEPopView", "invalidate")
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        GZLLog.warn("IDEPopView", "onDraw")
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        GZLLog.warn("IDEPopView", "onLayout")
    }

    override fun requestLayout() {
        super.requestLayout()
        GZLLog.warn("IDEPopView", "requestLayout")
    }

    override fun updateViewLayout(view: View?, params: ViewGroup.LayoutParams?) {
        super.updateViewLayout(view, params)
        GZLLog.warn("IDEPopView", "updateViewLayout")
    }
}
