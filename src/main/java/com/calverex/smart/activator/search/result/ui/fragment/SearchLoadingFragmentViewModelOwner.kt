/*
 * Wraps a lambda returning Any as a store-owner supplier by casting its result, which throws when
 * the result is not a ViewModelStoreOwner.
 */
package com.calverex.smart.activator.search.result.ui.fragment

import androidx.lifecycle.ViewModelStoreOwner

class SearchLoadingFragmentViewModelOwner(private val function: () -> Any) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = function.invoke() as ViewModelStoreOwner
}
