/*
 * Reports a delay job change for an id to the fragment's view model, as EXECUTION_JOB_DELETE when
 * built with delete true, else EXECUTION_JOB_ADD.
 */
package com.calverex.smart.scene.home.optimize

import com.calverex.smart.scene.model.home.DelayJobChangeType

internal class OptionDelayJobChangeHandler(
    private val fragment: OptimizeManualListFragment,
    private val delete: Boolean,
) : (String) -> Unit {
    override fun invoke(id: String) {
        fragment.getViewModelOf().updateDelayJobChange(
                id,
                if (delete) DelayJobChangeType.EXECUTION_JOB_DELETE
                else DelayJobChangeType.EXECUTION_JOB_ADD
            )
    }
}
