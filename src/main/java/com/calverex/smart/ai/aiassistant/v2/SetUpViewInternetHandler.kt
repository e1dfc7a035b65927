/*
 * A callback that receives whether the internet is available and passes that flag unchanged to
 * AIChatActivity.setOptionsEnabledFor.
 */
package com.calverex.smart.ai.aiassistant.v2

internal class SetUpViewInternetHandler(
    private val activity: AIChatActivity
) : Function1<Boolean, Unit> {

    override fun invoke(enabled: Boolean) {
        onInternetEnabledChanged(enabled)
    }

    fun onInternetEnabledChanged(enabled: Boolean) {
        AIChatActivity.setOptionsEnabledFor(activity, enabled)
    }
}
