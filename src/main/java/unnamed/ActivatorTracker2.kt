package unnamed

import com.calverex.smart.activator.core.kit.utils.ThingActivatorLogKt

/**
 * The pairing pages' page and click tracker (written from their calls). The app's event
 * statistics are off, so each event goes to the pairing log.
 */
object ActivatorTracker2 {

    private const val TAG = "ActivatorTracker2"

    fun removePages(pages: List<String?>) {
        ThingActivatorLogKt.g("pages left: $pages", TAG)
    }

    fun trackClick(name: String) {
        ThingActivatorLogKt.g("click $name", TAG)
    }

    @JvmStatic
    fun trackJsMethod(method: String?) {
        ThingActivatorLogKt.g("web page called $method", TAG)
    }

    fun trackEvents(pages: List<String>) {
        ThingActivatorLogKt.g("pairing stopped on $pages", TAG)
    }
}
