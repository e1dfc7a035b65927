// Stand-in for the home SDK's starter candidate (com.google.home.automation), which the first
// commit lacks and no registry serves; written from its one implementer, EventCandidate: a node
// candidate that can start an automation, with the device types and trait it applies to and the
// reasons it can't be used.
package com.google.home.automation

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.Trait
import com.google.home.TraitFactory

sealed interface StarterCandidate : NodeCandidate {
  val types: List<DeviceTypeFactory<out DeviceType>>
  val trait: TraitFactory<out Trait>
  val unsupportedReasons: List<UnsupportedCandidateReason>
}
