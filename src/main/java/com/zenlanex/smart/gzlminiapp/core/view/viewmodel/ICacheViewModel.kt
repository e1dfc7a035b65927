/*
 * Declares a page-state holder that can be saved into a Bundle.
 */
package com.zenlanex.smart.gzlminiapp.core.view.viewmodel

import android.os.Bundle

interface ICacheViewModel {
    fun saveToBundle(pageType: String? = "full"): Bundle
}
