// Stand-in for the home SDK's lookups of a trait factory's commands and events (no registry serves
// the SDK), written from their caller, the automation validation issue converter: a Matter trait's
// factory holds its command descriptors and event factories by name; other factories hold none.
package com.google.home.internal.impl

import com.google.home.CommandDescriptor
import com.google.home.EventFactory
import com.google.home.InternalTraitFactory
import com.google.home.Trait
import com.google.home.matter.MatterTraitFactory

internal fun <T : Trait> InternalTraitFactory<T>.getCommandDescriptors(): Map<String, CommandDescriptor> =
  (this as? MatterTraitFactory<*, *>)?.commands ?: emptyMap()

internal fun <T : Trait> InternalTraitFactory<T>.getEventFactories(): Map<String, EventFactory<*>> =
  (this as? MatterTraitFactory<*, *>)?.supportedEvents ?: emptyMap()
