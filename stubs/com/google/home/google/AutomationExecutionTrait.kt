// Stand-in for the home SDK's automation execution trait (com.google.home.google), which the first
// commit lacks (no registry serves the SDK), written from its caller, the automation interaction
// client, in the form of the first commit's AutomationEntityTrait: its attributes are read from and
// written to the platform trait message.
package com.google.home.google

class AutomationExecutionTrait {
  companion object {}

  interface Attributes {
    /** Whether the automation is running now. */
    val isRunning: Boolean

    companion object : Parser<Attributes> {
      override fun deserialize(byteArray: ByteArray): Attributes =
        AttributesImpl(
          com.google.home.platform.traits.automation.AutomationExecutionTrait.parseFrom(byteArray)
            .getRunning()
        )

      override fun serialize(payload: Attributes): ByteArray =
        com.google.home.platform.traits.automation.AutomationExecutionTrait.newBuilder()
          .setRunning(payload.isRunning)
          .build()
          .toByteArray()
    }
  }

  internal data class AttributesImpl(override val isRunning: Boolean) : Attributes
}
