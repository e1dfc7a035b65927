/*
 * Drives the home header card: it shows the home name from a HomeHeadBean and wires two click
 * targets on the inflated view. In edit mode, tapping the name opens a rename dialog, and the
 * confirmed text goes to the action controller. Outside edit mode, tapping the edit button opens a
 * popover menu built from hubList. showHub wraps a ThingCommonListPopover in a PopupWindow and
 * points its arrow at the anchor; on pads it flips the popover above the anchor when there is no
 * room below. The card cannot be deleted, and its container carries the edit_mode_ignore_this tag.
 */
package com.calverex.smart.home.adv.card

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.BusinessHelper
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.adminCheck
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.bean.HomeHeadBean
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.homepage.toActivity
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.widget.common.popover.ThingCommonListPopover
import com.calverex.smart.widget.common.popover.option.ThingCommonPopoverOption
import com.calverex.stencil.utils.PadUtil

/**
 *
 * 默认的家庭头卡片
 */
internal class HomeHeadController(controller: ICardActionController, editMode: Boolean) :
    BaseViewController(
        96,
        R.layout.home_adv_card_head, controller, editMode
    ) {
    /**
     * Built once, on the first menu open, so the room entry depends on what isSupportRoom()
     * returns at that moment; each item's action forwards to the card's ICardActionController.
     */
    private val hubList by lazy {
        ArrayList<DiyHomeMenuHubItem>().apply {

            // 进入全部设备
            add(
                DiyHomeMenuHubItem(
                    R.drawable.home_adv_more_hub_all_dev,
                    R.string.home_adv_device_list_entry,
                    { v ->
                        controller.entryAllDevicePage()
                    }
                )
            )

            // 进入全部房间
            if (BusinessHelper.isSupportRoom()) {
                // Present only when rooms are supported, so the menu has either two or three
                // items.
                add(
                    DiyHomeMenuHubItem(
                        R.drawable.home_adv_more_hub_all_room,
                        R.string.home_adv_room_list_entry,
                        { v ->
                            controller.entryAllRoomPage()
                        }
                    )
                )
            }

            // 编辑卡片
            add(
                DiyHomeMenuHubItem(
                    R.drawable.home_adv_more_hub_editcard,
                    R.string.home_adv_more_hub_editcard,
                    { controller.editHome(-1, -1) }
                )
            )
        }
    }

    override fun bindData(view: View, data: HomeCardDataDiff?, cardValid: Boolean) {
        // Any other data type, including null, leaves the name already on screen unchanged.
        if (data !is HomeHeadBean) return;
        view.findViewById<TextView>(R.id.home_name)!!.text = data.name
    }

    override fun onViewCreated(view: View) {
        view.findViewById<View>(R.id.home_name)!!.setOnClickListener {
            // The name can be edited only in edit mode; otherwise the click does nothing.
            if (!editMode) return@setOnClickListener
            val activity = it.context.toActivity()
            if (activity != null) {
                // The dialog opens only from adminCheck's callback and is prefilled with the name
                // currently shown in the clicked TextView.
                adminCheck(activity) {
                    FamilyDialogUtils.showInputDialog(
                        it.context,
                        getAppString(R.string.family_name),
                        "",
                        getAppString(R.string.input_family_name),
                        (it as TextView).text?.toString() ?: "", object : FamilyDialogUtils.SaveListener {
                            override fun onConfirm(s: String): Boolean {
                                // TextUtils.isEmpty catches only null or zero-length input, so a
                                // name made of spaces still passes through to updateName.
                                if (TextUtils.isEmpty(s)) {
                                    ThingToast.showShortToast(
                                        MicroContext.getApplication(),
                                        getAppString(R.string.family_name_not_empty)
                                    )
                                    // Returning false skips updateName; true is returned only
                                    // after the new name has been handed to the controller.
                                    return false
                                }
                                controller.updateName(s)
                                return true
                            }

                            override fun onCancel() {}
                        }
                    )
                }
            }
        }
        view.findViewById<View>(R.id.edit_home)!!.setOnClickListener {
            // The reverse of the name click: the menu opens only outside edit mode.
            if (editMode) {
                return@setOnClickListener
            }
            showHub(it.context, hubList, it)
        }
    }

    /**
     * The header card is never offered for deletion.
     */
    override fun canDelete(): Boolean {
        return false
    }

    override fun provideContainerLayout(context: Context, cardType: Int, viewType: Int): ViewGroup {
        val frame = super.provideContainerLayout(context, cardType, viewType)
        // Reuses the base container unchanged apart from this tag.
        frame.setTag(R.id.edit_mode_ignore_this, "1")
        return frame
    }


    /**
     * Measures with an AT_MOST bound of 9999 px in both directions so the view reports its
     * wrap-content size; showHub reads measuredWidth and measuredHeight only after this call.
     */
    private fun measure(view: View) {
        view.measure(
            View.MeasureSpec.makeMeasureSpec(9999, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(9999, View.MeasureSpec.AT_MOST)
        )
    }

    /**
     * Returns the height of the decor view's direct child that has the status bar background id,
     * or 0 when no such child exists.
     */
    private fun getStatusHeight(viewGroup: ViewGroup): Int {
        val childCount = viewGroup.childCount
        for (i in 0 until childCount) {
            val childAt = viewGroup.getChildAt(i)
            if (childAt.id == android.R.id.statusBarBackground) {
                return childAt.height
            }
        }
        return 0
    }

    /**
     * Returns at once when the context has no activity, because the activity's decor view supplies
     * every size used for placement.
     */
    private fun showHub(context: Context, itemList: ArrayList<DiyHomeMenuHubItem>, anchor: View) {
        val activity = context.toActivity() ?: return
        var dropDown = true
        val popupWindow = PopupWindow(context).apply {
            // -2 is WRAP_CONTENT, so the window takes the popover's own size.
            height = -2
            width = -2
            setBackgroundDrawable(ColorDrawable())
            isFocusable = true
        }
        val dectorView = activity.window.decorView

        val location = intArrayOf(0, 0)
        // Anchor position in window coordinates; location[0] is x and location[1] is y, and both
        // feed the arrow margin and the placement above the anchor.
        anchor.getLocationInWindow(location)
        val layout = FrameLayout(context).apply {
            minimumWidth =
                context.resources.getDimensionPixelSize(com.calverex.smart.base.R.dimen.popover_min_width)
        }
        val cToolTipPopover = ThingCommonListPopover(context).apply {
            val topPattern = 0
            val bottomPattern = 1
            setArrowOrientation(topPattern)
            setItemClickListener(HomeDiyMenuPopItemClickListener(popupWindow, itemList))
            val options = ArrayList<ThingCommonPopoverOption>(itemList.size)
            itemList.forEach {
                options.add(it.toOption(context))
            }
            setOptions(options)
            ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(ThingTheme.B4().color)) // 背景色
            ViewCompat.setBackgroundTintMode(this, PorterDuff.Mode.SRC_IN)
            // Only pads check the space below the anchor; on other devices the popover always
            // drops down with the arrow on top.
            if (PadUtil.isPad()) { // 判断是padui
                measure(this)
                // Space left under the anchor. For example, decor 2000, popover 500, anchor 100
                // high at y 1500 gives -100, so the arrow flips to the bottom and dropDown becomes
                // false.
                val desHeight = dectorView.height - measuredHeight - anchor.height - location[1]
                if (desHeight < 0) {
                    setArrowOrientation(bottomPattern)
                    dropDown = false
                }
            }
        }
        layout.addView(
            cToolTipPopover,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        popupWindow.contentView = layout
        val horizontalOffset = 0
        val verticalOffset = 0
        val arrowSpH = context.resources.getDimensionPixelSize(com.calverex.smart.base.R.dimen.popover_arrow_spacing)
        val arrowSize = context.resources.getDimensionPixelSize(com.calverex.smart.base.R.dimen.popover_arrow_size)
        // Offset of the arrow from the right edge, so that it points at the anchor's centre. For
        // example, decor width 1080, an anchor 80 wide at x 980, arrow 24 and spacing 16 give
        // 1080-40-980-12-16 = 32.
        cToolTipPopover.setArrowRightMargin(
            dectorView.width - anchor.width / 2 - location[0] - arrowSize / 2 - arrowSpH)
        cToolTipPopover.setArrowDirection(2)
        // Below the anchor the window uses showAsDropDown with zero offsets.
        if (dropDown) {
            popupWindow.showAsDropDown(anchor, horizontalOffset, verticalOffset, 0)
        } else {
            measure(popupWindow.contentView)
            // Above the anchor, the content is measured inside its frame and right-aligned to the
            // decor width; its top is the anchor's y minus the content height plus the status bar
            // height.
            val left = dectorView.width - popupWindow.contentView.measuredWidth
            val top = location[1] - popupWindow.contentView.measuredHeight + getStatusHeight(
                dectorView as ViewGroup
            )
            // Gravity 0 makes left and top absolute offsets from the decor view's top-left corner.
            popupWindow.showAtLocation(activity.window.decorView, 0, left, top)
        }
    }
}
