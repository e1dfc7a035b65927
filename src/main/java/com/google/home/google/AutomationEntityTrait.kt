package com.google.home.google

import com.google.home.platform.traits.AutomationGraph
import com.google.home.platform.traits.ValidationResult

/**
 * Provides information about an automation entity.
 */
class AutomationEntityTrait {
  companion object {}

  interface Attributes {
    /** Id of the IQS Automation this object represents. */
    val iqsAutomationId: String

    /** Structure object id of this automation. */
    val structureObjectId: String

    /** Name of the automation. */
    val name: String

    /** Description of the automation. */
    val description: String

    /** Serialized graph of the automation. */
    val automationGraph: ByteArray

    /** Whether this automation is currently considered valid. */
    val isValid: Boolean

    /** Serialized results of validating this automation. */
    val validationResults: List<ByteArray>

    /** Whether the automation is active or not. */
    val isActive: Boolean

    /** Whether the automation can be started manually. */
    val isManuallyExecutable: Boolean

    /**
     * Converts between the protobuf wire form and Attributes; graph and validation results stay as
     * raw serialized bytes in Attributes.
     */
    companion object : Parser<Attributes> {
      override fun deserialize(byteArray: ByteArray): Attributes =
        com.google.home.platform.traits.automation.AutomationEntityTrait
          .parseFrom(byteArray)
          .run {
            // Every field is copied from the message, so unset proto fields arrive as protobuf
            // defaults (empty string, false, empty graph bytes) rather than null.
            AttributesImpl(
              iqsAutomationId = getIqsAutomationId(),
              structureObjectId = getStructureObjectId(),
              name = getName(),
              description = getDescription(),
              automationGraph = getAutomationGraph().toByteArray(),
              isValid = getValid(),
              validationResults = getValidationResultsList().map { it.toByteArray() },
              isActive = getActive(),
              isManuallyExecutable = getManuallyExecutable(),
            )
          }

      override fun serialize(payload: Attributes): ByteArray {
        val proto =
          com.google.home.platform.traits.automation.AutomationEntityTrait
            .newBuilder()
            .apply {
              setIqsAutomationId(payload.iqsAutomationId)
              setStructureObjectId(payload.structureObjectId)
              setName(payload.name)
              setDescription(payload.description)
              // The graph bytes are parsed back into a message here, so bytes that are not a valid
              // AutomationGraph make serialize throw instead of passing through.
              setAutomationGraph(AutomationGraph.parseFrom(payload.automationGraph))
              setValid(payload.isValid)
              // Each entry must parse as a ValidationResult; list order is kept, and an empty list
              // adds nothing.
              addAllValidationResults(payload.validationResults.map { ValidationResult.parseFrom(it) })
              setActive(payload.isActive)
              setManuallyExecutable(payload.isManuallyExecutable)
            }
            .build()
        return proto.toByteArray()
      }
    }
  }

  /**
   * Equality and hashing compare byte arrays by content, so two copies decoded from the same bytes
   * are equal.
   */
  internal class AttributesImpl(
    override val iqsAutomationId: String,
    override val structureObjectId: String,
    override val name: String,
    override val description: String,
    override val automationGraph: ByteArray,
    override val isValid: Boolean,
    override val validationResults: List<ByteArray>,
    override val isActive: Boolean,
    override val isManuallyExecutable: Boolean,
  ) : Attributes {
    override fun hashCode(): Int {
      var result = iqsAutomationId.hashCode()
      result = 31 * result + structureObjectId.hashCode()
      result = 31 * result + name.hashCode()
      result = 31 * result + description.hashCode()
      // contentHashCode is needed because ByteArray.hashCode is identity-based and would break
      // equal objects hashing alike.
      result = 31 * result + automationGraph.contentHashCode()
      result = 31 * result + isValid.hashCode()
      // Each element hashes by content, so equal-content lists of separate arrays hash alike.
      result = 31 * result + validationResults.fold(1) { acc, bytes -> 31 * acc + bytes.contentHashCode() }
      result = 31 * result + isActive.hashCode()
      result = 31 * result + isManuallyExecutable.hashCode()
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is AttributesImpl) return false

      if (iqsAutomationId != other.iqsAutomationId) return false
      if (structureObjectId != other.structureObjectId) return false
      if (name != other.name) return false
      if (description != other.description) return false
      if (!automationGraph.contentEquals(other.automationGraph)) return false
      if (isValid != other.isValid) return false
      // The inner ByteArrays are compared by content, so separately decoded validation results with
      // identical bytes are equal.
      if (validationResults.size != other.validationResults.size) return false
      if (validationResults.zip(other.validationResults).any { (a, b) -> !a.contentEquals(b) }) return false
      if (isActive != other.isActive) return false
      if (isManuallyExecutable != other.isManuallyExecutable) return false

      return true
    }
  }
}
