package com.calverex.smart.scene.recommend.optimize

import androidx.lifecycle.ViewModel
import com.calverex.smart.scene.core.domain.recommend.GetRecommendDiscoverListUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class HomeRecommendDiscoverViewModel @Inject constructor(
    private val getRecommendDiscoverListUseCase: GetRecommendDiscoverListUseCase,
) : ViewModel()
