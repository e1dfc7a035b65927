package com.calverex.security.vas.base.loadstate

/**
 * A paged list's load state whose items are shown as the [transformer] makes them; a loaded page that the
 * [listEndDetector] finds to be the last marks the end reached.
 */
class TransformListLoadState<T, S>(
    initialState: State,
    private val listEndDetector: ListEndDetector<T>,
    private val transformer: ListTransformer<T, S>,
) : AbstractListLoadState<T, TransformListLoadState<T, S>>(initialState, false) {

    override fun createState(): TransformListLoadState<T, S> =
        TransformListLoadState(state, listEndDetector, transformer)

    /** The items to show, from the data loaded so far. */
    fun getShownItems(): List<S> = transformer.transform(getItems() ?: emptyList())

    fun loadStart(clear: Boolean): TransformListLoadState<T, S> = loadStartInternal(clear)

    fun loadComplete(data: List<T>?): TransformListLoadState<T, S> =
        loadCompleteInternal(data).apply { setEndReachFlag(listEndDetector.isEnd(data)) }

    fun loadFailure(exception: Exception?): TransformListLoadState<T, S> = loadFailureInternal(exception)

    fun loadMoreStart(): TransformListLoadState<T, S> = loadMoreStartInternal()

    fun loadMoreComplete(data: List<T>?): TransformListLoadState<T, S> =
        loadMoreCompleteInternal(data).apply { setEndReachFlag(listEndDetector.isEnd(data)) }
}
