/*
 * Holds a page id with its Bundle, its web view page and that view's parent, all nullable. @Keep
 * keeps the class through code shrinking.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPage

@Keep
data class PageBean(
    val pageId :String?,
    val bundle: Bundle?,
    val webViewPage: IWebViewPage?,
    val webViewParent :View?
)
