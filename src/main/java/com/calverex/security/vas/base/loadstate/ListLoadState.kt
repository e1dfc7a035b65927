/*
 * Adds an optional mutable item list and an end-reached flag to LoadState; subclasses write both
 * through protected methods, and callers read the same list through the List type.
 */
package com.calverex.security.vas.base.loadstate

abstract class ListLoadState<T> (initialState: State) : LoadState(initialState = initialState) {

    private var itemDataList: MutableList<T>? = null
    private var endReached: Boolean = false

    /**
     * A null list counts as empty, so noItem is true for both null and zero items.
     */
    override fun noItem(): Boolean {
        return (itemDataList?.size ?: 0) == 0
    }

    fun getItems(): List<T>? {
        return itemDataList
    }

    val isEndReached: Boolean
        get() = endReached

    protected fun getItemList(): MutableList<T>? {
        return itemDataList
    }

    protected fun setDataList(list: MutableList<T>?) {
        itemDataList = list
    }

    protected fun hasEndReached(): Boolean {
        return endReached
    }

    protected fun setEndReachFlag(reached: Boolean) {
        endReached = reached
    }

}
