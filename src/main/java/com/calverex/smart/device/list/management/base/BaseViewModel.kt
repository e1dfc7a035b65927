/*
 * Base for screen view models that hold one state, emit one-time effects and send a separate
 * loading signal. Actions passed to sendAction or dispatch go through a channel to a single
 * collector started at construction, which calls handleAction for each one in turn. Subclasses
 * change state through changeState, emit effects through sendEffect or emitEffect, and run
 * requests through requestDataWithFlow, which drives the loading signal and passes results to
 * callbacks.
 */
package com.calverex.smart.device.list.management.base

import androidx.lifecycle.ViewModel
import com.calverex.smart.datadashboard.base.IAction
import com.calverex.smart.datadashboard.base.IEffect
import com.calverex.smart.datadashboard.base.IState
import com.calverex.smart.datadashboard.base.ReqState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.CancellationException

abstract class BaseViewModel<VS : IState, VE : IEffect, VA : IAction> : ViewModel() {
    // Action input flow (external actions -> internal Channel for serial processing) ---
    private val actionFlow: Channel<VA> by lazy { Channel() }
    /**
     * Each loading signal is received by one collector only, and its send waits until a collector
     * takes it.
     */
    private val loadIntentChannel by lazy {
        Channel<LoadUiEffect>()
    }
    val loadIntentFlow: Flow<LoadUiEffect> by lazy {
        loadIntentChannel.receiveAsFlow()
    }
    init {
        // Listening Processing User Operation Queue
        viewModelScope.launch {
            // handleAction runs inside this collector, so a slow handler delays every later
            // action.
            actionFlow.receiveAsFlow().collect { action ->
                handleAction(action)
            }
        }
    }

    /**
     * Lazy creation means the abstract getInitialState is called when the state is first read, not
     * while this base constructor runs.
     */
    private val mutableUiState by lazy {
        MutableStateFlow(getInitialState())
    }

    val uiState by lazy {
        mutableUiState.asStateFlow()
    }

    // UI Status Input Processing ---
    abstract fun handleAction(action: VA)



    /**
     * With no replay and no buffer, emit waits for the current collectors, and an effect emitted
     * while nobody collects is lost.
     */
    private val mutableUiEffect by lazy {
        MutableSharedFlow<VE>()
    }

    // Effect output flow (one-time side effects) ---
    val uiEffect: SharedFlow<VE> by lazy {
        mutableUiEffect.asSharedFlow()
    }

    fun sendEffect(effect: VE) = viewModelScope.launch {
        mutableUiEffect.emit(effect)
    }

    abstract fun getInitialState(): VS

    /**
     * The lambda receives the current state, and its result becomes the new state through update.
     */
    fun changeState(copy: VS.() -> VS) = viewModelScope.launch {
        mutableUiState.update { mutableUiState.value.copy() }
    }

    /**
     * A null from the lambda emits nothing.
     */
    fun emitEffect(action: () -> VE?) = viewModelScope.launch {
        action()?.let { effect ->
            mutableUiEffect.emit(effect)
        }
    }


    /**
     * Core method for external trigger actions
     */
    fun sendAction(act: VA?) = viewModelScope.launch {
        // A null action is ignored; the send runs in its own coroutine because the unbuffered
        // channel may suspend.
        act?.let { action ->
            actionFlow.send(action)
        }
    }

    /** The page's form of [sendAction]. */
    fun dispatch(action: VA?) = sendAction(action)

    fun sendLoadUiEffect(loadUiEffect: LoadUiEffect) {
        viewModelScope.launch {
            loadIntentChannel.send(loadUiEffect)
        }
    }

    protected fun <T : Any> requestDataWithFlow(
        showLoading: Boolean = true,
        request: suspend () -> BaseResponseData<T>,
        success: (T) -> Unit,
        error: suspend (code: String?, msg: String?) -> Unit = { _, _ -> },
    ) {
        viewModelScope.launch {
            if (showLoading) {
                sendLoadUiEffect(LoadUiEffect.Loading(isShow = true))
            }
            try {
                val response = request()
                sendLoadUiEffect(LoadUiEffect.Loading(isShow = false))
                // Success with null data calls neither callback, and states other than Success and
                // Fail are ignored; for example, with showLoading false and a Success with null
                // data, only two hide signals are sent, one here and one from finally.
                when (response.state) {
                    ReqState.Success -> {
                        val data = response.data
                        if (data != null) {
                            success(data)
                        }
                    }

                    ReqState.Fail -> {
                        error(response.code, response.msg)
                    }

                    else -> {}
                }
            } catch (e: Exception) {
                // Cancellation is passed on; other exceptions are reported through the error callback.
                if (e is CancellationException) throw e
                e.printStackTrace()
                // A thrown exception reaches error with a null code and the exception message.
                error(null, e.message)
            } finally {
                // Hides the indicator even when request throws, so a shown indicator is not left
                // on screen.
                sendLoadUiEffect(LoadUiEffect.Loading(isShow = false))
            }
        }
    }
}
