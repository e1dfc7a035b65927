/*
 * Gives cached fragment state: its web view page, bundle, view and cache key, each nullable.
 */
package com.zenlanex.smart.gzlminiapp.core.api

import android.os.Bundle
import android.view.View

interface ICacheFragmentBundle {
    fun getWebViewPage(): IWebViewPage?
    fun getBundle(): Bundle?
    fun getFragmentView(): View?
    fun getCacheKey(): String?
}
