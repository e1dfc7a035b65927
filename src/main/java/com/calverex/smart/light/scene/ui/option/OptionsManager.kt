/*
 * Shows a list popover anchored to a view, together with a HollowView overlay added to the
 * activity's decor view with the anchor as its hole target. showPopover builds and measures the
 * list and checks whether it fits below the anchor. It picks a left, center or right alignment,
 * then shows the window as a drop-down or at absolute coordinates above the anchor. The popup and
 * overlay live in shared fields: dismissing the popup animates the overlay out and removes it, and
 * a later show reuses the overlay only when it is detached and has the same context.
 */
package com.calverex.smart.light.scene.ui.option

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.home.adv.PopItemClickListener
import com.calverex.smart.home.adv.api.bean.Option
import com.calverex.smart.home.adv.pop.ListPopover
import com.calverex.smart.home.adv.pop.PopoverOption
import com.calverex.smart.home.adv.widget.MaxWidthFrameLayout
import com.calverex.smart.homepage.getResourceDimen
import com.calverex.smart.homepage.toActivity
import com.calverex.smart.scene.home.widget.HollowView
import com.calverex.smart.theme.R
import com.calverex.smart.theme.ThingTheme

object OptionsManager {
    /**
     * Lazily read so the resource lookup happens on first use, not when the object loads.
     */
    private val defaultRadius by lazy { R.dimen.e.getResourceDimen().toFloat() }
    @get:JvmName("shadowWidthValue")
    private val shadowWidth by lazy { R.dimen.f.getResourceDimen() }
    /**
     * The popup currently shown; cleared by hidePopup and by the popup's own dismiss listener.
     */
    private var popupWindow: PopupWindow? = null
    private var hollowView: HollowView? = null

    fun hidePopup() {
        popupWindow?.dismiss()
        popupWindow = null
    }

    private fun dismissPopup() {
        // Captured locally so the animation end acts on this instance even if showPopover has
        // already created a new overlay meanwhile.
        val leaving = hollowView
        if (leaving?.parent != null) {
            leaving.hideWithAnimation(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {}
                override fun onAnimationEnd(animation: Animator?) {
                    (leaving.parent as ViewGroup?)?.removeView(leaving)
                    leaving.release()
                    // A newer overlay may already sit in the field; clearing it unconditionally
                    // would detach that one from this manager.
                    if (hollowView === leaving) {
                        hollowView = null
                    }
                }

                override fun onAnimationCancel(animation: Animator?) {}
                override fun onAnimationRepeat(animation: Animator?) {}
            })
        }
    }

    fun showPopover(
        context: Context,
        recyclerView: RecyclerView?,
        list: List<Option>,
        anchor: View,
        radius: Float = defaultRadius
    ) {
        // Returns without showing anything when the context does not resolve to an Activity.
        val activity = context.toActivity() ?: return
        // An overlay still attached (for example mid hide animation) or from another context
        // cannot be reused, so a fresh one is made.
        if (hollowView == null || hollowView?.context != context || hollowView?.parent != null) {
            hollowView = HollowView(context)
        }

        PopupWindow(context).apply popup@{
            height = WindowManager.LayoutParams.WRAP_CONTENT
            width = WindowManager.LayoutParams.WRAP_CONTENT
            isFocusable = true
            // A transparent background drawable, which PopupWindow needs on older Android versions
            // to dismiss on outside touches.
            setBackgroundDrawable(ColorDrawable())
            val decorView = activity.window.decorView
            val location = IntArray(2)
            anchor.getLocationInWindow(location) // 相对于 Window 的坐标
            val direction = computeAlignment(activity, anchor, location)

            // True means the popover is shown below the anchor; set to false when it does not fit
            // there.
            var expected = true
            contentView = MaxWidthFrameLayout(context).apply {
                // 列表视图
                val popover = ListPopover(context)
                this.addView(
                    popover,
                    FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    )
                )
                popover.setArrowOrientation(0)
                // The label passes the PopupWindow itself, so a row click can dismiss it; the
                // option list is kept in the same order as the rows built on the next line.
                popover.setItemClickListener(PopItemClickListener(this@popup, list))
                popover.setOptions(list.map { it.toPopoverOption(context) })
                ViewCompat.setBackgroundTintList(popover, ColorStateList.valueOf(ThingTheme.b4))
                ViewCompat.setBackgroundTintMode(popover, PorterDuff.Mode.SRC_IN)
                measureView(popover)

                // 判断是否需要向上弹窗
                val height = decorView.height - popover.measuredHeight - anchor.height -
                        location[1] - findBottomMargin(decorView as ViewGroup)
                if (height < 0) {
                    expected = false
                    popover.setArrowOrientation(1)
                }
                applyArrowDirection(popover, direction)
                popover.setIconVisible(false)
            }

            popupWindow = this
            // Dismissing the window by any route also hides the overlay and clears the shared
            // popup reference.
            setOnDismissListener {
                dismissPopup()
                popupWindow = null
            }
            //show the popup window
            var XOff: Int
            val contentView = contentView
            // Measured again because the wrapper adds its own size to the popover's, and the
            // offsets below depend on the final width and height.
            measureView(contentView)

            if (expected) {
                // Drop-down offsets relative to the anchor's left edge. Center: anchor 300 and
                // content 500 give (300 − 500) / 2 = −100. Left shifts by the shadow width, and
                // right aligns the right edges plus the shadow.
                XOff = when (direction) {
                    2 -> (anchor.width - (contentView.measuredWidth)) / 2
                    1 -> -getShadowWidth()
                    else -> anchor.width - (contentView.measuredWidth) + getShadowWidth()
                }

                showAsDropDown(
                    anchor, XOff, com.calverex.smart.base.R.dimen.r.getResourceDimen()
                )
            } else {
                // showAtLocation with NO_GRAVITY takes window coordinates, so the same offsets are
                // added to the anchor's window x; y puts the content's bottom at the anchor's top,
                // shifted by a dimension.
                val x = when (direction) {
                    2 -> location[0] + (anchor.width - (contentView.measuredWidth)) / 2
                    1 -> location[0] - getShadowWidth()
                    else -> location[0] + anchor.width - (contentView.measuredWidth) + getShadowWidth()
                }
                val y =
                    location[1] - contentView.measuredHeight + com.calverex.smart.base.R.dimen.o.getResourceDimen()
                showAtLocation(
                    activity.window.decorView,
                    Gravity.NO_GRAVITY,
                    x,
                    y
                )
            }

            // Runs after the window is shown; the overlay is added only if it is not already
            // attached.
            attachHollowView(activity, recyclerView, anchor, radius)
        }
    }

    private fun attachHollowView(
        activity: Activity,
        scrollView: RecyclerView?,
        target: View,
        radius: Float
    ) {
        // Assumes the decor view is a FrameLayout; the overlay is added as its last child.
        val overlay = activity.window.decorView as FrameLayout
        if (hollowView?.parent == null) {
            hollowView?.setHole(null, target, radius)
            overlay.addView(hollowView)
            hollowView?.showWithAnimation()
        }
    }

    private fun getShadowWidth(): Int {
        return shadowWidth
    }

    // 1: left, 2: center, 3: right
    private fun computeAlignment(
        activity: Activity,
        target: View,
        location: IntArray
    ): Int {
        return activity.window.decorView.width.run {
            // Anchor wider than 51% of the decor gives center; otherwise an anchor whose right
            // edge passes the middle gives right. E.g. decor 1080, x 700, width 200: (700 + 200) ×
            // 2 = 1800 > 1080, so 3.
            return if (target.width * 1f / this > 0.51f) {
                2
            } else if ((location[0] + target.width) * 2 > this) {
                3
            } else {
                1
            }
        }
    }

    // alignment 1: left, 2: center, 3: right; arrow direction 0: left, 1: center, 2: right
    private fun applyArrowDirection(popover: ListPopover, direction: Int) {
        val space = R.dimen.r.getResourceDimen()

        // Maps alignment to arrow direction: 1 → 0 with a left margin, 3 → 2 with a right margin,
        // 2 → 1 with no margin; other values leave the arrow unchanged.
        when (direction) {
            1 -> {
                popover.setArrowLeftMargin(space)
                popover.setArrowDirection(0)
            }

            3 -> {
                popover.setArrowRightMargin(space)
                popover.setArrowDirection(2)
            }

            2 -> {
                popover.setArrowDirection(1)
            }
        }
    }

    private fun Option.toPopoverOption(context: Context): PopoverOption {
        // Every row gets the same text size from a dimension resource; name, color and viewType
        // come from the Option.
        return PopoverOption(
            name,
            R.dimen.G.getResourceDimen().toFloat(),
            color,
            null,
            viewType
        )
    }

    private fun findBottomMargin(decorView: ViewGroup): Int {
        val childCount = decorView.childCount
        (0 until childCount).forEach {
            val child = decorView.getChildAt(it)
            try {
                (child.layoutParams as? ViewGroup.MarginLayoutParams)
                    ?.bottomMargin
                    ?.run {
                        if (this > 0) {
                            return this
                        }
                    }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return 0
    }

    private fun measureView(view: View) {
        // Measures with an AT_MOST bound in both dimensions, so the measured size follows the
        // view's content up to that bound.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(
                9999,
                View.MeasureSpec.AT_MOST
            ),
            View.MeasureSpec.makeMeasureSpec(
                9999,
                View.MeasureSpec.AT_MOST
            )
        )
    }
}
