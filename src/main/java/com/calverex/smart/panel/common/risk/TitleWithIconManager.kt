/*
 * Fills a title layout, which is handed to the ITitleManager base, with a title string, a tip
 * string and an icon, all taken from resource ids. Each of the three views is shown only when its
 * id is positive. Otherwise it is set to GONE, so passing 0 drops that element from the title.
 */
package com.calverex.smart.panel.common.risk

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.calverex.smart.panel.commons.R
import com.calverex.smart.uispecs.component.dialog.ITitleManager

/**
 * 风险提示对话框的自定义标题管理类。
 * 用于显示带有图标、主标题和副标题的风险提示。
 */
class TitleWithIconManager(
    context: Context,
    layoutRes: Int,
    private val titleRes: Int,
    private val tipRes: Int,
    private val iconRes: Int,
) : ITitleManager(context, layoutRes) {

    /**
     * Runs after the base constructor, so rootView already exists. The layout must contain
     * tv_title, tv_tip and iv_icon, because each result is stored as a non-null view.
     */
    init {
        val tvTitle: TextView = rootView.findViewById(R.id.tv_title)
        val tvTip: TextView = rootView.findViewById(R.id.tv_tip)
        val ivIcon: ImageView = rootView.findViewById(R.id.iv_icon)

        if (titleRes > 0) {
            tvTitle.visibility = View.VISIBLE
            tvTitle.setText(titleRes)
        } else {
            tvTitle.visibility = View.GONE
        }

        if (tipRes > 0) {
            tvTip.visibility = View.VISIBLE
            tvTip.setText(tipRes)
        } else {
            tvTip.visibility = View.GONE
        }

        if (iconRes > 0) {
            ivIcon.visibility = View.VISIBLE
            ivIcon.setImageResource(iconRes)
        } else {
            ivIcon.visibility = View.GONE
        }
    }
}
