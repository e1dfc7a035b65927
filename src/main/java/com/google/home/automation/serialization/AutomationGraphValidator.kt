/*
 * Checks that a serialized AutomationGraph uses only an allowed set of field numbers and wire
 * types by walking its protobuf wire bytes instead of its parsed fields. isValid serializes the
 * graph and hands one stream to validateAutomationGraph. Each validateX function loops over the
 * tags of one message level. It skips accepted scalar or opaque fields with acceptTag, and for
 * fields it treats as sub-messages it calls validateNested, which bounds the stream to that
 * field's length and recurses into the matching validator. Any tag not listed for the current
 * level makes the whole check return false at once, and since every function shares the one
 * stream, each field must be consumed before the next tag is read.
 */
package com.google.home.automation.serialization

import com.google.home.matter.serialization.codec.proto.CodedInputStream
import com.google.home.platform.traits.AutomationGraph

/**
 * Holds no state; each isValid call creates its own stream, and the validators only pass it down
 * the call chain.
 */
object AutomationGraphValidator {

  /**
   * Returns true only when every tag at every nesting level appears in the allowlists below. An
   * empty graph serializes to zero bytes, so the first readTag yields 0, the loop never runs, and
   * the result is true.
   */
  fun isValid(automationGraph: AutomationGraph): Boolean {
    val bytes = automationGraph.toByteArray()

    return validateAutomationGraph(CodedInputStream.newInstance(bytes))
  }

  private fun validateAutomationGraph(stream: CodedInputStream): Boolean {
    for (tag in stream.readTags()) {
      // Tags are raw wire tags, (field number << 3) | wire type, so 0x0A is field 1 with wire type
      // 2 (length-delimited). The same field number with any other wire type falls to else and
      // fails.
      when (tag) {
        // Tag: (1:1)
        0x0A -> if (!stream.validateNested { validateSequentialFlow(stream) }) return false

        else -> return false
      }
    }
    // Reached only when the tag loop ends at a zero tag with no field rejected.
    return true
  }

  /**
   * Each field-1 entry is checked as a node. validateNode can call back here through its field 6,
   * so flows and nodes recurse into each other, and the depth follows only the nesting in the
   * bytes.
   */
  private fun validateSequentialFlow(stream: CodedInputStream): Boolean {
    for (tag in stream.readTags()) {
      when (tag) {
        // Tag: (1:1)
        0x0A -> if (!stream.validateNested { validateNode(stream) }) return false

        else -> return false
      }
    }
    return true
  }

  /**
   * Same as the sequential check, plus field 2 as a varint (0x10 = 2<<3|0), whose value is skipped
   * without inspection.
   */
  private fun validateParallelFlow(stream: CodedInputStream): Boolean {
    for (tag in stream.readTags()) {
      when (tag) {
        // Tag: (1:1)
        0x0A -> if (!stream.validateNested { validateNode(stream) }) return false

        // Tag: (2:2)
        0x10 -> stream.acceptTag(tag)

        else -> return false
      }
    }
    return true
  }

  /**
   * Each field-1 entry is checked as a node.
   */
  private fun validateSelectFlow(stream: CodedInputStream): Boolean {
    for (tag in stream.readTags()) {
      when (tag) {
        // Tag: (1:1)
        0x0A -> if (!stream.validateNested { validateNode(stream) }) return false

        else -> return false
      }
    }
    return true
  }

  /**
   * Fields 2, 3, 4 and 6 are length-delimited and skipped whole, so their contents are never
   * inspected. Fields 1, 5 and 7 are descended into; for example 0x3A = 58 = 7<<3|2, which is
   * field 7 parsed as an expression.
   */
  private fun validateEntityBehavior(stream: CodedInputStream): Boolean {
    for (tag in stream.readTags()) {
      when (tag) {
        // Tag: (1:1)
        0x0A ->
          if (!stream.validateNested { validateSequenceFields(stream) })
            return false

        // Tag: (2:2)
        0x12 -> stream.acceptTag(tag)

        // Tag: (3:3)
        0x1A -> stream.acceptTag(tag)

        // Tag: (4:4)
        0x22 -> stream.acceptTag(tag)

        // Tag: (5:5)
        0x2A -> if (!stream.validateNested { validateParameter(stream) }) return false

        // Tag: (6:6)
        0x32 -> stream.acceptTag(tag)

        // Tag: (7:7)
        0x3A -> if (!stream.validateNested { validateExpression(stream) }) return false

        else -> return false
      }
    }
    return true
  }

  /**
   * Field 4 (0x20) is accepted only as a varint, while fields 1, 3 and 5 are opaque
   * length-delimited blobs. Only field 2 is parsed, as an expression.
   */
  private fun validateCondition(stream: CodedInputStream): Boolean {
    for (tag in stream.readTags()) {
      when (tag) {
        // Tag: (1:1)
        0x0A -> stream.acceptTag(tag)

        // Tag: (2:2)
        0x12 -> if (!stream.validateNested { validateExpression(stream) }) return false

        // Tag: (3:3)
        0x1A -> stream.acceptTag(tag)

        // Tag: (4:4)
        0x20 -> stream.acceptTag(tag)

        // Tag: (5:5)
        0x2A -> stream.acceptTag(tag)

        else -> return false
      }
    }
    return true
  }

  /**
   * Operands can hold expressions through operand field 3, so expression trees are checked by
   * mutual recursion between this function and validateOperand.
   */
  private fun validateExpression(stream: CodedInputStream): Boolean {
    for (tag in stream.readTags()) {
      when (tag) {
        // Tag: (1:1)
        0x08 -> stream.acceptTag(tag)

        // Tag: (2:2)
        0x12 -> if (!stream.validateNested { validateOperand(stream) }) return false

        // Tag: (3:3)
        0x1A -> stream.acceptTag(tag)

        else -> return false
      }
    }
    return true
  }

  /**
   * Field 1 descends into a value and field 3 into an expression. Fields 2, 5 and 6 are skipped as
   * length-delimited, and field 4 as a varint.
   */
  private fun validateOperand(stream: CodedInputStream): Boolean {
    for (tag in stream.readTags()) {
      when (tag) {
        // Tag: (1:1)
        0x0A -> if (!stream.validateNested { validateValue(stream) }) return false

        // Tag: (2:2)
        0x12 -> stream.acceptTag(tag)

        // Tag: (3:3)
        0x1A -> if (!stream.validateNested { validateExpression(stream) }) return false

        // Tag: (4:4)
        0x20 -> stream.acceptTag(tag)

        // Tag: (5:5)
        0x2A -> stream.acceptTag(tag)

        // Tag: (6:6)
        0x32 -> stream.acceptTag(tag)

        else -> return false
      }
    }
    return true
  }

  /**
   * Each repeated field-1 entry is validated as a value, which can itself hold a list, map or
   * struct.
   */
  private fun validateListValue(stream: CodedInputStream): Boolean {
    for (tag in stream.readTags()) {
      when (tag) {
        // Tag: (1:1)
        0x0A -> if (!stream.validateNested { validateValue(stream) }) return false

        else -> return false
      }
    }
    return true
  }

  private fun validateMapValue(stream: CodedInputStream): Boolean {
    for (tag in stream.readTags()) {
      when (tag) {
        // Tag: (1:1)
        0x0A -> if (!stream.validateNested { validateMapValueEntry(stream) }) return false

        else -> return false
      }
    }
    return true
  }

  /**
   * Both field 1 and field 2 are full values, so a key may nest as deeply as a value.
   */
  private fun validateMapValueEntry(stream: CodedInputStream): Boolean {
    for (tag in stream.readTags()) {
      when (tag) {
        // Tag: (1:1)
        0x0A -> if (!stream.validateNested { validateValue(stream) }) return false

        // Tag: (2:2)
        0x12 -> if (!stream.validateNested { validateValue(stream) }) return false

        else -> return false
      }
    }
    return true
  }

  /**
   * Field 1 is skipped unparsed, and each field-2 entry is checked as a struct field.
   */
  private fun validateStructValue(stream: CodedInputStream): Boolean {
    for (tag in stream.readTags()) {
      when (tag) {
        // Tag: (1:1)
        0x0A -> stream.acceptTag(tag)

        // Tag: (2:2)
        0x12 -> if (!stream.validateNested { validateStructValueField(stream) }) return false

        else -> return false
      }
    }
    return true
  }

  /**
   * 0x08 is field 1 as a varint, and only field 3 is parsed, as a value.
   */
  private fun validateStructValueField(stream: CodedInputStream): Boolean {
    for (tag in stream.readTags()) {
      when (tag) {
        // Tag: (1:1)
        0x08 -> stream.acceptTag(tag)

        // Tag: (2:2)
        0x12 -> stream.acceptTag(tag)

        // Tag: (3:3)
        0x1A -> if (!stream.validateNested { validateValue(stream) }) return false

        else -> return false
      }
    }
    return true
  }

  /**
   * Several wire types appear here. 0x19 is field 3 as fixed64 (wire type 1) and 0x6D is field 13
   * as fixed32 (wire type 5), which the wire format fixes at 8 and 4 bytes. Field 6 has no branch,
   * so any value carrying it fails. From field 16 up the tag no longer fits in one byte (16<<3|2 =
   * 130 = 0x82), but readTag returns the decoded number, so the plain constants still match.
   */
  private fun validateValue(stream: CodedInputStream): Boolean {
    for (tag in stream.readTags()) {
      when (tag) {
        // Tag: (1:1)
        0x08 -> stream.acceptTag(tag)

        // Tag: (2:2)
        0x10 -> stream.acceptTag(tag)

        // Tag: (3:3)
        0x19 -> stream.acceptTag(tag)

        // Tag: (4:4)
        0x22 -> stream.acceptTag(tag)

        // Tag: (5:5)
        0x28 -> stream.acceptTag(tag)

        // Tag: (7:7)
        0x3A -> stream.acceptTag(tag)

        // Tag: (8:8)
        0x40 -> stream.acceptTag(tag)

        // Tag: (9:9)
        0x4A -> if (!stream.validateNested { validatePairFields(stream) }) return false

        // Tag: (10:10)
        0x52 -> stream.acceptTag(tag)

        // Tag: (11:11)
        0x58 -> stream.acceptTag(tag)

        // Tag: (12:12)
        0x60 -> stream.acceptTag(tag)

        // Tag: (13:13)
        0x6D -> stream.acceptTag(tag)

        // Tag: (14:14)
        0x72 -> if (!stream.validateNested { validateLeafFields(stream) }) return false

        // Tag: (15:15)
        0x7A -> if (!stream.validateNested { validateListValue(stream) }) return false

        // Tag: (16:16)
        0x82 -> if (!stream.validateNested { validateStructValue(stream) }) return false

        // Tag: (17:17)
        0x8A -> if (!stream.validateNested { validateHeaderFields(stream) }) return false

        // Tag: (18:18)
        0x92 -> stream.acceptTag(tag)

        // Tag: (19:19)
        0x98 -> stream.acceptTag(tag)

        // Tag: (20:20)
        0xA2 -> if (!stream.validateNested { validateMapValue(stream) }) return false

        // Tag: (21:21)
        0xAA -> if (!stream.validateNested { validateSequenceFields(stream) }) return false

        else -> return false
      }
    }
    return true
  }

  /**
   * Field 2 has no branch, so a 0x12 tag fails. All accepted fields are length-delimited and
   * skipped whole.
   */
  private fun validateSequenceFields(stream: CodedInputStream): Boolean {
    for (tag in stream.readTags()) {
      when (tag) {
        // Tag: (1:1)
        0x0A -> stream.acceptTag(tag)

        // Tag: (3:3)
        0x1A -> stream.acceptTag(tag)

        // Tag: (4:4)
        0x22 -> stream.acceptTag(tag)

        // Tag: (5:5)
        0x2A -> stream.acceptTag(tag)

        // Tag: (6:6)
        0x32 -> stream.acceptTag(tag)

        // Tag: (7:7)
        0x3A -> stream.acceptTag(tag)

        else -> return false
      }
    }
    return true
  }

  /**
   * 0x18 is field 3 as a varint; fields 1 and 2 are length-delimited.
   */
  private fun validateLeafFields(stream: CodedInputStream): Boolean {
    for (tag in stream.readTags()) {
      when (tag) {
        // Tag: (1:1)
        0x0A -> stream.acceptTag(tag)

        // Tag: (2:2)
        0x12 -> stream.acceptTag(tag)

        // Tag: (3:3)
        0x18 -> stream.acceptTag(tag)

        else -> return false
      }
    }
    return true
  }

  /**
   * Fields 2, 4 and 5 share the entity-behavior check. Field 6 nests a sequential flow, field 9 a
   * parallel flow and field 11 a select flow, while field 12 must be an empty message. Fields 1,
   * 7, 8 and 10 are skipped unparsed.
   */
  private fun validateNode(stream: CodedInputStream): Boolean {
    for (tag in stream.readTags()) {
      when (tag) {
        // Tag: (1:1)
        0x0A -> stream.acceptTag(tag)

        // Tag: (2:2)
        0x12 -> if (!stream.validateNested { validateEntityBehavior(stream) }) return false

        // Tag: (3:3)
        0x1A -> if (!stream.validateNested { validateCondition(stream) }) return false

        // Tag: (4:4)
        0x22 -> if (!stream.validateNested { validateEntityBehavior(stream) }) return false

        // Tag: (5:5)
        0x2A -> if (!stream.validateNested { validateEntityBehavior(stream) }) return false

        // Tag: (6:6)
        0x32 -> if (!stream.validateNested { validateSequentialFlow(stream) }) return false

        // Tag: (7:7)
        0x3A -> stream.acceptTag(tag)

        // Tag: (8:8)
        0x42 -> stream.acceptTag(tag)

        // Tag: (9:9)
        0x4A -> if (!stream.validateNested { validateParallelFlow(stream) }) return false

        // Tag: (10:10)
        0x52 -> stream.acceptTag(tag)

        // Tag: (11:11)
        0x5A -> if (!stream.validateNested { validateSelectFlow(stream) }) return false

        // Tag: (12:12)
        0x62 -> if (!stream.validateNested { validateEmpty(stream) }) return false

        else -> return false
      }
    }
    return true
  }

  /**
   * Passes only when the bounded bytes contain no tags. A zero-length field 12 yields 0 at once
   * and returns true, while any tag inside returns false.
   */
  private fun validateEmpty(stream: CodedInputStream): Boolean {
    for (tag in stream.readTags()) {
      when (tag) {
        else -> return false
      }
    }
    return true
  }

  /**
   * Field 1 is a varint and field 2 is length-delimited; neither is parsed further.
   */
  private fun validatePairFields(stream: CodedInputStream): Boolean {
    for (tag in stream.readTags()) {
      when (tag) {
        // Tag: (1:1)
        0x08 -> stream.acceptTag(tag)

        // Tag: (2:2)
        0x12 -> stream.acceptTag(tag)

        else -> return false
      }
    }
    return true
  }

  /**
   * Field 1 is length-delimited and field 2 (0x10) is a varint.
   */
  private fun validateHeaderFields(stream: CodedInputStream): Boolean {
    for (tag in stream.readTags()) {
      when (tag) {
        // Tag: (1:1)
        0x0A -> stream.acceptTag(tag)

        // Tag: (2:2)
        0x10 -> stream.acceptTag(tag)

        else -> return false
      }
    }
    return true
  }

  /**
   * Field 2 has no branch and fails. Field 3 is parsed as a value, and field 4 is a varint.
   */
  private fun validateParameter(stream: CodedInputStream): Boolean {
    for (tag in stream.readTags()) {
      when (tag) {
        // Tag: (1:1)
        0x0A -> stream.acceptTag(tag)

        // Tag: (3:3)
        0x1A -> if (!stream.validateNested { validateValue(stream) }) return false

        // Tag: (4:4)
        0x20 -> stream.acceptTag(tag)

        else -> return false
      }
    }
    return true
  }

  // Reads a length prefix and runs [validate] with the stream limited to that many bytes.
  private fun CodedInputStream.validateNested(validate: () -> Boolean): Boolean {
    // This is the varint length prefix that follows a length-delimited tag.
    val length = readInt()
    // pushLimit returns the previous limit so it can be restored. While this limit is pushed, the
    // inner tag loop ends at the end of this field instead of reading into the parent's next
    // field.
    val oldLimit = pushLimit(length)
    val result = validate()
    // The limit is restored even on a false result. Without this step the parent loop would stay
    // confined to the child's bounds. After a false result the caller returns false at once, so
    // the unread remainder is never parsed.
    popLimit(oldLimit)
    return result
  }

  private fun CodedInputStream.acceptTag(tag: Int): Boolean {
    // skipField uses the wire type in the low three bits of tag to decide how far to advance: a
    // varint, 8 or 4 fixed bytes, or a length prefix plus that many bytes. Without the skip, the
    // next readTag would read the field's value as a tag.
    skipField(tag)
    return true
  }

  // Yields tags until the end of input, signalled by a zero tag.
  private fun CodedInputStream.readTags() = generateSequence { readTag().let { if (it == 0) null else it } }
}
