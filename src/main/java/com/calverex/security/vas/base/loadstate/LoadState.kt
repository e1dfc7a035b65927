package com.calverex.security.vas.base.loadstate

import unnamed.ErrorState
import unnamed.LoadingState

/**
 * A load's state and the failure that ended it; a new state is made from a copy of the last one ([copyTo]).
 */
abstract class LoadState(initialState: State) {
    var state: State = initialState
        private set

    /** Whether the load that runs (or ran last) starts the list anew, not a further page. */
    var refreshing: Boolean = false
        private set

    var exception: Exception? = null
        private set

    abstract fun noItem(): Boolean

    fun applyState(state: State) {
        this.state = state
    }

    protected fun markLoadStart(refresh: Boolean) {
        state = LoadingState
        refreshing = refresh
        exception = null
    }

    protected fun markLoadComplete() {
        state = Complete
        exception = null
    }

    protected fun markLoadFailure(exception: Exception?) {
        state = ErrorState
        this.exception = exception
    }

    /** Copies this state's values into [other]. */
    fun copyTo(other: LoadState) {
        handle(other)
    }

    protected open fun handle(other: LoadState) {
        other.state = state
        other.refreshing = refreshing
        other.exception = exception
    }
}
