package com.calverex.smart.scene.construct.detail

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum

/**
 * The scene detail's view model in the given store (the activity's, so that its screens and
 * dialogs share one): the one for a scene made without a gateway, or the normal one.
 */
fun createSceneDetailViewModel(
    operateSceneScheme: OperateSceneSchemeEnum,
    store: ViewModelStore,
    factory: ViewModelProvider.Factory,
    extras: CreationExtras,
): NormalSceneDetailViewModel {
    val provider = ViewModelProvider(store, factory, extras)
    return if (operateSceneScheme == OperateSceneSchemeEnum.SCHEME_WITHOUT_GATEWAY) {
        provider[WithoutGatewaySceneDetailViewModel::class.java]
    } else {
        provider[NormalSceneDetailViewModel::class.java]
    }
}
