/*
 * Receives the home-info query result for one relation id and, on success or error alike, starts a
 * coroutine that pushes that id into the view model's relation channel, so a failed query still
 * signals the id downstream.
 */
package com.calverex.smart.scene.home.tab

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Callback for handling home result when querying home info for relation ID.
 */
internal class RelationIdHomeResultCallback(
    private val scope: CoroutineScope,
    private val viewModel: SceneHomeViewModel,
    private val relationId: Long
) : IThingHomeResultCallback {
    override fun onError(errorCode: String, errorMsg: String) {
        L.e("SceneHomeViewModel", "queryHomeInfoErr: $errorCode, $errorMsg")
        // The explicit SupervisorJob becomes the parent of the launched coroutine instead of the
        // scope's job, so cancelling the scope does not cancel this send.
        scope.launch(CoroutineName("queryHomeInfoErr") + SupervisorJob()) {
            RelationIdQueryErrorAction(viewModel, relationId).invoke()
        }
    }

    override fun onSuccess(bean: HomeBean) {
        "queryHomeInfoSuc: $bean"
        scope.launch(CoroutineName("queryHomeInfoSuc") + SupervisorJob()) {
            RelationIdQuerySuccessAction(viewModel, relationId).invoke()
        }
    }
}
