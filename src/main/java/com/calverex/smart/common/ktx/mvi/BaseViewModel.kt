/*
 * Base MVI view model: actions go through a channel to handleActions, state lives in a StateFlow
 * seeded by initUiState, one-off effects in a replayed SharedFlow, and loading signals in a
 * separate channel. requestDataWithFlow wraps a suspend request, sending those loading signals and
 * routing the response state to success or error.
 */
package com.calverex.smart.common.ktx.mvi

import com.calverex.smart.datadashboard.base.ReqState

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

//协程异常捕获体
inline fun ViewModel.lanuchIO(
    exceptionHandler: CoroutineExceptionHandler = object :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        // The default handler only prints the stack trace, so an uncaught exception in the block
        // ends up here.
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
        }
    },
    noinline block: suspend CoroutineScope.() -> Unit
): Job =
    viewModelScope.launch(Dispatchers.IO + exceptionHandler, block = block)

abstract class BaseViewModel<VS : IState, VE : IEffect, VA : IAction> : ViewModel() {
    /**
     * A rendezvous channel, so each send suspends until the collector below takes the action.
     */
    private val _actionFlow: Channel<VA> by lazy { Channel() }

    init {
        // Collection starts at construction and lasts until viewModelScope is cancelled, so
        // actions are handled one at a time in send order.
        viewModelScope.launch {
            _actionFlow.receiveAsFlow().collect {
                handleActions(it)
            }
        }
    }

    // Also a rendezvous channel; through receiveAsFlow each loading signal reaches one collector
    // only, and its sender waits until collected.
    private val _loadIntentFlow: Channel<LoadUiEffect> by lazy { Channel() }
    val loadIntentFlow: Flow<LoadUiEffect> by lazy { _loadIntentFlow.receiveAsFlow() }

    // Lazy, so initUiState runs on first access of the state, not during this base constructor.
    private val _uiState: MutableStateFlow<VS> by lazy { MutableStateFlow(initUiState()) }
    val uiState: StateFlow<VS> by lazy { _uiState.asStateFlow() }

    // With replay 1 and DROP_OLDEST, emit never suspends: emitting A then B with nobody collecting
    // leaves only B for the next collector.
    private val _uiEffect: MutableSharedFlow<VE> by lazy {
        MutableSharedFlow(
            replay = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
    }
    val uiEffect: SharedFlow<VE> by lazy { _uiEffect.asSharedFlow() }

    /**
     * 获取初始化数据的状态
     */
    abstract fun initUiState(): VS

    abstract fun handleActions(it: VA)


    fun changeState(copy: (VS) -> VS): Job =
        viewModelScope.launch {
            // StateFlow skips a new value equal to the current one, so an unchanged copy emits
            // nothing.
            _uiState.update { copy.invoke(_uiState.value) }
        }

    fun emitEffect(action: () -> VE?): Job =
        viewModelScope.launch {
            action()?.let {
                _uiEffect.emit(it)
            }
        }

    fun sendLoadUiEffect(loadUiEffect: LoadUiEffect) {
        viewModelScope.launch {
            _loadIntentFlow.send(loadUiEffect)
        }
    }

    fun emitEffect(effect: VE): Job =
        viewModelScope.launch {
            _uiEffect.emit(effect)
        }

    fun sendAction(act: VA?): Job =
        viewModelScope.launch {
            // Null is dropped; otherwise the send waits in its own coroutine until the init
            // collector takes it.
            act?.let { _actionFlow.send(act) }
        }

    fun sendAction(act: () -> VA?): Job =
        viewModelScope.launch {
            act()?.let { _actionFlow.send(it) }
        }

    /**
     * 统一处理请求数据，成功之后的数据会回调完成数据转化[T].
     */
    protected fun <T> requestDataWithFlow(
        showLoading: Boolean = true,
        request: suspend () -> BaseResponseData<T>,
        error: suspend (errorCode: String?, errorMsg: String?) -> Unit = { _, _ -> },
        success: (data: T) -> Unit
    ) {
        // Trace: with showLoading true, Loading(true) goes first; Success with data calls success,
        // Success with null data calls neither, Fail calls error with code and message.
        viewModelScope.launch {
            if (showLoading) sendLoadUiEffect(LoadUiEffect.Loading(true))
            try {
                val response = request()
                sendLoadUiEffect(LoadUiEffect.Loading(false))
                when (response.state) {
                    ReqState.Success -> {
                        response.data?.let { success(it) }
                    }
                    ReqState.Fail -> {
                        error(response.errCode, response.errorMsg)
                    }
                    else -> Unit
                }
            } catch (e: CancellationException) {
                // Rethrown so cancelling the scope is not reported through error.
                throw e
            } catch (e: java.lang.Exception) {
                // A thrown request is printed and passed to error; the finally step still runs.
                e.printStackTrace()
                error(null, e.message)
            } finally {
                // Runs on every path, so loading is switched off after failures too.
                sendLoadUiEffect(LoadUiEffect.Loading(false))
            }
        }
    }
}
