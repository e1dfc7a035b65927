/*
 * Reads an interaction's lit state and returns Inactive when no state is set, so the result is
 * never null.
 */
package com.calverex.smart.google.home.data.devicecontrol

import com.google.home.google.MatterIcdInteraction
import com.google.home.google.MatterIcdInteractionTrait

private class LitStateLookup {
    suspend operator fun invoke(interaction: MatterIcdInteraction): MatterIcdInteractionTrait.LitState =
        interaction.state ?: MatterIcdInteractionTrait.LitState.Inactive
}
