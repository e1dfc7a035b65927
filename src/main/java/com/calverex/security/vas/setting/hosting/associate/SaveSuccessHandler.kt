/*
 * After a save, dismisses progress and calls onSortSaved on the router if one is set; the Boolean
 * result is not checked.
 */
package com.calverex.security.vas.setting.hosting.associate

import com.calverex.smart.uispecs.component.ProgressUtils

internal class SaveSuccessHandler(private val fragment: AssociateCameraSortFragment) : (Boolean?) -> Unit {
    override fun invoke(p1: Boolean?) {
        ProgressUtils.dismiss()
        fragment.router?.onSortSaved()
    }
}
