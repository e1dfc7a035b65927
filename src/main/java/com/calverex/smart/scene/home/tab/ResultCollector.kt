/*
 * A flow collector in which every emitted Result triggers the fragment's hideMoreIcon, whatever
 * the result holds.
 */
package com.calverex.smart.scene.home.tab

import com.calverex.smart.scene.model.result.Result
import kotlinx.coroutines.flow.FlowCollector

// Collector used by `SceneViewPagerFragment.onViewCreated`.
internal class ResultCollector(private val fragment: SceneViewPagerFragment) : FlowCollector<Result<Boolean>> {
    override suspend fun emit(value: Result<Boolean>) {
        collectResult(value)
    }

    suspend fun collectResult(result: Result<Boolean>) {
        fragment.hideMoreIcon()
    }
}
