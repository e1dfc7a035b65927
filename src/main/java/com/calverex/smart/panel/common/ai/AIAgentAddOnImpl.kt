/*
 * Adds a panel's AI agent fragment once the cloud reports AI info for the panel's product. onReady
 * starts a single query keyed by the product id from the launch arguments. The hidden and disabled
 * flags are kept in fields, so values set before the reply arrives are applied once the fragment
 * is added. Flag changes are posted to the main looper. onDestroy ends the query and drops the
 * fragment reference.
 */
package com.calverex.smart.panel.common.ai

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.panel.common.api.addon.AIAgentAddOn
import com.calverex.smart.panel.common.api.addon.AddOnBinding
import com.calverex.smart.panel.common.api.addon.AddOnStartFlow

/**
 * The panel's AI agent add-on: once the panel is ready it asks the cloud for its product's agents and, when there
 * are any, adds the agent fragment (floating agent and pull-down list) to the panel's add-on container.
 */
class AIAgentAddOnImpl : AIAgentAddOn {

    private val handler = Handler(Looper.getMainLooper())
    private val business = AIAgentBusiness()
    private var fragment: PanelAIAgentFragment? = null
    private var hidden = false
    private var disabled = false

    override fun onAttach(binding: AddOnBinding, startFlow: AddOnStartFlow) {
    }

    override fun onReady(binding: AddOnBinding) {
        // An agent fragment is already in place, so no second query is started.
        if (fragment != null) return
        // Without a product id in the arguments no query is made and the add-on stays empty.
        val pid = MiniAppArgsParser(binding.arguments).pid ?: return
        business.queryProductAiInfo(pid, object : Business.ResultListener<ProductAIInfoBean?> {
            override fun onSuccess(response: BusinessResponse?, info: ProductAIInfoBean?, apiName: String?) {
                // A null reply means no agents. The fragment check also stops a second fragment
                // when an earlier reply already added one.
                if (info == null || fragment != null) return
                val created = PanelAIAgentFragment.newInstance(binding.arguments, info)
                // The fragment is kept only if the binding accepted it. The stored flags are then
                // pushed to it, because the setters may have run before it existed.
                if (binding.addFragment(created, TAG)) {
                    fragment = created
                    created.setAgentDisabled(disabled)
                    applyHidden()
                }
            }

            override fun onFailure(response: BusinessResponse?, info: ProductAIInfoBean?, apiName: String?) {
            }
        })
    }

    override fun onProperties(binding: AddOnBinding, properties: Bundle) {
    }

    override fun onPropertyChanged(key: String, value: Any?) {
    }

    override fun onDestroy() {
        business.onDestroy()
        fragment = null
    }

    override fun setAgentHidden(hidden: Boolean) {
        // Both setters post to the main looper, so the flag is written and the view changed on the
        // main thread.
        handler.post {
            this.hidden = hidden
            applyHidden()
        }
    }

    override fun setAgentDisabled(disabled: Boolean) {
        handler.post {
            this.disabled = disabled
            fragment?.setAgentDisabled(disabled)
        }
    }

    private fun applyHidden() {
        // The visibility change is skipped while the fragment has no view yet.
        fragment?.view?.visibility = if (hidden) View.GONE else View.VISIBLE
    }

    companion object {
        private const val TAG = "PanelAIAgentFragment"
    }
}
