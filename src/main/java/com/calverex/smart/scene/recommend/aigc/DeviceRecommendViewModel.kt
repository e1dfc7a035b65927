/*
 * A view model built by Hilt with two privately held use cases, one for adding a single AIGC
 * device recommendation and one for adding a batch.
 */
package com.calverex.smart.scene.recommend.aigc

import androidx.lifecycle.ViewModel
import com.calverex.smart.scene.core.domain.recommend.AddAIGCDeviceRecommendUseCase
import com.calverex.smart.scene.core.domain.recommend.BatchAddAIGCDeviceRecommendUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class DeviceRecommendViewModel @Inject constructor(
    private val addAIGCDeviceRecommendUseCase: AddAIGCDeviceRecommendUseCase,
    private val batchAddAIGCDeviceRecommendUseCase: BatchAddAIGCDeviceRecommendUseCase,
) : ViewModel()
