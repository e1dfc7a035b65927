// Stand-in for the home SDK's automation candidate converter (no registry serves the SDK), written
// from its callers (automation.internal.impl.AutomationInteractionClient, ValidationIssueConverter):
// turns the home service's unsupported-candidate reasons and value constraints into the SDK's
// UnsupportedCandidateReason and Constraint. The candidate nodes themselves (toNodeCandidate) need
// platform.traits.AutomationCandidateNode, which is not in the build yet.
package com.google.home.automation.serialization

import com.google.home.Field
import com.google.home.HomeManager
import com.google.home.Type
import com.google.home.automation.Constraint
import com.google.home.automation.ListConstraint
import com.google.home.automation.MissingPresenceSensingSetup
import com.google.home.automation.MissingStructureAddressSetup
import com.google.home.automation.MissingSubscription
import com.google.home.automation.NumberRangeConstraint
import com.google.home.automation.UnsupportedCandidateReason
import com.google.home.platform.traits.ValueTypeConstraint

class AutomationCandidateConverter {
  companion object {
    /** The SDK's reason for a proto reason; null for a reason that has no SDK counterpart. */
    fun convertUnsupportedCandidateReason(
      reason: com.google.home.platform.traits.UnsupportedCandidateReason
    ): UnsupportedCandidateReason? =
      when (reason.reasonType) {
        com.google.home.platform.traits.UnsupportedCandidateReason.REASON_MISSING_STRUCTURE_ADDRESS_SETUP ->
          MissingStructureAddressSetup()
        com.google.home.platform.traits.UnsupportedCandidateReason.REASON_MISSING_SUBSCRIPTION ->
          MissingSubscription()
        com.google.home.platform.traits.UnsupportedCandidateReason.REASON_MISSING_PRESENCE_SENSING_SETUP ->
          MissingPresenceSensingSetup(
            when (reason.presenceSetupType) {
              1 -> MissingPresenceSensingSetup.SetupType.STRUCTURE_PRESENCE
              2 -> MissingPresenceSensingSetup.SetupType.USER_PRESENCE
              else -> MissingPresenceSensingSetup.SetupType.UNSPECIFIED
            }
          )
        else -> null
      }

    /**
     * The SDK's constraint for a proto constraint on [field]: a number range in the field's number
     * type (whole numbers for ULong fields, doubles for dynamic ones), wrapped in a ListConstraint
     * when it applies to each element of a list. Null when no range is set or the field holds no
     * numbers (booleans, strings, bitmaps). [homeManager] is where enum constraints would look up
     * the field's enum; the range form needs nothing from it.
     */
    @Suppress("UNUSED_PARAMETER")
    fun convertConstraint(
      constraint: ValueTypeConstraint,
      homeManager: HomeManager,
      field: Field,
    ): Constraint? {
      if (!constraint.hasRange) return null
      val range: Constraint =
        when (field.typeEnum) {
          Type.ULong ->
            NumberRangeConstraint(
              constraint.lowerBound.toLong(),
              constraint.upperBound.toLong(),
              constraint.step.toLong(),
              null,
            )
          Type.Dynamic ->
            NumberRangeConstraint(constraint.lowerBound, constraint.upperBound, constraint.step, null)
          else -> return null
        }
      return if (constraint.listElements) ListConstraint(range) else range
    }
  }
}
