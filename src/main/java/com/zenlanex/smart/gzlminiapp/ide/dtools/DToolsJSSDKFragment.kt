/*
 * Edits the JS framework url and version kept in the tools' view model. When the page is built,
 * the two fields are filled from the model's current values. Save reads them back through the
 * binding, which exists only while the view does.
 */
package com.zenlanex.smart.gzlminiapp.ide.dtools

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.databinding.DtoolsLayoutJssdkBinding

/**
 * The JS framework page: the framework's url (first field) and version (second) that a debug launch
 * loads instead of the published one (GZLDebugUtil.getDebugJsSdkUrl/-Version); saving keeps both,
 * clearing drops them.
 */
class DToolsJSSDKFragment : DToolsBaseFragment() {
    /**
     * Set in createContentView and nulled with the view, so a Save after the view is gone finds no
     * fields to read.
     */
    private var binding: DtoolsLayoutJssdkBinding? = null

    override fun createContentView(parent: ViewGroup): View {
        val page = DtoolsLayoutJssdkBinding.inflateAndAttach(LayoutInflater.from(context), parent, false)
        binding = page
        page.editText1.setText(getViewModel().jssdkUrl.value)
        page.editText2.setText(getViewModel().jssdkVersion.value)
        return page.root
    }

    override fun clearViewCache() {
        binding = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun getClearLabel(): String = getString(R.string.dtools_miniapp_clear)

    override fun getActionLabel(): String = "Save"

    override fun onClear(): Boolean {
        getViewModel().setJssdkConfig(null, null)
        return true
    }

    override fun onActionClicked(): Boolean {
        // With no view there is nothing to read, so the click reports false and nothing is saved.
        val page = binding ?: return false
        val url = page.editText1.text?.toString()?.trim()
        val version = page.editText2.text?.toString()?.trim()
        // Each field is trimmed and a blank one is stored as null, not as an empty string: "  "
        // becomes null and " 1.2 " becomes "1.2".
        getViewModel().setJssdkConfig(if (url.isNullOrEmpty()) null else url, if (version.isNullOrEmpty()) null else version)
        return true
    }
}
