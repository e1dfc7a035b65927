package com.calverex.smart.device.list.api.observable

/**
 * A list that tells its callbacks of its changes (ObservableListAdapter's items): the whole list, or
 * a range of items changed, inserted, moved or removed.
 */
interface ObservableList<T> : List<T> {

    abstract class OnListChangedCallback<T : ObservableList<*>> {

        abstract fun onChanged(sender: T?)

        abstract fun onItemRangeChanged(sender: T?, positionStart: Int, itemCount: Int)

        abstract fun onItemRangeInserted(sender: T?, positionStart: Int, itemCount: Int)

        abstract fun onItemRangeMoved(sender: T?, fromPosition: Int, toPosition: Int, itemCount: Int)

        abstract fun onItemRangeRemoved(sender: T?, positionStart: Int, itemCount: Int)
    }
}
