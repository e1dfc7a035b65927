package com.calverex.smart.card.dpc

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.common_card_api.IViewControl

/**
 * Card adapter over a plain list: each row's view comes from the [IViewControl] a subclass
 * creates (override [createViewControl], or [onCreateViewControl] which it hands on to), and
 * binding hands the row's item to that view control.
 */
abstract class BaseAdapter<T>(protected val context: Context) :
    RecyclerView.Adapter<BaseCardViewHolder<T>>() {

    private val dataList: ArrayList<T> = arrayListOf()

    fun getDataList(): List<T> = dataList

    /**
     * Replaces the rows with a copy of [list]; null clears them. Callers notify the change.
     */
    fun setDataList(list: List<T>?) {
        dataList.clear()
        if (list != null) dataList.addAll(list)
    }

    open fun createViewControl(context: Context, parent: ViewGroup, viewType: Int): IViewControl<T> =
        onCreateViewControl(context, parent, viewType)

    protected open fun onCreateViewControl(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): IViewControl<T> =
        throw UnsupportedOperationException("${javaClass.name} creates no view control")

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseCardViewHolder<T> =
        BaseCardViewHolder(createViewControl(context, parent, viewType))

    /**
     * Binds the item at [position]; throws IndexOutOfBoundsException when the list is shorter,
     * which subclasses that report a fixed count guard against.
     */
    override fun onBindViewHolder(holder: BaseCardViewHolder<T>, position: Int) {
        holder.bindData(position, dataList[position])
    }

    override fun getItemCount(): Int = dataList.size
}
