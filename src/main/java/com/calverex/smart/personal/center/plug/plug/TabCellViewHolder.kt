package com.calverex.smart.personal.center.plug.plug

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.widget.PersonalInfoCardViewStub
import com.calverex.smart.uibizcomponents.UiBizComponentsStyle
import com.calverex.smart.uibizcomponents.personalinfocard.bean.ThingPersonalCardFeatureBean
import com.calverex.smart.uibizcomponents.utils.TemplateUtils

/**
 * An entry of the personal centre's grid: its icon (the style-6 icon under the style-6 personal
 * info template, an image address when the config gives one) over its title, with a red badge when it has news.
 */
class TabCellViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val icon: ImageView = itemView.findViewById(R.id.personal_tab_cell_icon)
    private val title: TextView = itemView.findViewById(R.id.personal_tab_cell_title)
    private val badge: View = itemView.findViewById(R.id.personal_tab_cell_badge)

    fun bindData(bean: TabCellBean) {
        title.text = bean.text
        badge.visibility = if (bean.redBadge) View.VISIBLE else View.GONE
        val res = if (style6 && bean.styleIcon != 0) bean.styleIcon else bean.icon
        when {
            !bean.iconUrl.isNullOrEmpty() -> icon.setImageURI(Uri.parse(bean.iconUrl))
            res != 0 -> icon.setImageResource(res)
            else -> icon.setImageDrawable(null)
        }
    }

    companion object {
        private const val MIN_COLUMNS = 4

        private val style6: Boolean by lazy {
            TemplateUtils.getTemplateStyle(MicroContext.getApplication(), "personalInfo") ==
                UiBizComponentsStyle.STYLE_6.no
        }

        /** The personal info card's feature (its spaces and paddings), as its component gives it. */
        private val personalCardFeature: ThingPersonalCardFeatureBean by lazy {
            PersonalInfoCardViewStub.getFeature()
        }

        /** The view, with its holder as its tag. */
        @JvmStatic
        fun create(parent: ViewGroup): TabCellViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.personal_tab_cell, parent, false)
            return TabCellViewHolder(view).also { view.tag = it }
        }

        /** Four entries a row, more where the screen is wider than four of their minimum width. */
        @JvmStatic
        fun calculateColumns(context: Context): Int {
            val metrics = context.resources.displayMetrics
            val minWidth = context.resources.getDimensionPixelSize(R.dimen.personal_tab_cell_min_width)
            return maxOf(MIN_COLUMNS, metrics.widthPixels / maxOf(1, minWidth))
        }

        /** The space between two entries: the card feature's, a pad's where it is one. */
        @JvmStatic
        fun getItemSpace(): Float {
            val context = MicroContext.getApplication()
            return if (ThingPadUtil.isPad()) personalCardFeature.getPadItemSpace(context)
            else personalCardFeature.getItemSpace(context)
        }

        /** The margin beside a column: half the item space where there are several columns, else none. */
        @JvmStatic
        fun calculateMargin(columnCount: Int): Int = if (columnCount > 1) getItemSpace().toInt() / 2 else 0

        @JvmStatic
        fun getPersonalCardFeatureBean(): ThingPersonalCardFeatureBean = personalCardFeature

        @JvmStatic
        fun getCardFeature(): ThingPersonalCardFeatureBean = personalCardFeature

        @JvmStatic
        fun getCellStyle(): ThingPersonalCardFeatureBean = personalCardFeature

        @JvmStatic
        fun getCardFeatureBean(): ThingPersonalCardFeatureBean = personalCardFeature
    }
}
