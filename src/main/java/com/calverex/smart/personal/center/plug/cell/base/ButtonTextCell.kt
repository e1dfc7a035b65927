package com.calverex.smart.personal.center.plug.cell.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.uispec.list.plug.text.button.ButtonTextViewHolder
import com.calverex.smart.uispecs.R

/** A personal centre row that is one button text (the list's button row), bound by the cell. */
abstract class ButtonTextCell : DefaultArcherCell() {

    abstract fun bindViewHolder(holder: ButtonTextViewHolder)

    override fun onCreateView(parent: ViewGroup): View? {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_button_text, parent, false)
        view.tag = ButtonTextViewHolder(view)
        return view
    }

    override fun onBindView(view: View): IThingBaseData? {
        (view.tag as? ButtonTextViewHolder)?.let { bindViewHolder(it) }
        return null
    }
}
