package com.google.home.automation.serialization

import com.google.home.Field
import com.google.home.TraitFactory
import com.google.home.automation.Node
import com.google.home.platform.traits.Operand as OperandProto

/**
 * Abstract base class for an operand, augmented with context about its type.
 *
 * This class extends the basic [com.google.home.platform.traits.Operand] concept by including references
 * to the `TraitFactory` and `Field` it belongs to.
 */
sealed abstract class OperandWithType(
  var traitFactory: TraitFactory<*>? = null,
  var field: Field? = null,
) {

  /**
   * Resolve any reference declarations to their corresponding field and trait factory. Assign the references to
   * the type-augmented operand.
   *
   * @param convertedNodesMap the map of node ids to type-augmented nodes in the automation
   * @param referenceDeclarations a map of reference output strings to their corresponding operand
   */
  open fun determineReferenceTypes(
    convertedNodesMap: Map<String, Node>,
    referenceDeclarations: MutableMap<String, OperandWithType> = mutableMapOf(),
  ) {}

  /** Reset the type-augmented operand and any of its children. */
  open fun reset() {}

  companion object {
    /** Convert the [OperandProto] object to a type-augmented operand. */
    internal fun fromProto(operandProto: OperandProto): OperandWithType =
      when (operandProto.getTypeCase()) {
        // Only the proto constant is kept here; trait factory and field stay null until a
        // reference resolves them.
        OperandProto.TypeCase.CONSTANT -> ConstantWithType(operandProto.constant)
        OperandProto.TypeCase.EXPRESSION -> {
          // Nested operands are converted recursively, depth first, so an expression's children
          // are typed in the same order as the proto operand list.
          ExpressionWithType(
            operandProto.expression,
            operandProto.expression.operandsList.map { nestedOperand -> fromProto(nestedOperand) },
          )
        }
        OperandProto.TypeCase.FIELD_ID -> FieldIdWithType(operandProto.fieldId.toUInt())
        OperandProto.TypeCase.REFERENCE -> ReferenceWithType(operandProto.reference)
        // A declaration and a use share one class; both carry only the reference string.
        OperandProto.TypeCase.REFERENCE_DECLARATION -> ReferenceWithType(operandProto.referenceDeclaration)
        OperandProto.TypeCase.FIELD_NAME -> FieldNameWithType(fieldName = operandProto.fieldName)
        // An unset operand keeps its serialized bytes, so content this code does not model is
        // carried along instead of dropped.
        OperandProto.TypeCase.TYPE_NOT_SET -> UnknownOperand(operandProto.toByteArray())
      }
  }

  override fun toString(): String {
    return "OperandWithType(traitFactory=$traitFactory, field=$field)"
  }
}
