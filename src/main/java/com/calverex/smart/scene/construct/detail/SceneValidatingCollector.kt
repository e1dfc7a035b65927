package com.calverex.smart.scene.construct.detail

import com.calverex.smart.scene.construct.zigbee.SceneValidatingDialogFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows the validating dialog while the first value is true and dismisses it when false.
 */
internal class SceneValidatingCollector(private val activity: SceneDetailActivity) :
    FlowCollector<Triple<Boolean, Int, String>> {
    override suspend fun emit(value: Triple<Boolean, Int, String>) {
        if (value.first) {
            // The dialog is created only once per showing, so the count and text from later emissions do not
            // reach an existing dialog.
            if (activity.validatingDialog == null) {
                activity.validatingDialog = SceneValidatingDialogFragment.newInstance(value.second, value.third)
                // Show runs only when the dialog is created.
                activity.validatingDialog?.show(activity.supportFragmentManager, SceneValidatingDialogFragment::class.java.name)
            }
        } else {
            activity.validatingDialog?.dismiss()
            activity.validatingDialog = null
        }
    }
}
