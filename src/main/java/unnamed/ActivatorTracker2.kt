package unnamed

import com.calverex.smart.activator.core.kit.utils.ThingActivatorLogKt

/**
 * The pairing pages' page tracker (written from the reset page's call). The app's event
 * statistics are off, so the pages that leave the tracked path go to the pairing log.
 */
object ActivatorTracker2 {

    fun removePages(pages: List<String?>) {
        ThingActivatorLogKt.g("pages left: $pages", "ActivatorTracker2")
    }
}
