/*
 * No-argument callback for saveSort that calls ProgressUtils.v with the fragment's context, which
 * is null once detached.
 */
package com.calverex.security.vas.setting.hosting.associate

import com.calverex.smart.uispecs.component.ProgressUtils

internal class SaveLoadingAction(private val fragment: AssociateCameraSortFragment) :
    () -> Unit {
    override fun invoke() {
        ProgressUtils.v(fragment.context)
    }
}
