/*
 * Supplies view model creation extras from an optional supplier or from the host activity.
 */
package com.calverex.smart.scene.home.optimize

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0

class ActivityCreationExtrasProvider(
    private val function: (() -> CreationExtras)?, private val fragment: Fragment
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // A null supplier falls back to the activity's defaults, and requireActivity throws if the
        // fragment is detached.
        return function?.invoke() ?: (fragment.requireActivity().defaultViewModelCreationExtras)
    }
}
