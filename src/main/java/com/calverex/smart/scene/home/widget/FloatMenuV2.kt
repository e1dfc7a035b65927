/*
 * Shows a dropdown popup of scene actions built from a map of menu types to callbacks; tapping a
 * row passes the scene id to that row's callback and then closes the popup. The constructor
 * measures the list against the room left below the anchor and records whether showMenu should
 * drop it below the anchor or place it above at computed coordinates. Showing also lays a
 * HollowView over the activity's decor view, with a hole at the anchor and, once the popup is laid
 * out, a second hole at the popup. Dismissing fades that overlay out and removes it.
 */
package com.calverex.smart.scene.home.widget

import android.animation.Animator
import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.PopupWindowCompat
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.homepage.getResourceDimen
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.home.databinding.DropdownMenuLayoutBinding
import com.calverex.smart.theme.R
import com.calverex.smart.widget.common.popover.IThingCommonPopoverItemListener
import com.calverex.smart.widget.common.popover.option.ThingCommonPopoverOption
import com.calverex.smart.widget.common.popover.option.icon.ThingCommonPopoverSimpleOptionIcon

class FloatMenuV2(
  activity: Activity,
  sceneId: String,
  menuData: DropdownMenuDataV2,
  anchor: View
): PopupWindow(activity) {
  private val activity = activity
  private val sceneId = sceneId
  private val anchorView = anchor
  private val decorView = activity.window.decorView
  /**
   * Filled once in init, and both the room check and the above-anchor position read it, so later
   * moves of the anchor are not picked up.
   */
  private val anchorLocation = IntArray(2)

  /**
   * Used as the corner radius of the hole cut around the anchor.
   */
  private val defaultRadiusLazy = lazy { getResourceDimen(R.dimen.corner_radius).toFloat() }
  private val defaultRadius by defaultRadiusLazy
  /**
   * Used as the corner radius of the hole cut around the popup content.
   */
  private val popupRadiusLazy = lazy { getResourceDimen(R.dimen.corner_radius).toFloat() }
  private val popupRadius by popupRadiusLazy
  /**
   * Created on first show and set back to null after release, so each show after a dismissal
   * builds a fresh overlay.
   */
  private var hollowView: HollowView? = null

  private val binding = DropdownMenuLayoutBinding.inflate(LayoutInflater.from(activity),
    null, false)

  private var showBelow = true
  init {
    anchor.getLocationInWindow(anchorLocation)

    showBelow = true

    val grayColor = ContextCompat.getColor(activity, R.color.popover_icon_color)

    val options = mutableListOf<ThingCommonPopoverOption>()
    val callbackMap: MutableMap<ThingCommonPopoverOption, (String) -> Unit> = mutableMapOf()
    // Rows follow the iteration order of the map's keys, and any type other than these three adds
    // no row.
    menuData.options.keys.forEach { type ->
      when(type) {
        DropdownMenuTypeV2.DELAY_EXECUTION -> {
          options.add(
            ThingCommonPopoverOption(
              icon = ThingCommonPopoverSimpleOptionIcon(
                icon = ResourcesCompat.getDrawable(
                  activity.resources,
                  com.calverex.smart.scene.home.R.drawable.scene_ic_delay,
                  null
                ),
                color = grayColor
              ),
              name = activity.getString(com.calverex.smart.scene.business.R.string.scene_delay_execution)
            )
          )
          // If the map gives no callback for this key, a logging lambda stands in, so every row
          // still has an entry in callbackMap.
          val callback = menuData.options[type] ?:
            { _ -> L.e(TAG, "No action provided for $type") }
          // Keyed by the option object just added, so the click listener can go from a row index
          // back to its callback.
          callbackMap[options.last()] = callback
        }
        DropdownMenuTypeV2.CANCEL_DELAYED_EXECUTION -> {
          options.add(
            ThingCommonPopoverOption(
              icon = ThingCommonPopoverSimpleOptionIcon(
                icon = ResourcesCompat.getDrawable(
                  activity.resources,
                  com.calverex.smart.scene.home.R.drawable.scene_ic_delay,
                  null
                ),
                color = grayColor
              ),
              name = activity.getString(com.calverex.smart.scene.business.R.string.scene_cancel_delay_execution)
            )
          )
          val callback = menuData.options[type] ?:
            { _ -> L.e(TAG, "No action provided for $type") }
          callbackMap[options.last()] = callback
        }
        DropdownMenuTypeV2.EDIT_SCENE_DETAIL -> {
          options.add(
            ThingCommonPopoverOption(
              icon = ThingCommonPopoverSimpleOptionIcon(
                icon = ResourcesCompat.getDrawable(
                  activity.resources,
                  com.calverex.smart.scene.home.R.drawable.scene_ic_edit,
                  null
                ),
                color = grayColor
              ),
              name = activity.getString(com.calverex.smart.scene.business.R.string.scene_edit_detail)
            )
          )
          val callback = menuData.options[type] ?:
          { _ -> L.e(TAG, "No action provided for $type") }
          callbackMap[options.last()] = callback
        }
        else -> {}
      }
    }

    binding.listPopover.setOptions(options)
    binding.listPopover.setItemClickListener(object : IThingCommonPopoverItemListener {
      override fun onItemClick(index: Int, option: String) {
        // The index points into the same options list that was handed to setOptions, so it selects
        // the matching callback.
        callbackMap[options[index]]?.invoke(sceneId)

        if(isShowing) {
          // This dismissal fires the dismiss listener, which also removes the overlay.
          dismiss()
        }
      }

    })

    binding.listPopover.apply {
      hideArrows(); removeDivider(); setBottomMargin(0)
      background = ContextCompat.getDrawable(binding.root.context, com.calverex.smart.scene.home.R.drawable.scene_bg_dropdown_menu)
    }

    measureView(binding.listPopover)
    val bottomMargin = (binding.listPopover.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
    // For example, decor height 2000, navigation bar 100, anchor top 1500, anchor height 200 and
    // list height 300 give 2000 - 100 - 1500 - 200 - 300 = -100, so the menu opens upward.
    val spaceBelow = decorView.height -
      UIUtil.getNavigationBarHeight(activity) -
      anchorLocation[1] -
      anchor.height -
      binding.listPopover.measuredHeight - bottomMargin
    // Not enough room under the anchor: the menu is shown above it instead
    if(spaceBelow < 0) {
      showBelow = false
    }

    // The popup is as wide as the anchor, and being focusable and outside-touchable with a
    // background set lets a touch outside close it.
    height = WindowManager.LayoutParams.WRAP_CONTENT
    width = anchor.width
    isOutsideTouchable = true
    setBackgroundDrawable(ColorDrawable())
    isFocusable = true
    contentView = binding.root
    // Every way of closing the popup, whether a row tap or a touch outside, removes the overlay
    // here.
    setOnDismissListener {
      dismissHollowView()
    }
  }

  private fun dismissHollowView() {
    // An attached overlay is faded out and only removed and released when the animation ends. A
    // detached one is released at once.
    hollowView?.also { holle ->
      if(holle.parent != null) {
        holle.hideWithAnimation(object: Animator.AnimatorListener {
          override fun onAnimationStart(p0: Animator) {}

          override fun onAnimationEnd(p0: Animator) {
            // The parent is read again when the animation ends, and if the view is no longer in a
            // ViewGroup the removal is skipped.
            holle.let{ holle.parent as? ViewGroup }?.removeView(holle)
            holle.release()
            hollowView = null
          }

          override fun onAnimationCancel(p0: Animator) {
            // A cancelled fade runs the same cleanup, so the overlay is not left attached.
            onAnimationEnd(p0)
          }

          override fun onAnimationRepeat(p0: Animator) {}
        })
      } else {
        holle.release()
        hollowView = null
      }


    }
  }

  fun showMenu(gravity: Int, yoff: Int) {
    // A 5dp gap is kept between the anchor and the menu in both directions.
    val spacing = UIUtil.dp2px(activity, 5f)

    if(showBelow) {
      PopupWindowCompat.showAsDropDown(
        this,
        anchorView,
        0,
        spacing + yoff,
        gravity
      )
    } else {
      // 向上弹出（需手动计算位置）
      measureView(contentView)
      // For example, anchor top 1500, content height 300, spacing 15 and yoff 0 put the popup top
      // at 1185, so its bottom sits the spacing above the anchor. It is aligned with the anchor's
      // left edge.
      val yPos = anchorLocation[1] -
        contentView.measuredHeight -
        spacing - yoff
      showAtLocation(
        activity.window.decorView,
        Gravity.NO_GRAVITY,
        anchorLocation[0],
        yPos
      )

    }

    attachHollowView()
  }

  private fun attachHollowView() {
    // Returns early while the overlay is still attached, so calling showMenu again does not stack
    // a second overlay.
    if(hollowView?.parent != null) {
      return
    }
    if(hollowView == null) {
      hollowView = HollowView(activity)
    }
    // The overlay is only added when the decor view is a FrameLayout. Otherwise the instance is
    // created but never shown.
    val decorView = decorView as? FrameLayout ?: return
    hollowView?.also { hollow ->
      hollow.setHole(
        holeShape = null,
        holeTarget = anchorView,
        baseRadius = defaultRadius
      )
      // Posted so the popup content is laid out and has a real window position before its hole is
      // cut.
      contentView?.post {
        updateHollowPosition(hollow)
      }
      decorView.addView(hollow)
      hollow.showWithAnimation()
    }
  }

  private fun updateHollowPosition(hollowView: HollowView) {
    with(contentView) {
      // The popup may have been dismissed before this posted step runs. In that case no hole is
      // added.
      if(!isShowing || this == null || parent == null) return
      val location = IntArray(2)
      getLocationInWindow(location)
      // A position of (0, 0) is treated as not yet placed, and the popup hole is skipped.
      if(location[0] > 0 || location[1] > 0) {
        hollowView.addHole(
          target = contentView,
          baseRadius = popupRadius
        )
        hollowView.invalidate()
      }
    }
  }

  /**
   * Measures with loose bounds on both axes so measuredHeight is known before the view is attached
   * to a window.
   */
  private fun measureView(view: View) {
    view.measure(
      View.MeasureSpec.makeMeasureSpec(9999, View.MeasureSpec.AT_MOST),
      View.MeasureSpec.makeMeasureSpec(9999, View.MeasureSpec.AT_MOST)
    )
  }

  companion object {
    /**
     * Tag for the error logged when a menu type has no callback.
     */
    private const val TAG = "OptimizeManualList_FloatMenuV2"
  }
}
