/*
 * Supplies pad landscape state, safe-area size and the FakeConfigurator that receives simulated
 * orientation changes.
 */
package com.tuya.smart.camera.base.pad

import android.content.Context

interface FakeConfiguratorGetter {

    val isPadLandscape: Boolean

    fun getSafeAreaSize(context: Context?): IntArray

    val fakeConfigurator: FakeConfigurator
}
