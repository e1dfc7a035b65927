/*
 * Binds a MultiTextBean to a row with optional title, description and hint views. Each view is
 * looked up once and skipped when it is absent. The hint shows only when subTitle is non-empty,
 * and then it shows the fixed string resource z1 rather than the subTitle text.
 */
package com.calverex.smart.personal.account.security.plug.plug

import android.view.View
import android.widget.TextView
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder

/**
 * 多端登录管理
 */
internal class MultiTerminalViewHolder(itemView: View) : AbsTextViewHolder<MultiTextBean>(itemView) {

    private val titleView: TextView? = itemView.findViewById(R.id.e0)
    private val descView: TextView? = itemView.findViewById(R.id.U)
    private val hintView: TextView? = itemView.findViewById(R.id.u)

    fun bind(dataBean: MultiTextBean){
        super.bindBean(dataBean)
        titleView?.text = dataBean.c()
        descView?.text = dataBean.descInfo
        // A null and an empty subTitle both take the GONE branch, and visibility is set in both
        // branches so that a reused holder does not keep a stale hint.
        hintView?.run {
            dataBean.subTitle?.takeIf {
                it.isNotEmpty()
            }?.let {
                visibility = View.VISIBLE
                text = itemView.context.getString(com.calverex.smart.personal.setting.plug.R.string.z1)
            }?: kotlin.run {
                visibility = View.GONE
            }
        }
    }
}
