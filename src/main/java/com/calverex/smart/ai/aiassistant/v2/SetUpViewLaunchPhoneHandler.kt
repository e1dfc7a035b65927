/*
 * A callback that opens its activity's phone chat through openPhoneChatFor when invoked.
 */
package com.calverex.smart.ai.aiassistant.v2

internal class SetUpViewLaunchPhoneHandler(
    private val activity: AIChatActivity
) : Function0<Unit> {

    override fun invoke() {
        onLaunchPhoneClicked()
    }

    fun onLaunchPhoneClicked() {
        AIChatActivity.openPhoneChatFor(activity)
    }
}
