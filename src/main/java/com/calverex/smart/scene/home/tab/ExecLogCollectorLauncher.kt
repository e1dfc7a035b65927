/*
 * Suspends while collecting the fragment view model's execLogFlow, passing each value to a new
 * ExecLogCollector bound to the same fragment.
 */
package com.calverex.smart.scene.home.tab

internal class ExecLogCollectorLauncher(private val fragment: SceneViewPagerFragment) {
    suspend fun collectExecLogs() {
        fragment.viewModel.execLogFlow().collect(ExecLogCollector(fragment))
    }
}
