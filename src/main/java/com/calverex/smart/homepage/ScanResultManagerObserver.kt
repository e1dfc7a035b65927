/*
 * Starts a ScanResult listening when the observed lifecycle is created, building it and its
 * AdBlock only on that first access.
 */
package com.calverex.smart.homepage

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.device.list.api.ext.logInfo
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper

class ScanResultManagerObserver(
        val fragment: Fragment
) : SimpleLifecycleWrapper() {

    /**
     * requireContext throws unless the fragment is attached, so the first access has to wait until
     * attachment, as onCreate does.
     */
    private val scanResultLazy = lazy {
        val block = AdBlock(fragment.requireContext(), fragment)
        ScanResult(fragment, block)
    }

    private val scanResult by scanResultLazy

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        logInfo("ScanResultManagerObserver onCreate  startListen")
        scanResult.startListen()
    }
}
