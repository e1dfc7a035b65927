/*
 * Each invocation passes the active flag and duration fixed at construction to the interaction's
 * W8 call.
 */
package com.calverex.smart.google.home.data.devicecontrol

import com.google.home.google.MatterIcdInteraction

private class LitStateStayActive(
    private val active: Boolean,
    private val duration: Int,
) {
    suspend operator fun invoke(interaction: MatterIcdInteraction) {
        interaction.W8(active, duration)
    }
}
