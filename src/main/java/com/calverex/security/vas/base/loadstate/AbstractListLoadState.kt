package com.calverex.security.vas.base.loadstate

/**
 * Base class for list data load states, controls data list in load states
 */
abstract class AbstractListLoadState<T, I : AbstractListLoadState<T, I>> constructor(
    initialState: State,
    val reuseList: Boolean
) : ListLoadState<T>(initialState = initialState) {

    /**
     * Create a new instance of [I]
     */
    protected abstract fun createState(): I

    /**
     * Start new loading
     *
     * Clear the data list and the end reached flag if [clear] is true
     */
    protected fun loadStartInternal(clear: Boolean): I = duplicate {
        // Every transition builds a fresh state from a copy of this one, so the existing instance
        // is left unchanged for observers.
        markLoadStart(true)
        if (clear) {
            // Clearing acts on the list carried over by the copy; with reuseList that list is
            // shared with the previous state.
            getItemList()?.clear()
            setEndReachFlag(false)
        }
    }

    protected fun loadCompleteInternal(data: List<T>?): I = duplicate {
        markLoadComplete()
        data?.let {
            // Copied into a new list so later appends never change the caller's list.
            val dataList = mutableListOf<T>()
            dataList.addAll(it)
            setDataList(dataList)
        } ?: run {
            // A null result clears the list instead of keeping the old items.
            setDataList(null)
        }
    }

    protected fun loadFailureInternal(exception: Exception?): I = duplicate { markLoadFailure(exception) }

    /**
     * Start loading more data, no clear
     */
    protected fun loadMoreStartInternal(): I = duplicate {
        markLoadStart(false)
    }

    /**
     * Loading more data complete
     *
     * Check if data is null, skip add to data list
     * Otherwise add data to the data list, creating the list if there is none
     */
    protected fun loadMoreCompleteInternal(data: List<T>?): I = duplicate {
        markLoadComplete()
        data?.let { actualData ->
            var dataList: MutableList<T>? = getItemList()
            // With no list yet, a new one is created so the first page of more data is not lost.
            if (dataList == null) {
                dataList = mutableListOf<T>().also { setDataList(it) }
            }
            dataList.addAll(actualData)
        }
    }


    override fun handle(other: LoadState) {
        super.handle(other)
        // Only list states carry items and the end flag; other states take just the base fields.
        if (other !is AbstractListLoadState<*, *>) return
        @Suppress("UNCHECKED_CAST")
        val typedOther = other as I
        if (reuseList) {
            // Shares the same list instance, so changing either state's list changes both.
            typedOther.setDataList(getItemList())
        } else {
            val dataList = getItemList()
            if (dataList != null) {
                // A separate copy keeps the states independent; a null list stays null.
                val otherDataList = mutableListOf<T>()
                otherDataList.addAll(dataList)
                typedOther.setDataList(otherDataList)
            } else {
                typedOther.setDataList(null)
            }
        }
        typedOther.setEndReachFlag(hasEndReached())
    }

    private fun duplicate(updateState: I.() -> Unit) = createState().apply {
        // The copy happens before the update so the update sees and overrides the copied values.
        this@AbstractListLoadState.copyTo(this)
        updateState()
    }

    private class ResetState<S>(
        private val initialState: State,
    ) : (AbstractListLoadState<S, *>) -> Unit {

        override fun invoke(state: AbstractListLoadState<S, *>) {
            // Resets the state, empties the items and clears the end flag together, so a reset
            // never keeps stale paging.
            with(state) {
                applyState(initialState)
                getItemList()?.clear()
                setEndReachFlag(false)
            }
        }
    }

    private class UpdateDataList<S>(
        private val update: (MutableList<S>?) -> MutableList<S>?,
    ) : (AbstractListLoadState<S, *>) -> Unit {

        override fun invoke(state: AbstractListLoadState<S, *>) {
            state.setDataList(update(state.getItemList()))
        }
    }

    override fun toString(): String =
        "LoadListDataState(state: $state, dataList: ${getItemList()?.size}, endReached: ${hasEndReached()})"

}
