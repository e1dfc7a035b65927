/*
 * Shows a button-style row only when the login plug service reports a logged-in user. Clicking it
 * records an "exit" stat and calls startRegister on that service. Each bind restyles the row from
 * the shared card feature bean: side and bottom margins, a rounded solid background, a fixed 56dp
 * height and the theme text colour.
 */
package com.calverex.smart.personal.center.plug.cell

import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.login.plug.api.AbsLoginPlugService
import com.calverex.smart.personal.center.plug.PersonalThemeInjector
import com.calverex.smart.personal.center.plug.cell.base.ButtonTextCell
import com.calverex.smart.personal.center.plug.plug.TabCellViewHolder
import com.calverex.smart.personal.center.plug.util.StatUtils
import com.calverex.smart.theme.R
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uibizcomponents.personalinfocard.bean.ThingPersonalCardFeatureBean
import com.calverex.smart.uispec.list.plug.text.button.ButtonTextBean
import com.calverex.smart.uispec.list.plug.text.button.ButtonTextViewHolder
import com.calverex.smart.uispecs.component.util.DisplayUtil
import com.calverex.smart.utils.DensityUtil
import com.calverex.stencil.utils.UmengHelper

@ArcherCell
class TemporaryExitCell : ButtonTextCell(), View.OnClickListener {

    /**
     * Comes from a static accessor on TabCellViewHolder, so this row uses the same padding,
     * spacing, colour and corner values as the profile card.
     */
    private fun getFeatureBean(): ThingPersonalCardFeatureBean {
        return TabCellViewHolder.getCardFeatureBean()
    }

    /**
     * The position goes out as a "position" parameter on one fixed event and is skipped when null
     * or empty. A showId starting with "event_" goes to UmengHelper, but only if the application
     * is available; any other non-empty showId goes to StatUtils. onClick passes a null showId, so
     * only the position branch runs.
     */
    private fun trackClick(pos: String?, showId: String?) {
        if (!pos.isNullOrEmpty()) {
            val map = HashMap<String, String>()
            map["position"] = pos
            StatUtils.trackEventWithParams("thing_x78rcce69gfr3j6m0lk6ha2wns8e3lzy", map)
        }
        if (!showId.isNullOrEmpty()) {
            if (showId.startsWith("event_")) {
                MicroContext.getApplication()?.let {
                    UmengHelper.trackEvent(
                        it,
                        showId
                    )
                }
            } else {
                StatUtils.trackEvent(showId)
            }

        }
    }

    /**
     * If the login service cannot be found, the row is hidden, the same as for a logged-out user.
     */
    override suspend fun shouldShow(): Boolean {
        return MicroContext.getServiceManager().findServiceByName<AbsLoginPlugService>(
            AbsLoginPlugService::class.java.name
        )?.isLoggedIn() ?: false
    }

    /**
     * The profile item theme is applied once when the view is created, not on every bind.
     */
    override fun onCreateView(parent: ViewGroup): View? {
        return super.onCreateView(parent)?.apply {
            PersonalThemeInjector.applyProfileItemTheme(this)
        }
    }

    override fun onClick(v: View) {
        trackClick("exit", null)
        // When the login service is missing, the click records the stat and does nothing else.
        MicroContext.getServiceManager().findServiceByName<AbsLoginPlugService>(
            AbsLoginPlugService::class.java.name
        )?.startRegister(v.context)
    }

    override val enabled: Boolean
        get() = false

    override fun bindViewHolder(holder: ButtonTextViewHolder) {
        val itemView = holder.itemView
        //设置click事件
        itemView.setOnClickListener(this)
        //设置cell的给padding和背景
        val featureBean = getFeatureBean()

        //cell左右边距
        val padding = featureBean.getPadding(itemView.context).toInt()
        //cell之间的间距
        val sectionSpace = featureBean.getSectionSpace(itemView.context).toInt()
        //cell背景色
        val backgroundColor =
            GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(
                    featureBean.backgroundColor,
                    featureBean.backgroundColor
                )
            ).apply {
                // Both gradient stops use the same colour, so the drawable is a flat fill;
                // GradientDrawable is used so the corner radius, given in dp, can be applied after
                // conversion to pixels.
                cornerRadius =
                    DisplayUtil.dpToPx(itemView.context, featureBean.cornerRadius).toFloat()
            }

        //按钮高度
        val buttonHeight =
            DensityUtil.dip2px(MicroContext.getApplication(), 56f)
        itemView.background = backgroundColor

        // Layout params are rebuilt on every bind, with a height of 56dp converted to pixels, for
        // example 168px at density 3. The left and right margins use the card padding, the top
        // margin is 0 and the bottom margin is the section space.
        val layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            buttonHeight
        ).apply {
            setMargins(padding, 0, padding, sectionSpace)
        }
        itemView.layoutParams = layoutParams

        // Text colour and typeface are forced only when the root view is a TextView; any other
        // root keeps its own styling.
        if (itemView is TextView) {
            itemView.setTextColor(
                ThingTheme.getColor(
                    itemView.context,
                    com.calverex.smart.theme.R.color.T
                )
            )
            itemView.typeface = Typeface.DEFAULT
        }
        // The label comes from this plug module's R, not from the theme R imported at the top.
        holder.bindBean(
            ButtonTextBean().apply {
                text = itemView.context.getString(com.calverex.smart.personal.center.plug.R.string.x)
            }
        )

    }
}
