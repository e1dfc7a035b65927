/*
 * Answers pad layout questions for the activity a context resolves to; both checks succeed only on
 * a pad whose activity implements FakeConfiguratorGetter, and otherwise return false or null.
 */
package com.tuya.smart.camera.uiview.timerrulerview

import android.content.Context
import com.tuya.smart.camera.base.pad.FakeConfiguratorGetter
import com.tuya.smart.camera.uiview.utils.ContextUtils
import com.calverex.stencil.utils.PadUtil

object IPCPadUtils {
    fun isPadLandscape(context: Context?): Boolean {
        ContextUtils.getActivity(context)?.run {
            return PadUtil.isPad() && this is FakeConfiguratorGetter && isPadLandscape
        }
        return false
    }

    fun getSafeAreaSize(context: Context?): IntArray? {
        ContextUtils.getActivity(context)?.run {
            return if (PadUtil.isPad() && this is FakeConfiguratorGetter) {
                // Resolves to the smart-cast activity's getSafeAreaSize, not this object's own
                // method.
                getSafeAreaSize(context)
            } else {
                null
            }
        }
        return null
    }
}
