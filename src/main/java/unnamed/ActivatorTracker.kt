package unnamed

import com.calverex.smart.activator.core.kit.utils.ThingActivatorLogKt

/**
 * The older pairing pages' event tracker (written from the reset pages' calls). The app's event
 * statistics are off (its stat SDK sends nothing), so each event goes to the pairing log.
 */
class ActivatorTracker {

    /** The reset page's next step of a product's guide. */
    fun trackNext() {
        ThingActivatorLogKt.g("guide next", TAG)
    }

    companion object {
        private const val TAG = "ActivatorTracker"

        val instance = ActivatorTracker()

        fun onGuideFinished() {
            ThingActivatorLogKt.g("guide finished", TAG)
        }
    }
}
