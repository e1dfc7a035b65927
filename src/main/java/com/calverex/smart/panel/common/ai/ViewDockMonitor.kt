/*
 * Watches a view's on-screen position on every pre-draw pass and reports whether it touches the
 * left or right screen edge. startMonitoring registers the listener, records the starting location
 * and reports the initial state; onPreDraw then reports again only when the location has changed
 * since the last pass. The listener receives the state together with the shared currentLocation
 * array, which is overwritten on the next change. stopMonitoring must be called to remove the
 * pre-draw hook.
 */
package com.calverex.smart.panel.common.ai

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

class ViewDockMonitor(private val view: View, private val viewDockListener: ViewDockListener) :
    ViewTreeObserver.OnPreDrawListener {

    interface ViewDockListener {

        fun onDockStateChanged(@DockState dockState: Int, viewLocation: IntArray)
    }

    @IntDef(
        DockState.NOT_DOCK, DockState.DOCK_LEFT, DockState.DOCK_RIGHT
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class DockState {

        companion object {

            const val NOT_DOCK = 0

            const val DOCK_LEFT = 1

            const val DOCK_RIGHT = 2
        }
    }

    private var dockState = DockState.NOT_DOCK

    /**
     * the location last coordinate before move
     */
    private val lastLocation = IntArray(2)

    /**
     * the location current coordinate after move
     */
    private val currentLocation = IntArray(2)

    /**
     * the current Screen Size
     */
    private val screenSize : IntArray by lazy {
            // Read once on first use, so later display size changes are not picked up.
            val size = intArrayOf(0, 0)
            readScreenSize(view.context, size)
            size
    }

    fun startMonitoring() {
        view.viewTreeObserver.addOnPreDrawListener(this)
        readViewLocation(lastLocation)
        currentLocation[0] = lastLocation[0]
        currentLocation[1] = lastLocation[1]
        updateDockState(computeDockState(lastLocation), currentLocation)
    }

    fun stopMonitoring() {
        view.viewTreeObserver.removeOnPreDrawListener(this)
    }

    override fun onPreDraw(): Boolean {
        readViewLocation(currentLocation)
        // An unchanged position means no callback, and returning true lets drawing proceed.
        if (lastLocation[0] == currentLocation[0] && lastLocation[1] == currentLocation[1]) {
            return true
        }

        lastLocation[0] = currentLocation[0]
        lastLocation[1] = currentLocation[1]

        updateDockState(computeDockState(currentLocation), currentLocation)
        return true
    }

    private fun updateDockState(@DockState dockState: Int, viewLocation: IntArray) {
        this.dockState = dockState
        viewDockListener.onDockStateChanged(dockState, viewLocation)
    }

    /**
     * detect if the dockState is the dockState left or right
     */
    private fun computeDockState(viewLocation: IntArray): Int {
        // If the display size could not be read, both entries stay 0 and no docking is reported.
        if (screenSize[0] == 0 && screenSize[1] == 0) {
            return DockState.NOT_DOCK
        }

        // A left edge at or past screen x 0 docks left; this check wins even if the view also
        // reaches the right edge.
        if (viewLocation[0] <= 0) {
            return DockState.DOCK_LEFT
        }

        // For example, on a 1080px screen a 200px-wide view at x 880 or more docks right.
        if (viewLocation[0] + view.width >= screenSize[0]) {
            return DockState.DOCK_RIGHT
        }

        return DockState.NOT_DOCK
    }

    /**
     * write screen Size value to the given array
     */
    private fun readScreenSize(context: Context?, result: IntArray) {
        val c = context ?: return
        val dm = c.resources.displayMetrics
        result[0] = dm.widthPixels
        result[1] = dm.heightPixels
    }

    /**
     * write view position to the given result array
     */
    private fun readViewLocation(result: IntArray) {
        view.getLocationOnScreen(result)
    }
}
