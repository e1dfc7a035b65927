/*
 * No-argument callback for the camera load that calls ProgressUtils.v with the fragment's context,
 * null once detached.
 */
package com.calverex.security.vas.setting.hosting.associate

import com.calverex.smart.uispecs.component.ProgressUtils

internal class ShowLoadingAction(private val fragment: AssociateCameraSortFragment) :
    () -> Unit {
    override fun invoke() {
        ProgressUtils.v(fragment.context)
    }
}
