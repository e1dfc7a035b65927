/*
 * Function object that forwards every call to the wrapped owner producer, returning its owner
 * unchanged.
 */
package com.calverex.smart.scene.home.tab

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelsOwnerProvider(
    private val producer: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return producer.invoke()
    }
}
