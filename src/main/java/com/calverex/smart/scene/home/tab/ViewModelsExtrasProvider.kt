/*
 * Resolves CreationExtras lazily: a supplied producer's result wins, then the owner's default
 * extras if it offers them, else CreationExtras.Empty.
 */
package com.calverex.smart.scene.home.tab

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class ViewModelsExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val lazy: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val produced = extrasProducer?.invoke()
        if (produced != null) return produced
        // The lazy owner is resolved only when there is no producer or it returned null.
        val owner = lazy.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
