/*
 * A view model built by Hilt with two privately held use cases: one loads the recommendation list
 * and one refreshes the unified recommendation list.
 */
package com.calverex.smart.scene.recommend.list

import androidx.lifecycle.ViewModel
import com.calverex.smart.scene.core.domain.recommend.LoadRecommendListUseCase
import com.calverex.smart.scene.core.domain.recommend.RefreshUnifiedRecommendListUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class RecommendListViewModel @Inject constructor(
    private val loadRecommendListUseCase: LoadRecommendListUseCase,
    private val refreshUnifiedRecommendListUseCase: RefreshUnifiedRecommendListUseCase,
) : ViewModel()
