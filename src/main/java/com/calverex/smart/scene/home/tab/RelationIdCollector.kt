/*
 * Called for each relation id collected by LoadRelationIdReadyAction; for a positive id it queries
 * that home's info through the family service and hands the outcome to
 * RelationIdHomeResultCallback.
 */
package com.calverex.smart.scene.home.tab

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.RelationUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Collector for relation ID to load home info.
 */
internal class RelationIdCollector(
    private val scope: CoroutineScope,
    private val viewModel: SceneHomeViewModel
) {
    suspend operator fun invoke(relationId: Long) {
        "relationId collect: $relationId, homeType: ${RelationUtil.getFamilyService()?.getRoleType(relationId)}"
        // Under collectLatest a newer id cancels this call at this suspension point, so ids
        // replaced within 10 ms are never queried.
        delay(10L)
        if (relationId <= 0L) {
            return
        }else{
            L.i("SceneHomeViewModel", "relationId collect: $relationId. Check home admin..")
            // If the family service, home proxy or home manager is null, no query is made and no
            // callback fires.
            RelationUtil.getFamilyService()
                ?.homeProxy
                ?.homeManager
                ?.queryHomeInfo(relationId, RelationIdHomeResultCallback(scope, viewModel, relationId))
        }
    }
}
