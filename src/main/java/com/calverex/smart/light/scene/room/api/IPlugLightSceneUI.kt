/*
 * Contract that builds, from a Context, a mutable list of row delegates.
 */
package com.calverex.smart.light.scene.room.api

import android.content.Context
import com.calverex.smart.device.list.api.delegate.BaseDelegate

interface IPlugLightSceneUI {
    fun createDelegates(context: Context): MutableList<BaseDelegate>
}
