/*
 * Drives a Google Home device list screen: actions come into handleActions, and results go out as
 * effects for one-off UI events and as state for the list. The permission check reads cached
 * devices first, so a list can show before fresh data arrives. Either permission path that
 * succeeds sends GetGoogleHomeDevList. That branch shows a loading effect, sets a five-second
 * main-thread message that clears it, and collects the repository's device flow into SUCCESS
 * states. The pending message is shared by that branch, the timeout and onCleared.
 */
package com.calverex.smart.google.home.ui.model

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.viewModelScope
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.common.ktx.mvi.BaseViewModel
import com.calverex.smart.google.home.api.GHAPermissionsResultStatus
import com.calverex.smart.google.home.api.GoogleHomePermissionsState
import com.calverex.smart.google.home.ui.repo.GHARespository
import kotlinx.coroutines.launch

class GoogleHomeDevListViewModel : BaseViewModel<GoogleHomeDevListState, GoogleHomeDevListEffect,GoogleHomeDevListAction>() {

    /**
     * The repository is built on first use, so creating the view model alone does not construct
     * it.
     */
    private val respository by lazy {  GHARespository()}

    // Message 1 ends the device loading state after a timeout
    private val handler = Handler(Looper.getMainLooper()) { msg ->
        if (msg.what == 1) {
            emitEffect(GoogleHomeDevListEffect.GET_DEVICE_LOADING(false))
        }
        // Returning true marks every message as handled, including ones whose what is not 1.
        true
    }

    override fun initUiState(): GoogleHomeDevListState.INIT {
        return GoogleHomeDevListState.INIT
    }

    override fun handleActions(it: GoogleHomeDevListAction) {
        when(it) {
            is GoogleHomeDevListAction.GetPermissionsState -> {
                requestDataWithFlow(showLoading = false,{
                    respository.getPermissionsState()
                }){ state ->
                    L.i(tag(), " getPermissionsState ->${state} ")
                    //查缓存
                    val list = respository.getCacheDeviceList()
                    // When granted, a non-empty cache is shown at once and the fresh list request
                    // still follows.
                    if (state == GoogleHomePermissionsState.GRANTED) {
                        emitEffect(GoogleHomeDevListEffect.GRANTED)
                        if(!list.isNullOrEmpty()) {
                            changeState {
                                GoogleHomeDevListState.SUCCESS(list)
                            }
                        }
                        //授权成功直接去拉取数据
                        sendAction(GoogleHomeDevListAction.GetGoogleHomeDevList)
                    } else {
                        //未授权但有缓存
                        val cacheList = respository.getCacheDeviceList()
                        if (!cacheList.isNullOrEmpty()) {
                            // A non-empty cache emits GRANTED rather than NO_GRANTED, but this
                            // branch requests no fresh list.
                            emitEffect(GoogleHomeDevListEffect.GRANTED)
                            if(!cacheList.isNullOrEmpty()) {
                                changeState {
                                    GoogleHomeDevListState.SUCCESS(cacheList)
                                }
                            }
                        } else {
                            emitEffect(GoogleHomeDevListEffect.NO_GRANTED)
                        }
                    }
                }
            }

            is GoogleHomeDevListAction.RequestPermissions -> {
                requestDataWithFlow(showLoading = false,{ respository.requestPermissions() }) {
                    result ->
                    L.i(tag(), " requestPermissions ->${result} ")
                    // Only a SUCCESS status starts the list request; a failure with a null
                    // errorMsg emits nothing.
                    if (result.status == GHAPermissionsResultStatus.SUCCESS) {
                        sendAction(GoogleHomeDevListAction.GetGoogleHomeDevList)
                        emitEffect(GoogleHomeDevListEffect.GRANTED)
                    } else {
                        //授权失败
                       result.errorMsg?.let {
                           emitEffect(GoogleHomeDevListEffect.ShowErrorMsg(it))
                       }
                    }
                }
            }

            is GoogleHomeDevListAction.GetGoogleHomeDevList -> {
                emitEffect(GoogleHomeDevListEffect.GET_DEVICE_LOADING(true))
                // If the flow emits only null or empty lists, loading ends when this message fires
                // after 5000 ms; a non-empty emission cancels it and ends loading at once.
                handler.sendEmptyMessageDelayed(1, 5000)
                viewModelScope.launch {
                    // When getAllDeviceFlow returns null, nothing is collected, so the timeout is
                    // the only thing that clears loading.
                    respository.getAllDeviceFlow()?.collect{ list ->
                        if (!list.isNullOrEmpty()) {
                            handler.removeMessages(1)
                            emitEffect(GoogleHomeDevListEffect.GET_DEVICE_LOADING(false))
                        }
                        L.i(tag(), "getAllDeviceFlow collect:${list?.size} ")
                        // A null emission becomes SUCCESS with an empty list, so this branch never
                        // stores a null list.
                        if(list != null) {
                            changeState {
                                GoogleHomeDevListState.SUCCESS(list)
                            }
                        } else {
                            changeState {
                                GoogleHomeDevListState.SUCCESS(ArrayList())
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCleared() {
        // The handler runs on the main looper apart from this view model, so a pending timeout
        // would otherwise still emit after clearing.
        handler.removeMessages(1)
        super.onCleared()
    }

    companion object {
        private val TAG = "GoogleHomeDevListViewModel"
        fun tag(): String {
            return TAG
        }
    }

}
