/*
 * Binds a NormalCardBean to a recycled card view that holds two alternative layouts, chosen by
 * isList: the R.id.E layout for list mode and the R.id.F layout otherwise. Construction sizes the
 * item once and applies home theme styling to both containers. Each bindDataToView then sets
 * margins before updateState, which hides the card, fills it, or only toggles the new-tag marker,
 * depending on data.state. cardHeight is shared mutable state: refreshLayout rewrites it on every
 * call and writes it, converted from dp, into the item's layout height.
 */
package com.calverex.smart.card_normal_ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.common_card_api.IViewControl
import com.calverex.smart.common_card_api.normal.bean.NormalCardBean
import com.calverex.smart.common_card_api.normal.bean.NormalCardState
import com.calverex.smart.common_card_ui.R
import com.calverex.smart.home.theme.api.AbsHomeThemeService
import com.calverex.smart.uispecs.component.util.DisplayUtil
import com.calverex.smart.widget.ThingSimpleDraweeView

class NormalCardController(
    private val context: Context,
    parent: ViewGroup,
    viewType: Int,
    private val noMargin: Boolean?,
    private val isList: Boolean?,
) : IViewControl<NormalCardBean>(
    context,
    R.layout.l,
    parent,
    viewType
) {
    /**
     * This starting value matches the non-list branch of refreshLayout, which init calls at once,
     * so it is always replaced before use: 184dp on pads or large screens, 148dp otherwise.
     */
    private var cardHeight =
        if (ThingPadUtil.isPad() || DisplayUtil.isLargeScreen(context)) {
            184
        } else {
            148
        }

    /**
     * Property initializers run before this block, so the views already exist when refreshLayout
     * toggles them. Both containers are themed here, whichever of them refreshLayout leaves
     * visible.
     */
    init {
        refreshLayout()
        val themeService = serviceOf(AbsHomeThemeService::class)
        themeService?.applyTheme(itemView().findViewById<ConstraintLayout>(R.id.F), "thing_normal_card")
        serviceOf(AbsHomeThemeService::class)?.applyTheme(
            itemView().findViewById<RelativeLayout>(R.id.E),
            "thing_normal_crad_empty_simple"
        )
    }

    /**
     * Runs the bean's clickEvent with this controller's context; when clickEvent is null, a tap
     * does nothing.
     */
    private fun onCardClick(data: NormalCardBean, controller: NormalCardController, view: View) {
        val action = data.clickEvent
        action?.invoke(controller.context)
    }

    // Title may take at most half of the card width, minus its left margin
    private fun adjustTitleMaxWidth(controller: NormalCardController) {
        // The width is read only after layout has run, which is why the SHOW branch posts this
        // call. For example, a 360px item with a 16px left margin gives a max width of 180 - 16 =
        // 164px. If the title's params are not MarginLayoutParams, the margin counts as 0.
        val parentWidth = controller.itemView().width / 2
        val lp =
            controller.itemView().findViewById<TextView>(R.id.e0)?.layoutParams as? ViewGroup.MarginLayoutParams
        val margin = lp?.leftMargin ?: 0
        controller.itemView().findViewById<TextView>(R.id.e0)?.maxWidth = parentWidth - margin
    }

    /**
     * With noMargin set, all four margins become 0. Otherwise any side missing from configBean
     * becomes 0. A null configBean returns early, so margins set by an earlier bind of this
     * recycled view stay in place.
     */
    private fun applyMargins(data: NormalCardBean) {
        val noMargin = this.noMargin
        if (noMargin == true) {
            (itemView().findViewById<ConstraintLayout>(R.id.F)!!.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = 0
                bottomMargin = 0
                leftMargin = 0
                rightMargin = 0
            }
        } else {
            val marginBean = data.configBean ?: return
            (itemView().findViewById<ConstraintLayout>(R.id.F)!!.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = marginBean.top ?: 0
                bottomMargin = marginBean.bottom ?: 0
                leftMargin = marginBean.left ?: 0
                rightMargin = marginBean.right ?: 0
            }
        }
    }

    private fun updateState(data: NormalCardBean) {
        when (data.state) {
            NormalCardState.HIDE -> {
                itemView().visibility = View.GONE
                itemView().setOnClickListener(null)
            }

            // A fresh listener capturing the current data is set on every bind, replacing the one
            // from any earlier bind; HIDE clears it.
            NormalCardState.SHOW -> {
                itemView().visibility = View.VISIBLE
                itemView().setOnClickListener { onCardClick(data, this@NormalCardController, it) }
                // The height is applied again here, since the HIDE branch only changes visibility.
                refreshLayout()
                if (isList == true) {
                    itemView().findViewById<ImageView>(R.id.y)!!.visibility =
                        when (data.showNewTag) {
                            true -> View.VISIBLE
                            else -> View.GONE
                        }
                    itemView().findViewById<TextView>(R.id.h0)!!.text = data.title
                    itemView().findViewById<TextView>(R.id.J)!!.text = data.content

                    // A resource icon takes precedence; only when iconResId is null is the view
                    // loaded from iconUrl.
                    data.iconResId?.let {
                        (itemView().findViewById<ThingSimpleDraweeView>(R.id.q))!!.setActualImageResource(it)
                    } ?: run {
                        (itemView().findViewById<ThingSimpleDraweeView>(R.id.q)).setImageURI(data.iconUrl)
                    }
                    // The new tag takes up room beside the title, so the cap drops from 220dp to
                    // 168dp while the tag is shown.
                    if (data.showNewTag == true) {
                        // title width 168dp with new tag
                        itemView().findViewById<TextView>(R.id.h0)!!.maxWidth =
                            ThingThemeUtil.dp2px(context, 168f)
                    } else {
                        // title width 220dp
                        itemView().findViewById<TextView>(R.id.h0)!!.maxWidth =
                            ThingThemeUtil.dp2px(context, 220f)
                    }
                } else {
                    itemView().findViewById<ImageView>(R.id.x)!!.visibility =
                        when (data.showNewTag) {
                            true -> View.VISIBLE
                            else -> View.GONE
                        }
                    itemView().findViewById<TextView>(R.id.e0)!!.text = data.title
                    itemView().findViewById<TextView>(R.id.d0)!!.text = data.content

                    data.iconResId?.let {
                        (itemView().findViewById<ThingSimpleDraweeView>(R.id.w))!!.setActualImageResource(it)
                    } ?: run {
                        (itemView().findViewById<ThingSimpleDraweeView>(R.id.w)).setImageURI(data.iconUrl)
                    }

                    // This is deferred to the view's message queue so that itemView().width has
                    // been measured before it is halved.
                    itemView().post {
                        adjustTitleMaxWidth(this)
                    }
                }
            }

            // Only the new-tag marker of the current layout changes; text, icon, listener and
            // height keep the values from the last SHOW.
            NormalCardState.CHANGE_NEW_TAG -> {
                if (isList == true) {
                    itemView().findViewById<ImageView>(R.id.y)!!.visibility =
                        when (data.showNewTag) {
                            true -> View.VISIBLE
                            else -> View.GONE
                        }
                } else {
                    itemView().findViewById<ImageView>(R.id.x)!!.visibility =
                        when (data.showNewTag) {
                            true -> View.VISIBLE
                            else -> View.GONE
                        }
                }
            }

            else -> {
            }
        }
    }

    /**
     * List mode uses a fixed 96dp. Otherwise the height is 184dp or 148dp, depending on device.
     * Only the matching container stays visible.
     */
    private fun refreshLayout() {
        L.i(
            "NormalCard", "showListHeight " +
                    "$isList"
        )
        if (isList == true) {
            cardHeight = 96
            itemView().findViewById<RelativeLayout>(R.id.E)!!.visibility = View.VISIBLE
            itemView().findViewById<ConstraintLayout>(R.id.F)!!.visibility = View.GONE
        } else {
            cardHeight = if (ThingPadUtil.isPad() || DisplayUtil.isLargeScreen(context)) {
                184
            } else {
                148
            }
            itemView().findViewById<RelativeLayout>(R.id.E)!!.visibility = View.GONE
            itemView().findViewById<ConstraintLayout>(R.id.F)!!.visibility = View.VISIBLE
        }
        // If the item has no layout params yet, the height is left unchanged, and only the
        // visibility toggles take effect.
        itemView().layoutParams?.let {
            it.height = ThingThemeUtil.dp2px(
                context, cardHeight.toFloat()
            )
        }
    }


    /**
     * Margins are applied before the state, so even a hidden card has its margins updated.
     */
    override fun bindDataToView(position: Int, data: NormalCardBean) {
        L.i(
            "NormalCard", "bindDataToView " +
                    "$isList,${data.state}"
        )
        this.let { _ ->
            applyMargins(data = data)
            updateState(data)
        }
    }
}
