/*
 * Loads recommendation sections for the current family and flattens each successful result into a
 * list of UI rows. loadData starts two coroutines: one collects the section flow and remaps every
 * success, and the other fetches and writes into that same flow.
 */
package com.calverex.smart.scene.recommend.optimize

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.extensions.toHashCodeHex
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.recommend.GetRecommendDiscoverAllListUseCase
import com.calverex.smart.scene.core.domain.recommend.RefreshRecommendV2ListParams
import com.calverex.smart.scene.model.recommend.SectionRecommendSceneV2
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.model.result.succeeded
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@HiltViewModel
class MoreRecommendDiscoverViewModel @Inject constructor(
    private val getRecommendDiscoverAllListUseCase: GetRecommendDiscoverAllListUseCase,
) : ViewModel() {

    /**
     * Starts as Loading and is written only by the fetch job; a failed result is stored but
     * produces no UI rows.
     */
    private val _recommendDiscoverList = MutableStateFlow<Result<List<SectionRecommendSceneV2>>>(Result.Loading)
    val recommendDiscoverList: StateFlow<Result<List<SectionRecommendSceneV2>>> = _recommendDiscoverList

    /**
     * Stays null until a successful result has been mapped; an empty list means success with no
     * rows.
     */
    private val _recommendV2UIData = MutableStateFlow<List<RecommendV2UIData>?>(null)
    val recommendV2UIData: StateFlow<List<RecommendV2UIData>?> = _recommendV2UIData

    private var collectJob: Job? = null
    private var fetchJob: Job? = null

    private fun mapToUiDataAndEmit(
        data: List<SectionRecommendSceneV2>,
        type: Int
    ){
        // Each mapping runs in its own coroutine, not under collectJob, so cancelling the
        // collector does not stop a mapping already running.
        viewModelScope.launch {
            val uiData = mutableListOf<RecommendV2UIData>()
            uiData.addAll(
                run {
                    val list = mutableListOf<RecommendV2UIData>()
                    // Rows are appended section by section in order, e.g. sections giving 2 and 3
                    // rows yield 5.
                    data.forEach {
                        list.addAll(it.toRecommendV2UiData(type))
                    }
                    list
                }
            )
            L.i(TAG, "_recommendV2UIData emit data@${uiData.toHashCodeHex()}")
            _recommendV2UIData.emit(uiData)
        }
    }

    fun loadData(type: Int) {
        // Cancelling first keeps one collector per call; an older collector would otherwise remap
        // later results with a stale type.
        collectJob?.cancel()
        fetchJob?.cancel()
        collectJob = viewModelScope.launch {
            // The StateFlow replays its current value, so a previous Success is remapped with the
            // new type before the new fetch finishes.
            recommendDiscoverList.collectLatest {
                if(it.succeeded){
                    L.i(TAG, "recommendDiscoverList on collect, refresh ui data.")
                    mapToUiDataAndEmit(it.data!!, type)
                }
            }
        }

        fetchJob = viewModelScope.launch {
            L.i(TAG, "refresh all recommend discover list.")
            _recommendDiscoverList.emit(
                getRecommendDiscoverAllListUseCase(
                    RefreshRecommendV2ListParams(
                        homeId = RelationUtil.getCurrentFamilyId(),
                        type = type,
                        createMode = -1
                    )
                )
            )
        }
    }

    companion object{
        private const val TAG = "MoreRecommendDiscoverViewModel"
    }
}
