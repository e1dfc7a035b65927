package com.calverex.smart.scene.recommend.optimize

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.recommend.GetRecommendDiscoverListUseCase
import com.calverex.smart.scene.core.domain.recommend.RefreshRecommendV2ListParams
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.model.result.succeeded
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class HomeRecommendDiscoverViewModel @Inject constructor(
    private val getRecommendDiscoverListUseCase: GetRecommendDiscoverListUseCase,
) : ViewModel() {

    /** Null until the first answer; then each section's title and its scenes as rows, in the cloud's order. */
    private val _recommendV2UIData = MutableStateFlow<List<RecommendV2UIData>?>(null)
    val recommendV2UIData: StateFlow<List<RecommendV2UIData>?> = _recommendV2UIData

    /**
     * The current home's recommendations, of one rule genre and at most [quantity] a section when asked
     * (a scene list's, whose sections offer "show all"), else of every genre (the discover tab's); a
     * failed answer leaves the rows as they are.
     */
    fun loadData(ruleGenre: Int? = null, quantity: Int? = null) {
        viewModelScope.launch {
            val result = getRecommendDiscoverListUseCase(
                RefreshRecommendV2ListParams(RelationUtil.getCurrentFamilyId(), ruleGenre, quantity)
            )
            if (result.succeeded) {
                _recommendV2UIData.emit(result.data!!.flatMap { section ->
                    val title = section.title
                    val rows = section.toRecommendV2UiData(ruleGenre ?: RecommendV2ViewType.AUTO.type)
                    if (title.isNullOrEmpty() || rows.isEmpty()) {
                        rows
                    } else {
                        // The section's title is its only key; only a list of one genre offers all of it.
                        val genre = ruleGenre ?: rows.first().recommendV2Data?.ruleGenre ?: RecommendV2ViewType.AUTO.type
                        listOf(RecommendV2UIData(RecommendV2ViewType.SECTION, SectionData(title, title, genre, ruleGenre != null))) + rows
                    }
                })
            }
        }
    }
}
