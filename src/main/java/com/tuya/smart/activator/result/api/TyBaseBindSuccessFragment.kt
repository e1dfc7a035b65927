/*
 * Base fragment holding an optional cache map, which is emptied in onDestroyView after the
 * superclass runs, so entries do not outlive the fragment's view.
 */
package com.tuya.smart.activator.result.api

import androidx.fragment.app.Fragment

abstract class TyBaseBindSuccessFragment : Fragment() {
    @JvmField
    var viewCache: HashMap<*, *>? = null

    open fun clearCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }
}
