/*
 * Completion callback that logs one fixed message and ignores whether a throwable was passed.
 */
package com.calverex.smart.scene.construct.detail

import com.calverex.smart.android.common.utils.L

private object UpdateManualConditionCallback : (Throwable?) -> Unit {
    override fun invoke(p1: Throwable?) {
        L.i("EditScene", "update manual condition complete.")
    }
}
