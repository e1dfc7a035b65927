package com.calverex.smart.datadashboard.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.CancellationException

/**
 * 抽象 ViewModel
 *
 * @param VS 定义 UI State，即 UI 状态，相当于 [IState]
 * @param VE 定义 UI Effect，即 UI 需要执行的副作用，相当于 [IEffect]
 * @param VA 定义 UI Action，即用户对 UI 的操作，相当于 [IAction]
 * @property uiStateFlow [MutableStateFlow] 的共享 [Flow] `实体`，固定格式，UI 生成的数据，给 UI 绘制
 * @property uiEffectFlow [Channel] 的独享 [Flow] `实体`，固定格式，用于 UI 执行副作用
 */
abstract class BaseViewModel<VS : IState, VE : IEffect, VA : IAction> :
    ViewModel() {

    /**
     * 独享 Channel，用户操作 UI 的交互入口
     */
    private val _actionFlow: Channel<VA> by lazy {
        // Rendezvous channel: send suspends until the collector in init takes the action, so
        // nothing is buffered or dropped.
        Channel()
    }

    private val _loadIntentFlow: Channel<LoadUiEffect> by lazy {
        Channel()
    }

    val loadIntentFlow: Flow<LoadUiEffect> by lazy {
        _loadIntentFlow.receiveAsFlow()
    }

    /**
     * 共享 StateFlow，UI 生成的数据，Flow 类型，在 Activity 中，更新 UI 的面板 API
     */
    private val _uiState: MutableStateFlow<VS> by lazy {
        // Created on first access, so createInitialState runs after subclass construction rather
        // than during the base constructor.
        MutableStateFlow(createInitialState())
    }

    val uiStateFlow: SharedFlow<VS> by lazy {
        // Exposed read-only; as a StateFlow it replays only the latest state and skips values
        // equal to the current one.
        _uiState.asSharedFlow()
    }

    /**
     * 独享 Channel，UI 执行副作用，Flow 类型，在 Activity 中，更新 UI 的副作用 API
     */
    private val uiEffectChannel: Channel<VE> by lazy {
        // Rendezvous channel with receiveAsFlow: each effect goes to exactly one collector, and
        // emitEffect's coroutine stays suspended until the UI collects it.
        Channel()
    }

    val uiEffectFlow: Flow<VE> by lazy {
        uiEffectChannel.receiveAsFlow()
    }

    /**
     * 创建初始状态，即[VS] 的实例
     */
    abstract fun createInitialState(): VS

    /**
     * 执行 [VA]
     */
    abstract fun handleAction(action: VA)

    init {
        viewModelScope.launch {
            // Collection runs in viewModelScope for the ViewModel's lifetime, so actions are
            // handled one at a time in send order; a slow handleAction delays every later action.
            _actionFlow.receiveAsFlow().collect {
                handleAction(it)
            }
        }
    }

    /**
     * 执行 [VE] 的入口
     */
    fun emitEffect(effect: VE) = viewModelScope.launch {
        uiEffectChannel.send(effect)
    }

    /**
     * 更新状态
     */
    fun changeState(copy: VS.() -> VS) = viewModelScope.launch {
        _uiState.update {
            // Reads _uiState.value instead of the lambda argument, so a concurrent update between
            // read and compare makes update retry with the fresh value.
            copy(_uiState.value)
        }
    }

    /**
     * 执行 Action 的入口
     */
    fun sendAction(act: VA?) = viewModelScope.launch {
        // A null action launches a coroutine that does nothing.
        if (act != null) _actionFlow.send(act)
    }

    /**
     * 发送加载状态
     */
    fun sendLoadUiEffect(loadUiEffect: LoadUiEffect) {
        viewModelScope.launch {
            _loadIntentFlow.send(loadUiEffect)
        }
    }

    /**
     * 请求数据
     * @param showLoading 如果为 true，显示 Loading 弹窗
     * @param request 请求数据
     * @param success 请求数据成功后的操作
     * @param error 请求数据失败后的操作
     */
    protected fun <T> requestDataWithFlow(
        showLoading: Boolean,
        request: suspend () -> BaseResponseData<T>,
        success: (T) -> Unit,
        error: suspend (code: String?, msg: String?) -> Unit = { _, _ -> }
    ) {
        viewModelScope.launch {
            if (showLoading) {
                sendLoadUiEffect(LoadUiEffect.Loading(true))
            }
            try {
                val response = request()
                // Loading(false) is sent here and again in finally, so a successful request emits
                // it twice; each send launches its own coroutine, so their order is not fixed.
                sendLoadUiEffect(LoadUiEffect.Loading(false))
                // 处理返回的数据
                when (response.state) {
                    ReqState.Success -> response.data?.let { data ->
                        success(data)
                    }
                    ReqState.Fail -> error(response.code, response.msg)
                    else -> {

                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Exceptions are printed and passed to error, and loading is still cleared
                // in finally.
                e.printStackTrace()
                error(null, e.message)
            } finally {
                sendLoadUiEffect(LoadUiEffect.Loading(false))
            }
        }
    }
}
