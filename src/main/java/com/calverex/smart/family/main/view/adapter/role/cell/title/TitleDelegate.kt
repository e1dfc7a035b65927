/*
 * Renders a TitleTextBean as a list row. The list asks accepts whether this delegate handles a
 * bean, builds a TitleViewHolder on a view of item_section_title and then calls bindViewHolder,
 * which sets the text, colour and clickable state from the bean on every bind. A listener given to
 * setOnItemClickListener is only stored; it reaches a holder through the operator returned by
 * getOperator.
 */
package com.calverex.smart.family.main.view.adapter.role.cell.title

import android.content.Context
import android.view.View
import android.widget.TextView
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.adapter.role.cell.AbsBaseViewHolder
import com.calverex.smart.family.main.view.adapter.role.cell.TitleTextBean
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.operate.IOperator
import com.calverex.smart.uispec.list.operate.OnItemClickListener

/** A role page's title row: its text in its colour; a tap on a clickable row reaches the listener. */
class TitleDelegate(context: Context) : BaseUIDelegate<TitleTextBean, TitleDelegate.TitleViewHolder>(context) {
    /**
     * Null until setOnItemClickListener is called, and the operator reads it fresh each time it
     * runs, so it always hands on the latest listener.
     */
    private var clickListener: OnItemClickListener<TitleTextBean>? = null

    /**
     * Copies the field to a local so the null check and the call see the same value; with no
     * listener or a null holder it does nothing.
     */
    private val operator: IOperator<*> = IOperator<TitleViewHolder> { viewHolder ->
        val listener = clickListener
        if (listener != null && viewHolder != null) {
            viewHolder.bindClickListener(listener)
        }
    }

    override fun getLayoutId(): Int = R.layout.item_section_title

    override fun getOperator(): IOperator<*> = operator

    /**
     * True only for TitleTextBean instances; a null bean gives false.
     */
    override fun accepts(bean: IUIItemBean?): Boolean = bean is TitleTextBean

    override fun createViewHolder(itemView: View): TitleViewHolder = TitleViewHolder(itemView)

    /**
     * A null bean or holder returns before any view is touched.
     */
    override fun bindViewHolder(holder: TitleViewHolder?, bean: TitleTextBean?) {
        if (bean == null || holder == null) return
        holder.onBind(bean)
        holder.titleView.text = bean.title
        holder.titleView.setTextColor(bean.textColor)
        // Clickable and enabled both follow the bean's flag and are set on every bind, so a
        // recycled view shown for a non-clickable bean does not keep the state of a clickable bean
        // bound to it earlier.
        holder.itemView.isClickable = bean.isClickable
        holder.itemView.isEnabled = bean.isClickable
    }

    fun setOnItemClickListener(listener: OnItemClickListener<TitleTextBean>) {
        clickListener = listener
    }

    class TitleViewHolder(itemView: View) : AbsBaseViewHolder<TitleTextBean>(itemView) {
        /**
         * Looked up once per holder, when the holder is built.
         */
        val titleView: TextView = itemView.findViewById(R.id.tv_section_title)
    }
}
