/*
 * Two-string callback for the camera load; it dismisses ProgressUtils progress and ignores both
 * arguments.
 */
package com.calverex.security.vas.setting.hosting.associate

import com.calverex.smart.uispecs.component.ProgressUtils

internal object HideProgressOnSuccess : (String?, String?) -> Unit {
    override fun invoke(p1: String?, p2: String?) {
        ProgressUtils.dismiss()
    }
}
