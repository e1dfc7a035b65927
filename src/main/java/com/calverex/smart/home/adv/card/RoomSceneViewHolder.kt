/*
 * Draws one scene tile in a room page: it sizes itself to half the row, shows the scene name,
 * tints its background and icon from the scene's colour, and opens the scene or its timer popup on
 * tap. The constructor sets the size and the long-click listener; bind fills content and, outside
 * edit mode, the click handlers. Colour parsing, icon setup and the timer tap all sit in one try
 * block, so a bad background string leaves the icon without listeners and only logs the error.
 */
package com.calverex.smart.home.adv.card

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.TouchDelegate
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.calverex.smart.base.R
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.home.adv.api.bean.RoomCardSubBean
import com.calverex.smart.home.adv.logHome
import com.calverex.smart.homepage.getResourceDimen
import com.calverex.smart.scene.business.service.SceneHomeService
import com.calverex.smart.theme.config.util.ColorUtil
import com.calverex.smart.uispecs.component.util.DisplayUtil
import com.calverex.smart.widget.ThingSimpleDraweeView

class RoomSceneViewHolder(
    val itemview: View,
    parentViewWidth:Int,
    val editMode: Boolean,
    normalClickListener: (View) -> Unit,
    normalLongClickListener: (View) -> Boolean
) : RecyclerView.ViewHolder(itemview) {

    private val sceneView = itemview.findViewById<TextView>(com.calverex.smart.home.adv.R.id.scene)
    /**
     * The non-null assertion throws if the layout lacks iv_right_icon.
     */
    private val iconView: ThingSimpleDraweeView = itemView.findViewById(com.calverex.smart.home.adv.R.id.iv_right_icon)!!

    init {
        itemview.setOnLongClickListener {
            normalLongClickListener(it)
        }
        // Two tiles share a row with one W gap; for example, parentViewWidth 888 and W 24 give
        // (888 - 24) / 2 = 432 px.
        val padTotalWidth = (parentViewWidth - itemView.context.resources.getDimensionPixelSize(R.dimen.W)) / 2
        val padViewHeight = getResourceDimen(R.dimen.Q)
        // Deferred with post so the size is applied to the layout params the view holds when the
        // posted task runs.
        itemView.post {
            itemView.layoutParams.width = padTotalWidth
            itemView.layoutParams.height = padViewHeight
            itemView.requestLayout()
        }
    }

    /**
     * The hit rect is read in a post on the parent, so it reflects the view's laid-out bounds.
     * Setting touchDelegate replaces any delegate the parent already had.
     */
    private fun expandClickArea(view: View, extraPadding: Int) {
        val parent = view.parent as View
        parent.post {
            val rect = Rect()
            view.getHitRect(rect) // 获取原始点击区域
            rect.top -= extraPadding //动态计算扩展的像素大小
            rect.bottom += extraPadding
            rect.left -= extraPadding
            rect.right += extraPadding
            parent.apply { touchDelegate = TouchDelegate(rect, view) }
        }
    }

    fun bind(
        bean: RoomCardSubBean,
        editMode: Boolean,
        isLastItem: Boolean
    ) {
        val itemWidth = itemView.context.resources.getDimensionPixelSize(R.dimen.W)
        itemView.setItemViewRightMargin(isLastItem,itemWidth)
        // The non-null assertion throws if the layout lacks the scene text view.
        sceneView!!.text = bean.ruleName
        // Taps on the tile run the scene only outside edit mode; bean.id being null throws here.
        if(!editMode) itemview.setOnClickListener(SceneClickListener(bean.id!!))
        bean.background?.let {
            try {
                // Accepts colours with or without a leading #. For a six-digit value such as
                // FF8800, the tile background becomes #38FF8800, the same colour at alpha 0x38.
                val bgColor = if (!it.startsWith("#")) "#$it" else it
                (itemview.background as? GradientDrawable)?.setColor(
                    Color.parseColor("#38" + bgColor.substring(1))
                )
                val color = Color.parseColor(bgColor)
                val intt12Color = ColorUtil.adjustColor(color,0.1f)
                val pressColor = ColorUtil.adjustColor(color,0.8f)
                val dimenWidth = getResourceDimen(R.dimen.W)
                iconView.apply {
                    // Resetting first clears hierarchy settings left by an earlier bind of this
                    // recycled view.
                    resetHierarchy()
                    (hierarchy as GenericDraweeHierarchy).setBackgroundImage(ColorDrawable(intt12Color))
                    hierarchy.actualImageScaleType = ScalingUtils.ScaleType.CENTER_INSIDE
                    setTintedImageResource(com.calverex.smart.native_uibizcomponents.R.drawable.h,pressColor)
                    if(!editMode){
                        setOnClickListener {
                            // The popup opens only when a controller activity, bean.id and
                            // bean.hasTimer are all present; otherwise the tap does nothing.
                            serviceOf<AbsDeviceListService>()?.getDeviceListConfig()?.deviceListController?.activity?.let {
                                bean.id?.let{ id->
                                bean.hasTimer?.let { hastimer ->
                                    serviceOf<SceneHomeService>()?.showTimerPopup(it,id,hastimer, itemView, dimenWidth)
                                }}
                            }
                        }
                        // A long press on the icon is routed to the tile's own long-click
                        // listener.
                        setOnLongClickListener {
                            itemview.performLongClick()
                        }
                    }
                    context?.apply {
                        // Widens the icon's touch area by 12 dp on each side through a
                        // TouchDelegate on its parent.
                        expandClickArea(iconView, DisplayUtil.dpToPx(this, 12f))
                    }
                }
            } catch (e: Exception) {
                // Color.parseColor throws IllegalArgumentException on an unknown colour string;
                // the error is printed and logged, and the remaining icon setup is skipped.
                e.printStackTrace()
                logHome("RoomSceneViewHolder : background err ${e.message}")
            }
        }
    }
}
