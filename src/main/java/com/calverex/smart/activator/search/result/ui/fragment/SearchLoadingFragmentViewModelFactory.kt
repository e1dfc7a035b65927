/*
 * Supplies a lambda that returns a view-model factory for a fragment. Invoking it resolves the
 * lazily supplied store owner and uses that owner's default factory when it has one.
 */
package com.calverex.smart.activator.search.result.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class SearchLoadingFragmentViewModelFactory(private val fragment: Fragment, private val lazy: Lazy<ViewModelStoreOwner>) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading lazy.value here, not in the constructor, puts off creating the owner until a
        // factory is first requested.
        val owner: ViewModelStoreOwner = lazy.value
        val has: HasDefaultViewModelProviderFactory? = owner as? HasDefaultViewModelProviderFactory

        // Fall back to the fragment's own factory when the owner provides none
        return has?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }
}
