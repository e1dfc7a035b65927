/*
 * Resolves a string resource id through the application's Resources.
 */
package com.calverex.smart.ai.audio.utils

import com.calverex.smart.api.MicroContext

fun getStringResource(resId: Int): String {
    return MicroContext.getApplication().resources.getString(resId)
}
