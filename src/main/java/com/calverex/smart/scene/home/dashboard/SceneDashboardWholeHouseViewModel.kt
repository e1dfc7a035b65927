package com.calverex.smart.scene.home.dashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import com.calverex.smart.scene.core.domain.home.RefreshNormalListUseCase
import com.calverex.smart.scene.home.SceneOperateViewModelDelegate
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SceneDashboardWholeHouseViewModel @Inject constructor(
    private val refreshNormalListUseCase: RefreshNormalListUseCase,
    private val sceneOperateViewModelDelegate: SceneOperateViewModelDelegate,
) : ViewModel(), SceneOperateViewModelDelegate by sceneOperateViewModelDelegate

/**
 * The scene operations of the store's owner: the store keeps one view model, so every call for the
 * same owner shares its delegate and navigation events.
 */
fun createSceneOperateViewModelDelegate(
    store: ViewModelStore,
    factory: ViewModelProvider.Factory,
    extras: CreationExtras,
): SceneOperateViewModelDelegate =
    ViewModelLazy(SceneDashboardWholeHouseViewModel::class, { store }, { factory }, { extras }).value
