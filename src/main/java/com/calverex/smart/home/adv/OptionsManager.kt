/*
 * Shows a list of options as an anchored popover and, while it is open, overlays the activity's
 * decor view with a HollowView. showHub measures the popover, decides whether it fits below the
 * anchor or must go above it, picks a horizontal alignment, points the arrow to match, and shows
 * the PopupWindow. It then attaches the overlay. The single shared hollowView field links showing
 * and dismissal: when the window closes, dismissPopup animates that overlay out, removes it and
 * releases it.
 */
package com.calverex.smart.home.adv

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.home.adv.api.bean.Option
import com.calverex.smart.home.adv.pop.ListPopover
import com.calverex.smart.home.adv.pop.PopoverOption
import com.calverex.smart.home.adv.widget.MaxWidthFrameLayout
import com.calverex.smart.homepage.getResourceDimen
import com.calverex.smart.homepage.toActivity
import com.calverex.smart.scene.home.widget.HollowView
import com.calverex.smart.theme.R
import com.calverex.smart.theme.ThingTheme

/**
 * Alignment codes produced by getAlignment and consumed by setArrowMargin and the x-offset
 * calculations in showHub.
 */
private const val ALIGN_CENTER = 2
private const val ALIGN_LEFT = 1
private const val ALIGN_RIGHT = 3

object OptionsManager {
    /**
     * Overlay shared by every showHub call; null until the first show and cleared again only by
     * the dismissal of the same instance.
     */
    private var hollowView: HollowView? = null

    /**
     * Read from resources on first access and then cached for the life of the object, as is
     * shadowWidth.
     */
    private val  defaultRadius: Float by lazy {
        getResourceDimen(R.dimen.e).toFloat()
    }

    private val  shadowWidth: Int by lazy {
        getResourceDimen(R.dimen.f)
    }

    /**
     * Does nothing when the overlay is not attached, so repeated dismissals are harmless.
     */
    private  fun dismissPopup() {
        val leaving = hollowView
        if (leaving?.parent != null) {
            leaving.hideWithAnimation(object :Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {

                }

                override fun onAnimationEnd(animation: Animator?) {
                    (leaving.parent as? ViewGroup)?.removeView(leaving)
                    leaving.release()
                    // showHub may already have put a new overlay in the field while this one was
                    // animating out; the identity check keeps that newer overlay from being
                    // cleared.
                    if (hollowView === leaving) {
                        hollowView = null
                    }
                }

                override fun onAnimationCancel(animation: Animator?) {

                }

                override fun onAnimationRepeat(animation: Animator?) {

                }
            })

        }
    }

    /**
     * Example with a decor width of 1080: a target 600 wide gives about 0.56, so ALIGN_CENTER. A
     * target 200 wide at x=500 gives (500+200)*2=1400>1080, so ALIGN_RIGHT. The same target at
     * x=100 gives 600, so ALIGN_LEFT.
     */
    private fun getAlignment(activity: Activity, target: View, location: IntArray): Int {
        val screenWidth = activity.window.decorView.width
        // 目标view占屏幕宽度的比例大于0.51认为位于屏幕中间
        return if ((target.width * 1.0f / screenWidth) > 0.51f) {
            ALIGN_CENTER
        } else {
            // 目标view 视图左侧加上view宽度占屏幕宽度一半
            if ((location[0] + target.width) * 2 > screenWidth) {
                ALIGN_RIGHT
            } else {
                ALIGN_LEFT
            }
        }
    }

    /**
     * Returns the first positive bottom margin found among the parent's direct children in child
     * order, or 0 if none has one.
     */
    private fun getBottomNavigationHeight(parent: ViewGroup): Int {
        var bottomNavigationHeight = 0
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            try {
                val params = child.layoutParams
                // Reassigned for every child, so a child without margin params resets the value to
                // 0 before the break check.
                bottomNavigationHeight = if (params is ViewGroup.MarginLayoutParams) {
                    params.bottomMargin
                } else {
                    0
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (bottomNavigationHeight > 0) {
                break
            }
        }
        return bottomNavigationHeight
    }

    /**
     * Uses loose AT_MOST bounds so that measuredWidth and measuredHeight reflect the view's
     * wrap-content size before it is shown.
     */
    private fun measure(view: View) {
        view.measure(
            View.MeasureSpec.makeMeasureSpec(9999, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(9999, View.MeasureSpec.AT_MOST)
        )
    }

    /**
     * Left and right alignment put the arrow one corner radius in from that edge. Center sets no
     * margin. Any other value leaves the arrow untouched.
     */
    private fun setArrowMargin(
        listPop: ListPopover,
        align: Int
    ) {
        val cornerRadius =
            getResourceDimen(R.dimen.r)
        // arrow direction: 0 left, 1 center, 2 right
        when (align) {
            ALIGN_LEFT -> {
                listPop.setArrowLeftMargin(cornerRadius)
                listPop.setArrowDirection(0)
            }
            ALIGN_CENTER -> {
                listPop.setArrowDirection(1)
            }
            ALIGN_RIGHT -> {
                listPop.setArrowRightMargin(cornerRadius)
                listPop.setArrowDirection(2)
            }
            else -> {

            }
        }
    }

    /**
     * The decor view cast throws if the decor is not a FrameLayout.
     */
    private fun showHollowView(
        activity: Activity,
        list: RecyclerView?,
        view: View,
        radius: Float
    ) {
        val decorView =
            activity.window.decorView as FrameLayout
        // Attaches and animates only a detached overlay, so an overlay that is already showing is
        // not added a second time.
        if (hollowView?.parent == null) {
            hollowView?.setHole(null, view, radius)
            decorView.addView(hollowView)
            hollowView?.showWithAnimation()
        }
    }

    /**
     * An icon id of -1 means no drawable.
     */
    private fun toOption(option: Option, context: Context): PopoverOption {
        return PopoverOption(
            option.name,
            getResourceDimen(R.dimen.G).toFloat(),
            option.color,
            if (option.icon != -1) ContextCompat.getDrawable(context, option.icon) else null,
            option.viewType,

            )
    }

    /**
     * Returns without showing anything when the context does not resolve to an activity.
     */
    fun showHub(
        context: Context,
        recyclerView: RecyclerView? = null,
        list: List<Option>,
        anchor: View,
        radius: Float = defaultRadius,
        dismissCallback: ()-> Unit = {}
    ) {
        val activity = context.toActivity() ?: return
        // The overlay is rebuilt when the context changes, so it is never attached to another
        // activity's decor view, and while the previous one is still attached and leaving.
        if (hollowView == null || hollowView?.context != context || hollowView?.parent != null) {
             hollowView = HollowView(context)
        }
        kotlin.run {
            val window = PopupWindow(context)
            window.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.width = ViewGroup.LayoutParams.WRAP_CONTENT
            // The popup window needs a background drawable set; here it is an empty ColorDrawable.
            window.setBackgroundDrawable(ColorDrawable())
            window.isFocusable = true
            val decorView = activity.window.decorView
            val location = intArrayOf(0, 0)
            // Window coordinates are needed here because the above-anchor branch passes them
            // straight to showAtLocation on the decor view.
            anchor.getLocationInWindow(location)
            val align = getAlignment(activity, anchor, location)
            val content = MaxWidthFrameLayout(context)
            val listPop = ListPopover(context)
            // 0: popover below the anchor, 1: popover above the anchor
            listPop.setArrowOrientation(0)
            listPop.setItemClickListener(PopItemClickListener(window, list))
            val popOptions = list.map { toOption(it, context) }
            listPop.setOptions(popOptions)
            ViewCompat.setBackgroundTintList(
                listPop,
                ColorStateList.valueOf(ThingTheme.b4)
            )
            ViewCompat.setBackgroundTintMode(
                listPop,
                PorterDuff.Mode.SRC_IN
            )
            // Measured before placement because its height decides whether it fits below the
            // anchor.
            measure(listPop)
            var showAtTop = true
            // The space left below the popover if it were placed under the anchor. Example: decor
            // 2000, popover 600, anchor 100 tall at y=1400 gives -100. That is negative, so
            // showAtTop becomes false and the popover goes above the anchor. showAtTop stays true
            // only when the popover fits below, which selects showAsDropDown.
            val toTopDistance = decorView.height - listPop.measuredHeight - anchor.height - location[1]
            val navigationHeight = getBottomNavigationHeight(decorView as ViewGroup)
            if (toTopDistance - navigationHeight < 0) {
                listPop.setArrowOrientation(1)
                showAtTop = false
            }
            setArrowMargin(
                listPop,
                align
            )
            listPop.setIconVisible(false)
            content.addView(
                listPop,
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
            window.contentView = content
            window.setOnDismissListener {
                dismissPopup()
                dismissCallback()
            }
            // Measured again after wrapping in the content frame, so the offsets below use the
            // content's final size.
            val contentView: View? = window.contentView
            measure(contentView!!)
            if (showAtTop) {
                // Offsets are relative to the anchor's left edge. Example: anchor 400 wide and
                // content 600 wide centered gives (400-600)/2 = -100. Right alignment lines up the
                // right edges and then adds shadowWidth.
                val offsetX = when (align) {
                    ALIGN_CENTER -> (anchor.width - window.contentView.measuredWidth) / 2
                    ALIGN_LEFT -> -shadowWidth
                    ALIGN_RIGHT -> anchor.width - window.contentView.measuredWidth + shadowWidth
                    else -> anchor.width - window.contentView.measuredWidth + shadowWidth
                }
                window.showAsDropDown(
                    anchor, offsetX,
                    getResourceDimen(
                        com.calverex.smart.base.R.dimen.r
                    )
                )
            } else {
                // showAtLocation takes absolute window coordinates, so the anchor's x from
                // location is added to each relative offset.
                val offsetX = when (align) {
                    ALIGN_CENTER -> location[0] + (anchor.width - window.contentView.measuredWidth) / 2
                    ALIGN_LEFT -> location[0] - shadowWidth
                    ALIGN_RIGHT -> location[0] + anchor.width - window.contentView.measuredWidth + shadowWidth
                    else -> location[0] + anchor.width - window.contentView.measuredWidth + shadowWidth
                }
                // Places the content's bottom at the anchor's top, shifted by a resource
                // dimension.
                val offsetY = location[1] - window.contentView.measuredHeight +
                        getResourceDimen(
                            com.calverex.smart.base.R.dimen.o
                        )
                window.showAtLocation(
                    activity.window.decorView, Gravity.NO_GRAVITY,
                    offsetX, offsetY
                )
            }
            // The overlay is attached only after the window is shown, and it reuses the field set
            // at the start of this call.
            showHollowView(activity, recyclerView, anchor, radius)
        }
    }
}
