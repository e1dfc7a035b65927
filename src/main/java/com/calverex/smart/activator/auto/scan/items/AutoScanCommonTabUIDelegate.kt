/*
 * Shows each tab bean as one text row: its title and content on separate lines, skipping any that
 * are null or empty. A tap wraps the tab's tag and status in a StatusTextBean, with the title as
 * its text, and passes it to the page's click listener.
 */
package com.calverex.smart.activator.auto.scan.items

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanTabBean
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.plug.text.TextBean

/**
 * The auto scan list's radio and gateway tabs (Wi-Fi, Bluetooth, gateway): title and content; a tap hands the
 * tab on as a [StatusTextBean] of its pairing way and status.
 */
class AutoScanCommonTabUIDelegate(context: Context) :
    BaseUIDelegate<AutoScanTabBean, AutoScanCommonTabViewHolder>(context) {

    /**
     * Null until the page sets it; taps before that do nothing.
     */
    private var onTabClick: ((TextBean) -> Unit)? = null

    fun setOnTabClickListener(listener: (TextBean) -> Unit) {
        onTabClick = listener
    }

    fun setOnBindListener(listener: (AutoScanCommonTabViewHolder, AutoScanTabBean) -> Unit) {
        setListener { holder, bean -> listener(holder, bean) }
    }

    override fun accepts(item: IUIItemBean?): Boolean = item is AutoScanTabBean

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        AutoScanCommonTabViewHolder(textRow(context))

    override fun bindViewHolder(holder: AutoScanCommonTabViewHolder, bean: AutoScanTabBean) {
        // Title "Wi-Fi" with empty content shows just "Wi-Fi"; both missing leaves the row blank.
        holder.textView.text = listOfNotNull(bean.title, bean.content).filter { it.isNotEmpty() }.joinToString("\n")
        holder.textView.setOnClickListener {
            // The listener is read at tap time, and the click handler is set again on every bind,
            // so a recycled row reports its current bean.
            onTabClick?.invoke(StatusTextBean(bean.tag, bean.status).apply { text = bean.title; tag = bean.tag })
        }
    }
}
