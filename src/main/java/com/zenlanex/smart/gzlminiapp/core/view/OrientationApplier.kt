/*
 * Tracks device rotation by mapping each OrientationEventListener degree reading to a
 * screen-orientation code, which it keeps in a private field; the field is written only when the
 * code changes.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.content.Context
import android.view.OrientationEventListener

class OrientationApplier {
    /**
     * Last mapped code, starting at 0.
     */
    private var orientation: Int = 0

    fun getOrientationEventListener(context: Context?): OrientationEventListener {
        return object : OrientationEventListener(context) {
            override fun onOrientationChanged(orientationDegree: Int) {
                // 将角度映射为 ActivityInfo 的屏幕方向常量，其余角度为 -1
                var mode: Int
                // Readings under 10 or over 350 give 1, and so does the listener's -1 when the
                // device lies flat; bands around 90, 180 and 270 give 8, 9 and 0. For example, 95
                // gives 8 and 45 gives -1.
                if (orientationDegree <= 350 && orientationDegree >= 10) {
                    if (orientationDegree > 80 && orientationDegree < 100) {
                        mode = 8
                    } else if (orientationDegree > 170 && orientationDegree < 190) {
                        mode = 9
                    } else if (orientationDegree > 260 && orientationDegree < 280) {
                        mode = 0
                    } else {
                        mode = -1
                    }
                } else {
                    mode = 1
                }

                if (orientation != mode) {
                    orientation = mode
                }
            }
        }
    }
}
