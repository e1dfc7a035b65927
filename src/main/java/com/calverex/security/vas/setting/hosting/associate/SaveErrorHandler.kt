/*
 * Two-string callback for saveSort that dismisses progress and passes the message and the
 * fragment's possibly null context to ToastUtil.c.
 */
package com.calverex.security.vas.setting.hosting.associate

import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.utils.ToastUtil

internal class SaveErrorHandler(private val fragment: AssociateCameraSortFragment) :
    (String?, String?) -> Unit {
    override fun invoke(code: String?, msg: String?) {
        ProgressUtils.dismiss()
        ToastUtil.c(fragment.context, msg)
    }
}
