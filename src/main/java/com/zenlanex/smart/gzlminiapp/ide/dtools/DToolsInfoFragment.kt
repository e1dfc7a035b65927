package com.zenlanex.smart.gzlminiapp.ide.dtools

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil

/**
 * The info page: what the container reported of the last debug mini app's launch
 * (GZLDebugUtil.getDebugInfo), and the container version the tools set.
 */
class DToolsInfoFragment : DToolsBaseFragment() {

    override fun getTitle(): String = "Info"

    override fun createContentView(parent: ViewGroup): View {
        val text = TextView(parent.context)
        val version = getViewModel().containerVersion.value
        text.text = GZLDebugUtil.getDebugInfo() + (if (version.isNullOrEmpty()) "" else "\ncontainer version: $version")
        return text
    }
}
