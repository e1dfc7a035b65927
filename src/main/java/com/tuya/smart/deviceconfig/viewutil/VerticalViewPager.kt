/*
 * Turns a ViewPager into a vertical pager: every touch event has its X and Y swapped before the
 * base pager sees it, and swapped back afterwards. VerticalPageTransformer cancels each page's
 * sideways slide and moves the page vertically instead. The constructor installs that transformer,
 * replaces the pager's private scroller with FixedDurationScroller through reflection, and turns
 * off overscroll. onMeasure falls back to the raw spec sizes when reflection shows the base pager
 * did not record a measurement.
 */
package com.tuya.smart.deviceconfig.viewutil

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.Scroller

import com.tencent.matrix.trace.core.AppMethodBeat

class VerticalViewPager @JvmOverloads @Throws(IllegalAccessException::class, NoSuchFieldException::class) constructor(context: Context, attrs: AttributeSet? = null) : CustomViewPager(context, attrs) {

    /**
     * Horizontal scrolling is always reported as impossible; the base class's horizontal answer is
     * reported as vertical below instead.
     */
    override fun canScrollHorizontally(direction: Int): Boolean {
        return false
    }

    override fun canScrollVertically(direction: Int): Boolean {
        AppMethodBeat.i(58038)
        // Because touches are swapped, the base pager's horizontal scroll ability is what this
        // view can do vertically.
        val canScrollHorizontally = super.canScrollHorizontally(direction)
        AppMethodBeat.o(58038)
        return canScrollHorizontally
    }

    init {
        AppMethodBeat.i(58045)
        setPageTransformer(true, VerticalPageTransformer())
        // Reflection here can throw if the field is absent, which is why the constructor declares
        // those exceptions.
        replaceScroller()
        overScrollMode = View.OVER_SCROLL_NEVER
        AppMethodBeat.o(58045)
    }

    /**
     * Swaps the X and Y coordinates of your touch event.
     */
    private fun swapAxes(event: MotionEvent): MotionEvent {
        AppMethodBeat.i(58044)
        val w = width.toFloat()
        val h = height.toFloat()
        // Maps each axis proportionally onto the other. On a 400x800 view, x=100,y=600 becomes
        // x=300,y=200, and a second call returns it to x=100,y=600, which is why callers swap
        // twice.
        event.setLocation(event.y / h * w, event.x / w * h)
        AppMethodBeat.o(58044)
        return event
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        AppMethodBeat.i(58039)
        val intercepted = super.onInterceptTouchEvent(swapAxes(ev))
        // Swaps back so the same event object reaches later handlers with its original
        // coordinates.
        swapAxes(ev)
        AppMethodBeat.o(58039)
        return intercepted
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        AppMethodBeat.i(58040)
        val touched = super.onTouchEvent(swapAxes(ev))
        swapAxes(ev)
        AppMethodBeat.o(58040)
        return touched
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        AppMethodBeat.i(58041)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // When reading the flag throws, the getter returns true, so this fallback is skipped.
        if (!isPrivateFlagSet) {
            setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec))
        }
        AppMethodBeat.o(58041)
    }

    private val isPrivateFlagSet: Boolean
        private get() {
            AppMethodBeat.i(58042)
            return try {
                val fieldPrivateFlags = View::class.java.getDeclaredField("mPrivateFlags")
                fieldPrivateFlags.isAccessible = true
                val result = fieldPrivateFlags[this] as Int
                // Tests the mask bit in the view's private flags, which are read through
                // reflection.
                val isSet = (result and PFLAG_MEASURED_DIMENSION_SET) == PFLAG_MEASURED_DIMENSION_SET
                AppMethodBeat.o(58042)
                isSet
            } catch (e: Exception) {
                e.printStackTrace()
                AppMethodBeat.o(58042)
                true
            }
        }

    @Throws(IllegalAccessException::class, NoSuchFieldException::class)
    private fun replaceScroller() {
        AppMethodBeat.i(58043)
        // Replace Scroller
        val scrollerField = ViewPager::class.java.getDeclaredField("mScroller")
        scrollerField.isAccessible = true
        scrollerField[this] = FixedDurationScroller(context)
        AppMethodBeat.o(58043)
    }

    private class VerticalPageTransformer : ViewPager.PageTransformer {
        override fun transformPage(view: View, sFl: Float) {
            AppMethodBeat.i(58037)
            val w = view.width
            val h = view.height
            // Pages more than one page away are hidden.
            if (sFl < -1) {
                view.alpha = 0f
            } else if (sFl <= 1) {
                view.alpha = 1f
                // For a position between -1 and 1, e.g. 0.5 on a 300x600 page, translationX is
                // -150, cancelling the pager's sideways offset, and translationY is 300, half a
                // page down.
                view.translationX = w * -sFl
                view.translationY = h * sFl
            } else {
                view.alpha = 0f
            }
            AppMethodBeat.o(58037)
        }
    }

    class FixedDurationScroller(context: Context) : Scroller(context) {

        private val duration = 2000

        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
            AppMethodBeat.i(58034)
            super.startScroll(startX, startY, dx, dy, duration)
            AppMethodBeat.o(58034)
        }

        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
            AppMethodBeat.i(58035)
            // Both overloads ignore any duration the caller gives, so every scroll the pager
            // starts takes 2000 ms.
            super.startScroll(startX, startY, dx, dy, this.duration)
            AppMethodBeat.o(58035)
        }
    }

    companion object {
        private const val PFLAG_MEASURED_DIMENSION_SET = 0x800
    }
}
