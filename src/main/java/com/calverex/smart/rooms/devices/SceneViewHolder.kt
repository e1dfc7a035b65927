/*
 * Binds a RoomSceneItemBean to a row showing the rule name, a rounded background in the scene
 * color and a tinted action icon. Each bind first resets the background and makes the icon inert.
 * The icon becomes tappable only when the scene has a background color that parses and the drawee
 * setup succeeds. Tapping the icon asks SceneHomeService for a timer popup, and long-pressing it
 * is forwarded to the row's own long click.
 */
package com.calverex.smart.rooms.devices

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.bean.room.RoomSceneItemBean
import com.calverex.smart.home.adv.logHome
import com.calverex.smart.homepage.getResourceDimen
import com.calverex.smart.iternal.IRoomDevicesViewModel
import com.calverex.smart.scene.business.service.SceneHomeService
import com.calverex.smart.theme.config.util.ColorUtil
import com.calverex.smart.widget.ThingSimpleDraweeView

class SceneViewHolder(itemView: View, viewModel: IRoomDevicesViewModel?): BaseViewHolder<RoomSceneItemBean>(itemView, viewModel) {
    private var titleView: TextView? = null
    private var iconView: ThingSimpleDraweeView? = null
    private var backgroundView: View? = null

    init {
        titleView = itemView.findViewById(R.id.text)
        iconView = itemView.findViewById(R.id.iv_right_icon)
        backgroundView = itemView.findViewById(R.id.scene_bg)
    }

    /** The background the layout gives scene_bg, shown again before each bind. */
    private val defaultBackground = backgroundView?.background

    /**
     * The popup is requested only when an activity, hasTimer and ruleId are all available. If any
     * of them is missing, or either service lookup returns null, the tap does nothing. size is the
     * scene icon dimension captured at bind time.
     */
    private fun onSceneClick(bean: RoomSceneItemBean, size: Int, v: View) {
        val service = serviceOf(AbsDeviceListService::class)
        val activity = service?.deviceListConfig?.deviceListController?.activity
        val bizBean = bean.sceneInRoom
        if (activity != null && bizBean.hasTimer != null && bizBean.ruleId != null) {
            val sceneService = serviceOf(SceneHomeService::class)
            sceneService?.showTimerPopup(activity, bizBean.ruleId, bizBean.hasTimer, itemView, size)
        }
    }

    /**
     * Returns whatever the row's long-click handling returns, so a long press on the icon acts
     * like one on the row.
     */
    private fun onSceneLongClick(v: View): Boolean {
        return itemView.performLongClick()
    }

    override fun bindData(data: RoomSceneItemBean) {
        titleView?.text = data.sceneInRoom.ruleName
        // Recycled rows would otherwise keep the previous scene's tint.
        backgroundView?.background = defaultBackground
        // setOn*Listener(null) leaves the icon clickable, which would swallow taps meant for the row.
        iconView?.setOnClickListener(null)
        iconView?.setOnLongClickListener(null)
        iconView?.isClickable = false
        iconView?.isLongClickable = false
        data.sceneInRoom?.let { bizBean ->
            bizBean.backgroundColor?.let { bg ->
                try {
                    var color: Int
                    // For example, "#00AAFF" is parsed as "#3800AAFF", so 0x38 is the alpha.
                    if (bg.startsWith("#") && bg.length == 7) {
                        // Six-digit colors get a fixed alpha prefix
                        color = Color.parseColor("#38${bg.substring(1)}")
                    } else {
                        // Unlike SceneSelectionViewHolder, an unparseable string throws here. The
                        // catch below then leaves the default background and the inert icon in
                        // place.
                        color = Color.parseColor(bg)
                    }
                    backgroundView?.background = GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE
                        setColor(color)
                        cornerRadius = getResourceDimen(com.calverex.smart.theme.R.dimen.corner_radius).toFloat()
                    }
                    val desc = ColorUtil
                    // ColorUtil.applyAlpha produces two variants of the parsed color. The one with
                    // factor 0.1 fills the icon backdrop, and the one with factor 0.8 tints the
                    // icon.
                    val bgColor = desc.applyAlpha(color, 0.1f)
                    val iconColor = desc.applyAlpha(color, 0.8f)
                    val iconSize = getResourceDimen(com.calverex.smart.base.R.dimen.scene_icon_size)

                    iconView?.let { view ->
                        view.resetHierarchy()

                        // The cast throws if the hierarchy is not a GenericDraweeHierarchy, and
                        // that too ends in the catch.
                        val hier = view.hierarchy
                        (hier as GenericDraweeHierarchy).setBackgroundImage(ColorDrawable(bgColor))
                        view.setScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                        view.setTintedImageResource(com.calverex.smart.native_uibizcomponents.R.drawable.ic_scene_action, iconColor)

                        // The listeners are attached last, so any failure above leaves the icon
                        // non-clickable from the reset at the start of bindData.
                        view.setOnClickListener { onSceneClick(data, iconSize, it) }
                        view.setOnLongClickListener { onSceneLongClick(it) }
                    }
                } catch (e: Exception) {
                    // Errors are only logged, and the row still shows its title.
                    e.printStackTrace()
                    logHome("err ${e.message}")
                }
            }
        }
    }

}
