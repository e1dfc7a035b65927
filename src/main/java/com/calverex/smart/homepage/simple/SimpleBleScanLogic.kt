/*
 * Starts device discovery on the home page when the shared "start_auto_scan" logic block emits.
 * startAutoScan subscribes a single observer through the common logic service, tied to the
 * fragment. Each emission checks that the fragment is resumed, visible and not narrowed by a split
 * layout. If all three hold, it calls deviceReady.onDeviceReady.
 */
package com.calverex.smart.homepage.simple

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.calverex.basic.split.LargeScreen
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService

class SimpleBleScanLogic(
    private val fragment: Fragment,
    private val deviceReady: DeviceReady
) {
    /**
     * Built on the first startAutoScan call; later calls pass the same observer instance again.
     */
    private val scanObserver = lazy {
        Observer<Boolean> {
            L.i("ScanBlock", "receive scan result")
            // The emitted Boolean value is not read; only the fragment's state decides whether to
            // continue.
            if (fragment.isResumed && fragment.isVisible) {
                val computeSplitMode = computeSplitMode()
                if (computeSplitMode) {
                    L.i("ScanBlock", "notify fragment handle device ready")
                    deviceReady.onDeviceReady()
                }
            }
        }
    }

    fun startAutoScan() {
        serviceOf(AbsHomeCommonLogicService::class)?.observeBlock(
            "start_auto_scan",
            fragment,
            scanObserver.value
        )
    }



    /**
     * Returns true on screens that are not large. On large screens it returns true only when the
     * decor view spans the full screen width, for example 2560 against a screen width of 2560, but
     * not 1280 in a half split.
     */
    private fun computeSplitMode(): Boolean {
        var computeSplitMode = true
        if (LargeScreen.isLargeScreen(fragment.requireContext())) {
            // the page fills the whole screen width
            computeSplitMode = fragment.requireActivity().window.decorView.width ==
                    LargeScreen.getScreenSize(
                        fragment.requireContext()
                    )[0]
        }
        return computeSplitMode
    }
}
