/*
 * A callback that hides its chat activity's intro views when invoked.
 */
package com.calverex.smart.ai.aiassistant.v2

internal class SetupObserversHideIntroAction(
    private val activity: AIChatActivity
) : Function0<Unit> {

    override fun invoke() {
        AIChatActivity.hideIntroViewsFor(activity)
    }
}
