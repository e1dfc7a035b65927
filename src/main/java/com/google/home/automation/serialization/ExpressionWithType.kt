/*
 * Wraps an Expression proto and its converted operands, and works out a field and trait factory
 * for the expression and for each operand. determineReferenceTypes types the operands first, then
 * types this expression by its operator. Comparison and logical operators get a boolean field.
 * FIELD_SELECT follows a field path from the node that produces the referenced output, or from a
 * declared reference. List comprehensions declare their loop variable in the shared
 * referenceDeclarations map, so the body can resolve it. reset then copies known types between the
 * operands of comparisons and BETWEEN.
 */
package com.google.home.automation.serialization

import com.google.home.Descriptor
import com.google.home.Field
import com.google.home.NoOpDescriptor
import com.google.home.StructDescriptor
import com.google.home.TraitFactory
import com.google.home.Type
import com.google.home.automation.HasOutput
import com.google.home.automation.Node
import com.google.home.automation.Starter
import com.google.home.automation.StateReader
import com.google.home.automation.UnknownField
import com.google.home.automation.UnknownTrait
import com.google.home.platform.traits.Expression

internal class ExpressionWithType(
  val expressionProto: Expression,
  val operands: List<OperandWithType>,
) : OperandWithType() {

  /**
   * For two-operand expressions, copies the field and trait factory of the operand whose field is
   * known to the operand whose field is not.
   */
  private fun copyMissingTypes() {
    // Acts only on exactly two operands, and only when one field is known and the other is null;
    // if both are set or both are null, nothing changes.
    if (operands.size == 2) {
      val operand1 = operands[0]
      val operand2 = operands[1]
      // Only the second operand has a known field
      if (operand1.field == null && operand2.field != null) {
        operand1.traitFactory = operand2.traitFactory
        operand1.field = operand2.field
      }
      // Only the first operand has a known field
      else if (operand1.field != null && operand2.field == null) {
        operand2.traitFactory = operand1.traitFactory
        operand2.field = operand1.field
      }
    }
  }

  /**
   * Determines the trait factory and field of this expression and of its operands from the
   * converted nodes and the reference declarations.
   */
  override fun determineReferenceTypes(
    convertedNodesMap: Map<String, Node>,
    referenceDeclarations: MutableMap<String, OperandWithType>,
  ) {
    // Process each operand recursively
    operands.forEach { it.determineReferenceTypes(convertedNodesMap, referenceDeclarations) }

    // The operands are already typed at this point, so the branches below can read their fields.
    when (expressionProto.operator) {
      Expression.Operator.NOT,
      Expression.Operator.EQUAL,
      Expression.Operator.NOT_EQUAL,
      Expression.Operator.AND,
      Expression.Operator.OR,
      Expression.Operator.GREATER_THAN,
      Expression.Operator.GREATER_THAN_OR_EQUAL,
      Expression.Operator.LESS_THAN,
      Expression.Operator.LESS_THAN_OR_EQUAL,
      Expression.Operator.BETWEEN,
      Expression.Operator.BETWEEN_TIMES -> {
        // These operators always yield a boolean
        class AdHocField : Field {
          override val tag: UInt = 0u

          override val typeName: String = "Boolean"

          override val typeEnum: Type = Type.Boolean

          override val descriptor: Descriptor = NoOpDescriptor.instance
        }
        // Only the field is set here; this expression's traitFactory stays as it was.
        field = AdHocField()
      }

      Expression.Operator.FIELD_SELECT -> {
        // Requires a reference operand: the cast to a non-null ReferenceWithType throws if
        // firstOrNull finds none.
        val referenceOperand =
          operands.firstOrNull { it is ReferenceWithType } as ReferenceWithType
        // The non-reference operands form the field path in order: the first picks a field of the
        // trait or event, and each later one steps into a nested struct.
        val argumentOperands = operands.filter { it !is ReferenceWithType }
        // With an empty path there is nothing to resolve, so this expression stays untyped.
        if (argumentOperands.isEmpty()) return
        // The first argument is resolved against the node whose output is the reference
        val node =
          convertedNodesMap.values.firstOrNull {
            (it as? HasOutput)?.output == referenceOperand.reference
          }
        // node is null when no converted node outputs the reference, as with a list
        // comprehension's loop variable.
        val firstArgument = argumentOperands[0]
        var trait: TraitFactory<*>? = null
        var field: Field? = null
        // A starter with an event resolves against the event's fields; otherwise it resolves
        // against its trait, and with neither it stops.
        if (node is Starter) {
          if (node.event != null) {
            trait = node.trait
            field =
              when (firstArgument) {
                is FieldIdWithType ->
                  node.event?.getFieldByTagId(firstArgument.fieldId)

                is FieldNameWithType ->
                  node.event?.getFieldByName(firstArgument.fieldName)

                else -> null
              }
            firstArgument.field = field
            firstArgument.traitFactory = trait
          } else if (node.trait != null) {
            trait = node.trait
            field =
              when (firstArgument) {
                is FieldIdWithType -> node.trait.getFieldByTagId(firstArgument.fieldId)
                is FieldNameWithType -> node.trait.getFieldByName(firstArgument.fieldName)
                else -> null
              }
            firstArgument.field = field
            firstArgument.traitFactory = trait
          } else {
            // With no trait and no event, the path stays untyped.
            return
          }
        } else if (node is StateReader) {
          trait = node.trait
          field =
            when (firstArgument) {
              is FieldIdWithType -> node.trait.getFieldByTagId(firstArgument.fieldId)
              is FieldNameWithType -> node.trait.getFieldByName(firstArgument.fieldName)
              else -> null
            }
          firstArgument.field = field
          firstArgument.traitFactory = trait
        } else if (node == null &&
            referenceDeclarations.containsKey(referenceOperand.reference)) {
          // Resolve the argument against the declared reference
          val referenceTypeWithTrait = referenceDeclarations[referenceOperand.reference]
          // A declared reference without a trait factory falls back to an UnknownTraitFactory.
          trait = referenceTypeWithTrait?.traitFactory ?: UnknownTrait.UnknownTraitFactory("")
          // Ids are looked up in the declared field's struct descriptor, falling back to
          // UnknownField with that id; names cannot be resolved here and get UnknownField(0u).
          field =
            when (firstArgument) {
              is FieldIdWithType ->
                (referenceTypeWithTrait?.field?.descriptor as? StructDescriptor)
                  ?.getFieldByTagId(
                    firstArgument.fieldId,
                  ) ?: UnknownField(firstArgument.fieldId)

              is FieldNameWithType -> UnknownField(0u)
              else -> null
            }

          firstArgument.field = field
          firstArgument.traitFactory = trait
        } else {
          // Stop if the node provides no trait information
          return
        }

        // Resolve the nested struct fields of the remaining arguments
        for (arg in argumentOperands.subList(1, argumentOperands.size)) {
          // Each argument moves one level deeper. Example: path [3u, 1u], where field 3 is a
          // struct, ends with field 1 of that struct. A non-struct descriptor or a name argument
          // returns early, which leaves this expression untyped even though the earlier arguments
          // were typed.
          val descriptor = field?.descriptor
          val ret =
            if ((descriptor is StructDescriptor) && (arg is FieldIdWithType)) {
              field = descriptor.getFieldByTagId(arg.fieldId)
              arg.field = field
              arg.traitFactory = trait
              true
            } else {
              false
            }
          if (!ret) return
        }
        // This is reached only when the whole path has resolved, and the expression takes the type
        // of the last field.
        this.traitFactory = trait
        this.field = field
      }

      Expression.Operator.LIST_COMPREHENSION_ANY,
      Expression.Operator.LIST_COMPREHENSION_ALL,
      Expression.Operator.LIST_COMPREHENSION_NONE,
      Expression.Operator.LIST_COMPREHENSION_FILTER,
      Expression.Operator.LIST_COMPREHENSION_MAP -> {
        // Expects the shape [iterated operand, loop variable reference, body]; other shapes are
        // left untyped.
        if (operands.size == 3 && operands[1] is ReferenceWithType) {
          // Copy the type of the iterated operand to the reference operand
          operands[1].field = operands[0].field
          operands[1].traitFactory = operands[0].traitFactory
          // Declare this reference
          val referenceOperand = ReferenceWithType((operands[1] as ReferenceWithType).reference)
          // fieldOf never yields null. Example: if the iterated operand is a FieldIdWithType with
          // id 5 and no field, the declaration gets UnknownField(5u).
          referenceOperand.field = fieldOf(operands[0])
          referenceOperand.traitFactory = operands[0].traitFactory
          // Overwrites any earlier declaration with the same name, and the entry stays in the
          // shared map for the rest of the walk.
          referenceDeclarations[referenceOperand.reference] = referenceOperand

          // The body was already visited in the operand pass, before this declaration existed;
          // visiting it again lets a FIELD_SELECT on the loop variable resolve through the
          // declared reference.
          operands[2].determineReferenceTypes(convertedNodesMap, referenceDeclarations)
        }
      }

      else -> {}
    }
  }

  override fun reset() {
    // Operands are reset first, so their own propagated types are in place before this expression
    // copies types between them.
    operands.forEach { it.reset() }

    when (expressionProto.operator) {
      Expression.Operator.EQUAL,
      Expression.Operator.NOT_EQUAL,
      Expression.Operator.GREATER_THAN,
      Expression.Operator.GREATER_THAN_OR_EQUAL,
      Expression.Operator.LESS_THAN,
      Expression.Operator.LESS_THAN_OR_EQUAL -> {
        // Only these comparisons share types between their two sides; AND, OR and NOT are not
        // included.
        copyMissingTypes()
      }
      Expression.Operator.BETWEEN -> {
        // The first operand is the value being tested; each bound whose field is null takes the
        // value's field and trait factory, so constant bounds get the attribute's type.
        if (operands.size == 3) {
          val operand1 = operands[0]
          val operand2 = operands[1]
          val operand3 = operands[2]
          if (operand2.field == null) {
            operand2.traitFactory = operand1.traitFactory
            operand2.field = operand1.field
          }
          if (operand3.field == null) {
            operand3.traitFactory = operand1.traitFactory
            operand3.field = operand1.field
          }
        }
      }
      else -> {}
    }
  }

  override fun toString(): String {
    return "${super.toString()}:ExpressionWithType(" +
      "expressionProto=$expressionProto, " +
      "operands=$operands)"
  }

  companion object {
    /**
     * Each operand proto is converted in order by OperandWithType.fromProto, and the original
     * proto is kept for its operator.
     */
    internal fun fromProto(expressionProto: Expression): ExpressionWithType {
      return ExpressionWithType(
        expressionProto,
        expressionProto.operandsList
          .map { OperandWithType.fromProto(it) }
      )
    }

    /**
     * Returns the operand's field if known, else UnknownField with its field id when it is a
     * FieldIdWithType, else UnknownField(0u).
     */
    internal fun fieldOf(operand: OperandWithType): Field {
      val field =
        operand.field
          ?: if (operand is FieldIdWithType) {
            UnknownField(operand.fieldId)
          } else {
            UnknownField(0u)
          }
      return field
    }
  }
}
