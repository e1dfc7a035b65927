/*
 * Turns a horizontal ViewPager into a vertical one. Touch events reach the parent with x and y
 * swapped and scaled to the other axis, and are swapped back afterwards, so the parent's
 * horizontal paging logic follows vertical drags. The page transformer cancels the horizontal
 * slide and moves pages along y instead. init also puts in, through reflection, a scroller with a
 * fixed 2000 ms page animation, and turns overscroll off.
 */
package com.tuya.smart.activator.ui.kit.viewutil

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.Scroller

import androidx.viewpager.widget.ViewPager

import java.lang.reflect.Field

class VerticalViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CustomViewPager(context, attrs) {

    companion object

    private class VerticalPageTransformer : PageTransformer {
        override fun transformPage(view: View, position: Float) {
            val pageWidth = view.width.toFloat()
            val pageHeight = view.height.toFloat()
            // Position is the page's offset from the current page, in pages. Pages more than one
            // page away are hidden. Within range, translationX cancels the pager's horizontal
            // offset and translationY moves the page by the same fraction of its height; for
            // example, position 0.5 moves it down half a page.
            if (position < -1) {
                view.alpha = 0f
            } else if (position <= 1) {
                view.alpha = 1f
                view.translationX = pageWidth * -position
                val yPosition = position * pageHeight
                view.translationY = yPosition
            } else {
                view.alpha = 0f
            }
        }
    }

    override fun canScrollHorizontally(direction: Int): Boolean {
        return false
    }

    override fun canScrollVertically(direction: Int): Boolean {
        // Vertical scroll queries are answered by the parent's horizontal check, because paging
        // happens on the swapped axis.
        return super.canScrollHorizontally(direction)
    }

    /**
     * Reads bit 0x800 of View's private flags via reflection.
     *
     * @return whether the bit is set; true if the flags cannot be read
     */
    private val isPrivateFlagSet: Boolean
        get() {
            try {
                val privateFlag: Field = View::class.java.getDeclaredField("mPrivateFlags")
                privateFlag.isAccessible = true
                val flags: Int = privateFlag.get(this) as Int
                return (flags and (1 shl 11)) == 1 shl 11
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return true
        }

    private fun swapXY(ev: MotionEvent): MotionEvent {
        val width = width.toFloat()
        val height = height.toFloat()
        // Example on a 400×800 view: (100, 400) becomes (400/800·400, 100/400·800) = (200, 200),
        // and swapping again gives back (100, 400); a zero width or height divides by zero.
        val newX = ev.y / height * width
        val newY = ev.x / width * height
        ev.setLocation(newX, newY)

        return ev
    }

    init {
        setPageTransformer(true, VerticalPageTransformer())
        replaceScroller()
        setOverScrollMode(OVER_SCROLL_NEVER)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val intercepted: Boolean =  super.onInterceptTouchEvent(swapXY(ev))
        // Swaps the location back so later handlers of this same event see the original
        // coordinates.
        swapXY(ev)
        return intercepted
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val intercepted: Boolean = super.onTouchEvent(swapXY(ev))
        swapXY(ev)
        return intercepted
    }

    @Throws(IllegalAccessException::class, NoSuchFieldException::class)
    private fun replaceScroller() {
        // If the private field cannot be found or set, the exception propagates out of init and
        // construction fails.
        val scroller: Field = ViewPager::class.java.getDeclaredField("mScroller")
        scroller.isAccessible = true
        scroller[this] = FixedDurationScroller(context)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // When the flag reads as clear, the measured size is replaced by the full sizes from both
        // measure specs.
        if (!isPrivateFlagSet) {
            setMeasuredDimension(
                    MeasureSpec.getSize(widthMeasureSpec),
                    MeasureSpec.getSize(heightMeasureSpec)
            )
        }
    }


    class FixedDurationScroller : Scroller {
        private val duration: Int

        constructor(context: Context) : super(context) {
            this.duration = 2000
        }

        /**
         * Both overloads ignore any requested duration and use the fixed 2000 ms, so every page
         * change animates for the same time.
         */
        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
            super.startScroll(startX, startY, dx, dy, duration)
        }

        override fun startScroll(
            startX: Int,
            startY: Int,
            dx: Int,
            dy: Int,
            duration: Int
        ) {
            super.startScroll(startX, startY, dx, dy, this.duration)
        }
    }
}
