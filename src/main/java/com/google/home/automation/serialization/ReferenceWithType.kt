package com.google.home.automation.serialization

import com.google.home.automation.HasOutput
import com.google.home.automation.Node
import com.google.home.automation.Starter
import com.google.home.automation.StateReader

/**
 * A type-enhanced reference with resolved reference values.
 *
 * @property traitFactory The trait that the reference value is a field in
 * @property field The field that a reference is referring to
 * @property reference The value of the reference
 */
class ReferenceWithType(val reference: String) : OperandWithType() {

  /**
   * Resolve the reference to its corresponding trait factory and field. Modifies traitFactory and field
   * in place. Only references of the form `node.field` are resolved.
   *
   * @param convertedNodesMap the map of node ids to type-augmented nodes in the automation
   * @param referenceDeclarations a map of reference output strings to their corresponding operand
   */
  override fun determineReferenceTypes(
    convertedNodesMap: Map<String, Node>,
    referenceDeclarations: MutableMap<String, OperandWithType>,
  ) {
    // A reference without a dot is left unresolved and keeps null trait factory and field.
    if (reference.contains(".")) {
      // Text after the first dot is the field part, so "n.a.b" looks for field "a.b" on node "n".
      val referencedNodeId = reference.substringBefore(".")
      val referencedFieldName = reference.substringAfter(".")
      // A field part that parses as hexadecimal is matched by tag id, e.g. "n.1f" looks up tag 31;
      // anything else is matched by name.
      val referencedFieldTagId = referencedFieldName.toUIntOrNull(radix = 16)
      // Nodes are matched by their output name, not by their key in the map; the first match wins.
      val referencedNode =
        convertedNodesMap.values.find { nodeValue ->
          nodeValue is HasOutput && nodeValue.output == referencedNodeId
        }

      // When the starter has no trait factory, the fallback factory is used and also stored on
      // this operand.
      if (referencedNode is Starter) {
        // use the traitFactory
        referencedNode.traitFactory?.let { traitFactory ->
          this.traitFactory = traitFactory
          field =
            if (referencedFieldTagId == null) {
              traitFactory.getFieldByName(referencedFieldName)
            } else {
              traitFactory.getFieldByTagId(referencedFieldTagId)
            }
        }
          ?: run {
            // try the fallback traitFactory
            referencedNode.fallbackTraitFactory?.let { fallbackTraitFactory ->
              traitFactory = fallbackTraitFactory
              field =
                if (referencedFieldTagId == null) {
                  fallbackTraitFactory.getFieldByName(referencedFieldName)
                } else {
                  fallbackTraitFactory.getFieldByTagId(referencedFieldTagId)
                }
            }
          }
      } else if (referencedNode is StateReader) {
        // A state reader always supplies its trait factory, so no fallback is tried.
        traitFactory = referencedNode.traitFactory
        field =
          if (referencedFieldTagId == null) {
            referencedNode.traitFactory.getFieldByName(referencedFieldName)
          } else {
            referencedNode.traitFactory.getFieldByTagId(referencedFieldTagId)
          }
      }
    }
  }

  override fun toString(): String {
    return "${super.toString()}:ReferenceWithType(reference=$reference)"
  }
}
