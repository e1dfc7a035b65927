/*
 * Refreshes both dashboard lists when an emitted relation id differs from the one the view model
 * currently holds.
 */
package com.calverex.smart.scene.home.dashboard

import com.calverex.smart.android.common.utils.L
import kotlinx.coroutines.flow.FlowCollector

internal class RelationIdCollector(private val manager: SceneDashboardManager) :
    FlowCollector<Long> {

    override suspend fun emit(value: Long) {
        L.i(SceneDashboardManager::class.java.simpleName, "on collect relationId: $value")
        // An id of zero is ignored. With no view model, refreshView is still called, but its
        // null-safe calls then only log.
        if (value != 0L) {
            (manager.viewModel ?: return manager.refreshView()).run {
                // If the view model holds 5, an emission of 7 triggers a refresh, and a repeated 5
                // does nothing.
                if (relationId().get() != value) {
                    manager.refreshView()
                }
            }
        }
    }
}
