/*
 * Keeps one view per arm mode and turns each event posted on its bus into the text those views
 * show. An event still blanks the other bound views even when no view is bound for its own mode.
 * release empties the map, so later events reach no view.
 */
package unnamed

import android.content.Context
import com.calverex.sdk.security.enums.ModeType
import com.tuya.security.ui.view.armedview.ArmedModeView

/**
 * The older security page's three mode views (away, disarmed, stay), bound to their modes, and the
 * bus that shows each [ArmedEvent] on them.
 */
enum class ArmedViewManager {
    INSTANCE;

    /** Shows each posted event on the bound views. */
    inner class Bus {
        fun post(event: ArmedEvent) {
            show(event)
        }
    }

    private val bus = Bus()
    /**
     * Insertion-ordered, with one view per mode: binding a mode again replaces its earlier view.
     */
    private val views = LinkedHashMap<ModeType, ArmedModeView>()

    fun getEventBus(): Bus = bus

    fun bindAwayView(context: Context, view: ArmedModeView) = bind(ModeType.MODE_AWAY, view)

    fun bindDisarmedView(context: Context, view: ArmedModeView) = bind(ModeType.MODE_DISARMED, view)

    fun bindStayView(context: Context, view: ArmedModeView) = bind(ModeType.MODE_STAY, view)

    /** Lets the views go (their page is gone). */
    fun release() {
        views.clear()
    }

    private fun bind(mode: ModeType, view: ArmedModeView) {
        view.mode = mode
        view.show("")
        views[mode] = view
    }

    private fun show(event: ArmedEvent) {
        // For example, an Arm with count 3 and totalTime 30 shows "arming 3, 30s" on its mode's
        // view, and an Arm with totalTime 0 shows "armed".
        when (event) {
            is ArmedEvent.Arm -> showOnly(event.mode, if (event.totalTime > 0) "arming ${event.count}, ${event.totalTime}s" else "armed")
            is ArmedEvent.Bypass -> showOnly(event.mode, "bypass ${event.count}, ${event.totalTime}s")
            is ArmedEvent.Cancel -> showOnly(ModeType.UNDEFINE, "")
            is ArmedEvent.Refresh -> views.values.forEach { it.show("\u2026") }
            is ArmedEvent.Disarm -> showOnly(ModeType.MODE_DISARMED, "on")
            is ArmedEvent.DeviceCount -> {
                // Sets each view's count and shows its current state again, so the count changes
                // without changing the text.
                views[ModeType.MODE_STAY]?.let { it.deviceCount = event.stayingNum; it.show(it.state) }
                views[ModeType.MODE_AWAY]?.let { it.deviceCount = event.leavingNum; it.show(it.state) }
            }
            is ArmedEvent.HideGateway -> Unit
        }
    }

    private fun showOnly(mode: ModeType, state: String) {
        // Blanks every view but the one for mode. Cancel passes UNDEFINE, which no bind uses, so
        // every view goes blank.
        views.forEach { (each, view) -> view.show(if (each == mode) state else "") }
    }
}
