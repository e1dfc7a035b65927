/*
 * Lets a developer type a route URL, keeps it in the shared view model and opens it through
 * GZLWrapper. While the view is alive, the text field mirrors the view model's routerUrl. The
 * action stores the typed text and then opens it; clear stores null, which the observer copies
 * back into the field.
 */
package com.zenlanex.smart.gzlminiapp.ide.dtools

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils
import com.zenlanex.smart.gzlminiapp.databinding.DtoolsLayoutRouterUrlBinding
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

class DToolsUrlRouterFragment : DToolsBaseFragment() {

    val viewCache = mutableMapOf<Int, View>()
    private var _binding: DtoolsLayoutRouterUrlBinding? = null
    val binding: DtoolsLayoutRouterUrlBinding
        get() = _binding!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the view lifecycle, so the field is refilled whenever the stored URL
        // changes while the view is active.
        getViewModel().routerUrl.observe(viewLifecycleOwner) {
            binding.urlEditText.setText(it)
        }
    }

    override fun clearViewCache() = viewCache.clear()

    override fun createContentView(parent: ViewGroup): View {
        _binding = DtoolsLayoutRouterUrlBinding.inflate(LayoutInflater.from(context), parent, false)
        return binding.root
    }

    @SuppressLint("all")
    override fun getClearLabel(): String {
        return getString(R.string.dtools_miniapp_clear)
    }

    override fun getActionLabel(): String = getString(R.string.dtools_miniapp_open_miniapp)

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
        _binding = null
    }

    /**
     * Only the stored value changes; the field empties because the routerUrl observer sets its
     * text to null.
     */
    override fun onClear(): Boolean {
        getViewModel().setRouterUrl(null)
        ToastUtils.showToastResource(R.string.dtools_miniapp_cleared)
        return true
    }

    @SuppressLint("all")
    override fun onActionClicked(): Boolean {
        // The text is stored even when empty, so an empty entry replaces the saved URL, but only
        // non-empty text is opened.
        val url = binding.urlEditText.text.toString()
        getViewModel().setRouterUrl(url)
        if (TextUtils.isEmpty(url)) return true
        GZLWrapper.openUrl(
            context ?: GZLMiniAppUtil.getAppContext(),
            url.replace("Smart--", "Smart://")
        )
        return true
    }

}
