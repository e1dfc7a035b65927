/*
 * Converts a platform validation result into the SDK's automation ValidationIssue; the result
 * carries a node id, an optional expression id, a severity and a one-of issue. toValidationIssue
 * looks up the node and expression in maps of already converted objects, maps the severity, and
 * then dispatches on the issue case to one converter per issue type. Most converters copy fields
 * across unchanged. Some also resolve extra node ids through the same node map, turn durations
 * into java.time.Duration, render value types as readable strings, or use the HomeManager to
 * convert values and constraints. Nodes must be converted before their issues, because several
 * lookups fail hard on an unknown id.
 */
package com.google.home.automation.serialization

import com.google.android.gms.internal.home.zzos
import com.google.home.Field
import com.google.home.HomeManager
import com.google.home.Id
import com.google.home.automation.Constraint
import com.google.home.automation.Expression
import com.google.home.automation.MissingStarterNode
import com.google.home.automation.MultipleManualStarters
import com.google.home.automation.Node
import com.google.home.automation.OutputNotAccessible
import com.google.home.automation.OutputReinitialized
import com.google.home.automation.OutputTypeMismatch
import com.google.home.automation.ReadOnlyAttribute
import com.google.home.automation.SuppressionDurationOutOfRange
import com.google.home.automation.TooManyNodes
import com.google.home.automation.TooManyOperations
import com.google.home.automation.UnknownEntity
import com.google.home.automation.UnknownIssue
import com.google.home.automation.UnsubscribableAttribute
import com.google.home.automation.UnsupportedActionBehavior
import com.google.home.automation.UnsupportedEntityCommand
import com.google.home.automation.UnsupportedEntityEvent
import com.google.home.automation.UnsupportedEntityParameter
import com.google.home.automation.UnsupportedEntityTrait
import com.google.home.automation.UnsupportedEntityType
import com.google.home.automation.UnsupportedNodeOutput
import com.google.home.automation.UnsupportedOperator
import com.google.home.automation.UnsupportedStarterBehavior
import com.google.home.automation.UnsupportedStateReaderBehavior
import com.google.home.automation.UnsupportedSubNodeType
import com.google.home.automation.ValidationIssueSeverity
import com.google.home.automation.ValidationIssueType
import com.google.home.internal.impl.HomeManagerImpl
import com.google.home.internal.impl.getCommandDescriptors
import com.google.home.internal.impl.getEventFactories
import com.google.home.platform.traits.AutomationTooLarge
import com.google.home.platform.traits.BlockedAction
import com.google.home.platform.traits.ConditionDurationOutOfRange
import com.google.home.platform.traits.DelayDurationOutOfRange
import com.google.home.platform.traits.DuplicateStarterNode
import com.google.home.platform.traits.InvalidArgumentCount
import com.google.home.platform.traits.InvalidArgumentsForOperator
import com.google.home.platform.traits.InvalidCommand
import com.google.home.platform.traits.InvalidConditionType
import com.google.home.platform.traits.InvalidDuration
import com.google.home.platform.traits.InvalidEntity
import com.google.home.platform.traits.InvalidEvent
import com.google.home.platform.traits.InvalidField
import com.google.home.platform.traits.InvalidNullParameterValue
import com.google.home.platform.traits.InvalidOperand
import com.google.home.platform.traits.InvalidParameter
import com.google.home.platform.traits.InvalidParameterType
import com.google.home.platform.traits.InvalidReference
import com.google.home.platform.traits.InvalidTrait
import com.google.home.platform.traits.InvalidValue
import com.google.home.platform.traits.MisplacedSelectFlow
import com.google.home.platform.traits.MisplacedStarterNode
import com.google.home.platform.traits.MissingRequiredFields
import com.google.home.platform.traits.MissingRequiredParameters
import com.google.home.platform.traits.UnsupportedEntityParameterValue
import com.google.home.platform.traits.ValidationIssue
import com.google.home.platform.traits.ValidationResult
import com.google.home.platform.traits.ValueType
import java.time.Duration

/**
 * Entry point for one validation result. The two maps must be keyed by the same ids the result
 * uses, and every id lookup below depends on them. The returned object always carries the resolved
 * node and the SDK severity, plus whatever fields the specific issue type adds.
 */
fun ValidationResult.toValidationIssue(
  convertedNodesMap: Map<String, Node>,
  convertedExpressionsMap: Map<String, Expression>,
  homeManager: HomeManager,
): com.google.home.automation.ValidationIssue {
  // getValue throws NoSuchElementException when nodeId has no entry, so a result whose node was
  // never converted fails here before any issue-specific work.
  val issueNode = convertedNodesMap.getValue(nodeId)
  // Unlike the node, the expression is optional: a plain map get yields null when no expression
  // with this id was converted. Only the expression-aware converters below receive it.
  val issueExpression = convertedExpressionsMap[expressionId]
  // Kotlin does not put a local val in scope inside its own initializer, so the right-hand side
  // reads the receiver's proto severity. After this line, severity means the SDK value in every
  // branch.
  val severity = severity.toValidationIssueSeverity()

  // Because this when is used as an expression over an enum, it must cover every issue case. A new
  // case in the proto enum therefore has to be added here, or to the unknown group at the end,
  // before this compiles.
  return when (issue.issueTypeCase) {
    ValidationIssue.IssueTypeCase.CONDITION_DURATION_OUT_OF_RANGE ->
      issue.conditionDurationOutOfRange.toConditionDurationOutOfRange(issueNode, severity)
    ValidationIssue.IssueTypeCase.DELAY_DURATION_OUT_OF_RANGE ->
      issue.delayDurationOutOfRange.toDelayDurationOutOfRange(issueNode, severity)
    ValidationIssue.IssueTypeCase.DUPLICATE_STARTER_NODE ->
      issue.duplicateStarterNode.toDuplicateStarterNode(issueNode, severity, convertedNodesMap)
    ValidationIssue.IssueTypeCase.INVALID_ARGUMENT_COUNT ->
      issue.invalidArgumentCount.toInvalidArgumentCount(issueNode, severity, issueExpression)
    ValidationIssue.IssueTypeCase.INVALID_COMMAND ->
      issue.invalidCommand.toInvalidCommand(issueNode, severity)
    ValidationIssue.IssueTypeCase.INVALID_DURATION ->
      issue.invalidDuration.toInvalidDuration(issueNode, severity)
    ValidationIssue.IssueTypeCase.INVALID_EVENT ->
      issue.invalidEvent.toInvalidEvent(issueNode, severity)
    ValidationIssue.IssueTypeCase.INVALID_OPERAND ->
      issue.invalidOperand.toInvalidOperand(issueNode, severity, issueExpression)
    ValidationIssue.IssueTypeCase.INVALID_PARAMETER ->
      issue.invalidParameter.toInvalidParameter(issueNode, severity)
    ValidationIssue.IssueTypeCase.INVALID_TRAIT ->
      issue.invalidTrait.toInvalidTrait(issueNode, severity)
    ValidationIssue.IssueTypeCase.INVALID_VALUE ->
      issue.invalidValue.toInvalidValue(issueNode, severity, issueExpression, homeManager)
    ValidationIssue.IssueTypeCase.MISPLACED_SELECT_FLOW ->
      issue.misplacedSelectFlow.toMisplacedSelectFlow(issueNode, severity)
    ValidationIssue.IssueTypeCase.MISPLACED_STARTER_NODE ->
      issue.misplacedStarterNode.toMisplacedStarterNode(issueNode, severity)
    ValidationIssue.IssueTypeCase.MISSING_REQUIRED_FIELDS ->
      issue.missingRequiredFields.toMissingRequiredFields(issueNode, severity)
    ValidationIssue.IssueTypeCase.MISSING_REQUIRED_PARAMETERS ->
      issue.missingRequiredParameters.toMissingRequiredParameters(issueNode, severity)
    ValidationIssue.IssueTypeCase.MISSING_STARTER_NODE ->
      issue.missingStarterNode.toMissingStarterNode(issueNode, severity)
    ValidationIssue.IssueTypeCase.OUTPUT_NOT_ACCESSIBLE ->
      issue.outputNotAccessible.toOutputNotAccessible(issueNode, severity)
    ValidationIssue.IssueTypeCase.OUTPUT_REINITIALIZED ->
      issue.outputReinitialized.toOutputReinitialized(issueNode, severity, convertedNodesMap)
    ValidationIssue.IssueTypeCase.OUTPUT_TYPE_MISMATCH ->
      issue.outputTypeMismatch.toOutputTypeMismatch(issueNode, severity, convertedNodesMap)
    ValidationIssue.IssueTypeCase.READ_ONLY_ATTRIBUTE ->
      issue.readOnlyAttribute.toReadOnlyAttribute(issueNode, severity)
    ValidationIssue.IssueTypeCase.SUPPRESSION_DURATION_OUT_OF_RANGE ->
      issue.suppressionDurationOutOfRange.toSuppressionDurationOutOfRange(issueNode, severity)
    ValidationIssue.IssueTypeCase.UNSUBSCRIBABLE_ATTRIBUTE ->
      issue.unsubscribableAttribute.toUnsubscribableAttribute(issueNode, severity)
    ValidationIssue.IssueTypeCase.UNSUPPORTED_ACTION_BEHAVIOR ->
      issue.unsupportedActionBehavior.toUnsupportedActionBehavior(issueNode, severity)
    ValidationIssue.IssueTypeCase.UNSUPPORTED_NODE_OUTPUT ->
      issue.unsupportedNodeOutput.toUnsupportedNodeOutput(issueNode, severity)
    ValidationIssue.IssueTypeCase.UNSUPPORTED_OPERATOR ->
      issue.unsupportedOperator.toUnsupportedOperator(issueNode, severity)
    ValidationIssue.IssueTypeCase.UNSUPPORTED_STARTER_BEHAVIOR ->
      issue.unsupportedStarterBehavior.toUnsupportedStarterBehavior(issueNode, severity)
    ValidationIssue.IssueTypeCase.UNSUPPORTED_STATE_READER_BEHAVIOR ->
      issue.unsupportedStateReaderBehavior.toUnsupportedStateReaderBehavior(issueNode, severity)
    ValidationIssue.IssueTypeCase.UNSUPPORTED_SUB_NODE_TYPE ->
      issue.unsupportedSubNodeType.toUnsupportedSubNodeType(issueNode, severity)
    ValidationIssue.IssueTypeCase.INVALID_ARGUMENTS_FOR_OPERATOR ->
      issue.invalidArgumentsForOperator.toInvalidArgumentsForOperator(
        issueNode,
        severity,
        issueExpression,
      )
    ValidationIssue.IssueTypeCase.INVALID_CONDITION_TYPE ->
      issue.invalidConditionType.toInvalidConditionType(issueNode, severity, issueExpression)
    ValidationIssue.IssueTypeCase.INVALID_FIELD ->
      issue.invalidField.toInvalidField(issueNode, severity, issueExpression)
    ValidationIssue.IssueTypeCase.INVALID_NULL_PARAMETER_VALUE ->
      issue.invalidNullParameterValue.toInvalidNullParameterValue(issueNode, severity)
    ValidationIssue.IssueTypeCase.INVALID_PARAMETER_TYPE ->
      issue.invalidParameterType.toInvalidParameterType(issueNode, severity)
    ValidationIssue.IssueTypeCase.INVALID_REFERENCE ->
      issue.invalidReference.toInvalidReference(issueNode, severity, issueExpression)
    // The entity-related branches use block bodies, but each still evaluates to the single
    // converter call inside it.
    ValidationIssue.IssueTypeCase.INVALID_ENTITY -> {
      issue.invalidEntity.toInvalidEntity(issueNode, severity)
    }
    ValidationIssue.IssueTypeCase.UNSUPPORTED_ENTITY_COMMAND -> {
      issue.unsupportedEntityCommand.toUnsupportedEntityCommand(issueNode, severity)
    }
    ValidationIssue.IssueTypeCase.UNSUPPORTED_ENTITY_EVENT -> {
      issue.unsupportedEntityEvent.toUnsupportedEntityEvent(issueNode, severity)
    }
    ValidationIssue.IssueTypeCase.UNSUPPORTED_ENTITY_PARAMETER -> {
      issue.unsupportedEntityParameter.toUnsupportedEntityParameter(issueNode, severity)
    }
    ValidationIssue.IssueTypeCase.UNSUPPORTED_ENTITY_PARAMETER_VALUE -> {
      // This converter takes the HomeManager for two jobs: converting the offending value, and
      // resolving the field constraint through the trait factory registry.
      issue.unsupportedEntityParameterValue.toUnsupportedEntityParameterValue(
        issueNode,
        severity,
        homeManager,
      )
    }
    ValidationIssue.IssueTypeCase.UNSUPPORTED_ENTITY_TRAIT -> {
      issue.unsupportedEntityTrait.toUnsupportedEntityTrait(issueNode, severity)
    }
    ValidationIssue.IssueTypeCase.UNSUPPORTED_ENTITY_TYPE -> {
      issue.unsupportedEntityType.toUnsupportedEntityType(issueNode, severity)
    }
    ValidationIssue.IssueTypeCase.BLOCKED_ACTION -> {
      issue.blockedAction.toBlockedAction(issueNode, severity)
    }
    ValidationIssue.IssueTypeCase.AUTOMATION_TOO_LARGE -> {
      issue.automationTooLarge.toAutomationTooLarge(issueNode, severity)
    }
    ValidationIssue.IssueTypeCase.TOO_MANY_NODES -> issue.tooManyNodes.toTooManyNodes(issueNode, severity)
    ValidationIssue.IssueTypeCase.TOO_MANY_OPERATIONS ->
      issue.tooManyOperations.toTooManyOperations(issueNode, severity)
    ValidationIssue.IssueTypeCase.MULTIPLE_MANUAL_STARTERS -> {
      issue.multipleManualStarters.toMultipleManualStarters(issueNode, severity)
    }
    // These three cases have no dedicated SDK type. They all become UnknownIssue with type
    // Unknown, and toUnknownIssue picks the message text depending on whether any issue was set at
    // all.
    ValidationIssue.IssueTypeCase.ISSUETYPE_NOT_SET,
    ValidationIssue.IssueTypeCase.MULTIPLE_SELECT_FLOWS,
    ValidationIssue.IssueTypeCase.MISSING_TRAILING_ACTION_NODE,
    -> toUnknownIssue(issueNode, severity, ValidationIssueType.Unknown)
  }
}

/**
 * Maps the proto severity onto the SDK enum. Anything other than ERROR or WARNING, including
 * values this client does not recognise, becomes UNKNOWN instead of throwing.
 */
fun ValidationResult.Severity.toValidationIssueSeverity(): ValidationIssueSeverity =
  when (this) {
    ValidationResult.Severity.ERROR -> ValidationIssueSeverity.ERROR
    ValidationResult.Severity.WARNING -> ValidationIssueSeverity.WARNING
    ValidationResult.Severity.SEVERITY_UNKNOWN,
    ValidationResult.Severity.UNRECOGNIZED,
    -> ValidationIssueSeverity.UNKNOWN
  }

/**
 * The proto duration is turned into java.time.Duration by the zzos extension at the end of the
 * file.
 */
fun ConditionDurationOutOfRange.toConditionDurationOutOfRange(
  node: Node,
  severity: ValidationIssueSeverity,
): com.google.home.automation.ConditionDurationOutOfRange =
  com.google.home.automation.ConditionDurationOutOfRange(node, severity, duration.toDuration())

fun DelayDurationOutOfRange.toDelayDurationOutOfRange(
  node: Node,
  severity: ValidationIssueSeverity,
): com.google.home.automation.DelayDurationOutOfRange =
  com.google.home.automation.DelayDurationOutOfRange(node, severity, duration.toDuration())

/**
 * The resulting list keeps the order of existingStarterNodeIdsList. Each id is resolved through
 * the node map, and the !! throws NullPointerException if any listed id has no converted node.
 */
fun DuplicateStarterNode.toDuplicateStarterNode(
  node: Node,
  severity: ValidationIssueSeverity,
  convertedNodesMap: Map<String, Node>,
): com.google.home.automation.DuplicateStarterNode =
  com.google.home.automation.DuplicateStarterNode(
    node,
    severity,
    existingStarterNodeIdsList.map { convertedNodesMap[it]!! },
  )

/**
 * The operator and the operand bounds are copied unchanged, so a caller can compare the actual
 * operand count against minOperands..maxOperands.
 */
fun InvalidArgumentCount.toInvalidArgumentCount(
  node: Node,
  severity: ValidationIssueSeverity,
  expression: Expression?,
): com.google.home.automation.InvalidArgumentCount =
  com.google.home.automation.InvalidArgumentCount(
    node,
    severity,
    expression,
    operator,
    minOperands,
    maxOperands,
  )

/**
 * commandId and expectedBehaviorType are copied as is. The same pattern applies to InvalidEvent
 * and InvalidTrait below.
 */
fun InvalidCommand.toInvalidCommand(
  node: Node,
  severity: ValidationIssueSeverity,
): com.google.home.automation.InvalidCommand =
  com.google.home.automation.InvalidCommand(node, severity, commandId, expectedBehaviorType)

fun InvalidDuration.toInvalidDuration(
  node: Node,
  severity: ValidationIssueSeverity,
): com.google.home.automation.InvalidDuration =
  com.google.home.automation.InvalidDuration(node, severity, duration.toDuration())

fun InvalidEvent.toInvalidEvent(
  node: Node,
  severity: ValidationIssueSeverity,
): com.google.home.automation.InvalidEvent =
  com.google.home.automation.InvalidEvent(node, severity, eventId, expectedBehaviorType)

/**
 * operandIndex identifies which operand failed. validOperandTypesList is passed as the proto list,
 * not converted to strings.
 */
fun InvalidOperand.toInvalidOperand(
  node: Node,
  severity: ValidationIssueSeverity,
  expression: Expression?,
): com.google.home.automation.InvalidOperand =
  com.google.home.automation.InvalidOperand(
    node,
    severity,
    expression,
    operator,
    operandIndex,
    operandType,
    validOperandTypesList,
  )

/**
 * The behavior one-of decides which single id is passed by name. The other id parameters keep
 * their constructor defaults. When no behavior is set, only the parameter name is reported.
 */
fun InvalidParameter.toInvalidParameter(
  node: Node,
  severity: ValidationIssueSeverity,
): com.google.home.automation.InvalidParameter =
  when (behaviorTypeCase) {
    InvalidParameter.BehaviorTypeCase.TRAIT_ID ->
      com.google.home.automation.InvalidParameter(node, severity, parameterName, traitId = traitId)
    InvalidParameter.BehaviorTypeCase.COMMAND_ID ->
      com.google.home.automation.InvalidParameter(node, severity, parameterName, commandId = commandId)
    InvalidParameter.BehaviorTypeCase.EVENT_ID ->
      com.google.home.automation.InvalidParameter(node, severity, parameterName, eventId = eventId)
    InvalidParameter.BehaviorTypeCase.BEHAVIORTYPE_NOT_SET ->
      com.google.home.automation.InvalidParameter(node, severity, parameterName)
  }

fun InvalidTrait.toInvalidTrait(
  node: Node,
  severity: ValidationIssueSeverity,
): com.google.home.automation.InvalidTrait =
  com.google.home.automation.InvalidTrait(node, severity, traitId, expectedBehaviorType)

/**
 * Same conversion path as value nodes elsewhere: AutomationConverter.convertValue turns the proto
 * value into an SDK value using the HomeManager.
 */
fun InvalidValue.toInvalidValue(
  node: Node,
  severity: ValidationIssueSeverity,
  expression: Expression?,
  homeManager: HomeManager,
): com.google.home.automation.InvalidValue =
  com.google.home.automation.InvalidValue(
    node,
    severity,
    expression,
    AutomationConverter.convertValue(value, homeManager),
  )

/**
 * Carries no extra data; the node alone locates the problem.
 */
fun MisplacedSelectFlow.toMisplacedSelectFlow(
  node: Node,
  severity: ValidationIssueSeverity,
): com.google.home.automation.MisplacedSelectFlow =
  com.google.home.automation.MisplacedSelectFlow(node, severity)

fun MisplacedStarterNode.toMisplacedStarterNode(
  node: Node,
  severity: ValidationIssueSeverity,
): com.google.home.automation.MisplacedStarterNode =
  com.google.home.automation.MisplacedStarterNode(node, severity)

/**
 * The list of missing field names is passed through in proto order.
 */
fun MissingRequiredFields.toMissingRequiredFields(
  node: Node,
  severity: ValidationIssueSeverity,
): com.google.home.automation.MissingRequiredFields =
  com.google.home.automation.MissingRequiredFields(node, severity, fieldNamesList)

/**
 * Mirrors toInvalidParameter: exactly one of traitId, commandId or eventId is set by name
 * according to the one-of, or none of them when the one-of is unset.
 */
fun MissingRequiredParameters.toMissingRequiredParameters(
  node: Node,
  severity: ValidationIssueSeverity,
): com.google.home.automation.MissingRequiredParameters =
  when (behaviorTypeCase) {
    MissingRequiredParameters.BehaviorTypeCase.TRAIT_ID ->
      com.google.home.automation.MissingRequiredParameters(
        node,
        severity,
        parameterNamesList,
        traitId = traitId,
      )
    MissingRequiredParameters.BehaviorTypeCase.COMMAND_ID ->
      com.google.home.automation.MissingRequiredParameters(
        node,
        severity,
        parameterNamesList,
        commandId = commandId,
      )
    MissingRequiredParameters.BehaviorTypeCase.EVENT_ID ->
      com.google.home.automation.MissingRequiredParameters(
        node,
        severity,
        parameterNamesList,
        eventId = eventId,
      )
    MissingRequiredParameters.BehaviorTypeCase.BEHAVIORTYPE_NOT_SET ->
      com.google.home.automation.MissingRequiredParameters(node, severity, parameterNamesList)
  }

/**
 * The proto receiver is written with its full package because the SDK class of the same simple
 * name is imported and used as the return type.
 */
fun com.google.home.platform.traits.MissingStarterNode.toMissingStarterNode(
  node: Node,
  severity: ValidationIssueSeverity,
): MissingStarterNode = MissingStarterNode(node, severity)

fun com.google.home.platform.traits.MultipleManualStarters.toMultipleManualStarters(
  node: Node,
  severity: ValidationIssueSeverity,
): MultipleManualStarters = MultipleManualStarters(node, severity)

/**
 * output names the node output that cannot be accessed. It is copied as is.
 */
fun com.google.home.platform.traits.OutputNotAccessible.toOutputNotAccessible(
  node: Node,
  severity: ValidationIssueSeverity,
): OutputNotAccessible = OutputNotAccessible(node, severity, output)

/**
 * otherNodeIdsList is resolved in order through the node map, and the !! throws if any id was not
 * converted. toOutputTypeMismatch below follows the same rule.
 */
fun com.google.home.platform.traits.OutputReinitialized.toOutputReinitialized(
  node: Node,
  severity: ValidationIssueSeverity,
  convertedNodesMap: Map<String, Node>,
): OutputReinitialized =
  OutputReinitialized(node, severity, output, otherNodeIdsList.map { convertedNodesMap[it]!! })

fun com.google.home.platform.traits.OutputTypeMismatch.toOutputTypeMismatch(
  node: Node,
  severity: ValidationIssueSeverity,
  convertedNodesMap: Map<String, Node>,
): OutputTypeMismatch =
  OutputTypeMismatch(node, severity, output, otherNodeIdsList.map { convertedNodesMap[it]!! })

/**
 * Reports the trait and attribute name that cannot be written. UnsubscribableAttribute below
 * carries the same pair.
 */
fun com.google.home.platform.traits.ReadOnlyAttribute.toReadOnlyAttribute(
  node: Node,
  severity: ValidationIssueSeverity,
): ReadOnlyAttribute = ReadOnlyAttribute(node, severity, traitId, attributeName)

/**
 * Like the other duration issues, the proto duration goes through zzos.toDuration.
 */
fun com.google.home.platform.traits.SuppressionDurationOutOfRange.toSuppressionDurationOutOfRange(
  node: Node,
  severity: ValidationIssueSeverity,
): SuppressionDurationOutOfRange =
  SuppressionDurationOutOfRange(node, severity, duration.toDuration())

/**
 * count and limit are copied directly. TooManyOperations and AutomationTooLarge follow the same
 * shape.
 */
fun com.google.home.platform.traits.TooManyNodes.toTooManyNodes(
  node: Node,
  severity: ValidationIssueSeverity,
): TooManyNodes = TooManyNodes(node, severity, count, limit)

fun com.google.home.platform.traits.TooManyOperations.toTooManyOperations(
  node: Node,
  severity: ValidationIssueSeverity,
): TooManyOperations = TooManyOperations(node, severity, count, limit)

fun com.google.home.platform.traits.UnsubscribableAttribute.toUnsubscribableAttribute(
  node: Node,
  severity: ValidationIssueSeverity,
): UnsubscribableAttribute = UnsubscribableAttribute(node, severity, traitId, attributeName)

/**
 * Only the behavior type is forwarded; the starter and state-reader variants below do the same.
 */
fun com.google.home.platform.traits.UnsupportedActionBehavior.toUnsupportedActionBehavior(
  node: Node,
  severity: ValidationIssueSeverity,
): UnsupportedActionBehavior = UnsupportedActionBehavior(node, severity, behaviorType)

/**
 * Converts proto-based unsupported reasons to SDK-based unsupported reasons, dropping those that
 * have no SDK counterpart.
 */
private fun List<com.google.home.platform.traits.UnsupportedCandidateReason>.toUnsupportedCandidateReasons() =
  this.mapNotNull { AutomationCandidateConverter.convertUnsupportedCandidateReason(it) }

/**
 * The unsupported reasons are filtered through toUnsupportedCandidateReasons. Reasons without an
 * SDK counterpart vanish, so the list may be shorter than the proto list, or empty.
 */
fun com.google.home.platform.traits.UnsupportedEntityCommand.toUnsupportedEntityCommand(
  node: Node,
  severity: ValidationIssueSeverity,
): UnsupportedEntityCommand =
  UnsupportedEntityCommand(
    node,
    severity,
    commandId,
    entityObjectId,
    entityType,
    unsupportedReasonsList.toUnsupportedCandidateReasons(),
  )

fun com.google.home.platform.traits.UnsupportedEntityEvent.toUnsupportedEntityEvent(
  node: Node,
  severity: ValidationIssueSeverity,
): UnsupportedEntityEvent =
  UnsupportedEntityEvent(
    node,
    severity,
    eventId,
    entityObjectId,
    entityType,
    unsupportedReasonsList.toUnsupportedCandidateReasons(),
  )

/**
 * ifEmpty { null } turns each empty id string into null, so callers test for null rather than for
 * empty text. entityType is passed unchanged here.
 */
fun com.google.home.platform.traits.UnsupportedEntityParameter.toUnsupportedEntityParameter(
  node: Node,
  severity: ValidationIssueSeverity,
): UnsupportedEntityParameter =
  UnsupportedEntityParameter(
    node,
    severity,
    parameterName,
    fieldTag,
    commandId.ifEmpty { null },
    eventId.ifEmpty { null },
    traitId.ifEmpty { null },
    entityObjectId,
    entityType,
  )

/**
 * Unlike toUnsupportedEntityParameter, entityType is also mapped from empty to null here. The
 * constraint comes from resolveConstraint and is null whenever the referenced field cannot be
 * found.
 */
fun UnsupportedEntityParameterValue.toUnsupportedEntityParameterValue(
  node: Node,
  severity: ValidationIssueSeverity,
  homeManager: HomeManager,
): com.google.home.automation.UnsupportedEntityParameterValue =
  com.google.home.automation.UnsupportedEntityParameterValue(
    node,
    severity,
    parameterName,
    fieldTag,
    commandId.ifEmpty { null },
    eventId.ifEmpty { null },
    traitId.ifEmpty { null },
    entityObjectId,
    entityType.ifEmpty { null },
    AutomationConverter.convertValue(value, homeManager),
    resolveConstraint(this, homeManager),
  )

/**
 * Same reason filtering as the command and event variants.
 */
fun com.google.home.platform.traits.UnsupportedEntityTrait.toUnsupportedEntityTrait(
  node: Node,
  severity: ValidationIssueSeverity,
): UnsupportedEntityTrait =
  UnsupportedEntityTrait(
    node,
    severity,
    traitId,
    entityObjectId,
    entityType,
    unsupportedReasonsList.toUnsupportedCandidateReasons(),
  )

/**
 * supportedTypesList lists the entity types that would have been accepted, passed through
 * unchanged.
 */
fun com.google.home.platform.traits.UnsupportedEntityType.toUnsupportedEntityType(
  node: Node,
  severity: ValidationIssueSeverity,
): UnsupportedEntityType =
  UnsupportedEntityType(node, severity, entityType, entityObjectId, supportedTypesList)

fun com.google.home.platform.traits.UnsupportedNodeOutput.toUnsupportedNodeOutput(
  node: Node,
  severity: ValidationIssueSeverity,
): UnsupportedNodeOutput = UnsupportedNodeOutput(node, severity, nodeType)

/**
 * Carries no operator details, only the node and the severity.
 */
fun com.google.home.platform.traits.UnsupportedOperator.toUnsupportedOperator(
  node: Node,
  severity: ValidationIssueSeverity,
): UnsupportedOperator = UnsupportedOperator(node, severity)

fun com.google.home.platform.traits.UnsupportedStarterBehavior.toUnsupportedStarterBehavior(
  node: Node,
  severity: ValidationIssueSeverity,
): UnsupportedStarterBehavior = UnsupportedStarterBehavior(node, severity, behaviorType)

fun com.google.home.platform.traits.UnsupportedStateReaderBehavior.toUnsupportedStateReaderBehavior(
  node: Node,
  severity: ValidationIssueSeverity,
): UnsupportedStateReaderBehavior = UnsupportedStateReaderBehavior(node, severity, behaviorType)

/**
 * Reports the parent and child node types that may not be combined.
 */
fun com.google.home.platform.traits.UnsupportedSubNodeType.toUnsupportedSubNodeType(
  node: Node,
  severity: ValidationIssueSeverity,
): UnsupportedSubNodeType =
  UnsupportedSubNodeType(node, severity, parentNodeType, subNodeType)

/**
 * Each parameter type is rendered as a readable string. For example, expected parameters [PT_INT,
 * PT_STRING] become ["Int", "String"]. Each candidate signature becomes its own inner list in the
 * same way, so the result is a list of string lists.
 */
fun InvalidArgumentsForOperator.toInvalidArgumentsForOperator(
  node: Node,
  severity: ValidationIssueSeverity,
  expression: Expression?,
): com.google.home.automation.InvalidArgumentsForOperator =
  com.google.home.automation.InvalidArgumentsForOperator(
    node,
    severity,
    expression,
    op,
    expectedParameters.parametersList.map { it.describeValueType() },
    candidatesList
      .map { candidate -> candidate.parametersList.map { it.describeValueType() } },
  )

/**
 * Both types are rendered with describeValueType; a boolean expected against a string actual
 * yields "Boolean" and "String".
 */
fun InvalidConditionType.toInvalidConditionType(
  node: Node,
  severity: ValidationIssueSeverity,
  expression: Expression?,
): com.google.home.automation.InvalidConditionType =
  com.google.home.automation.InvalidConditionType(
    node,
    severity,
    expression,
    expected.describeValueType(),
    actual.describeValueType(),
  )

/**
 * The field one-of decides whether the bad field is identified by id or by name. operandIndex is
 * passed in every branch, including when neither is set.
 */
fun InvalidField.toInvalidField(
  node: Node,
  severity: ValidationIssueSeverity,
  expression: Expression?,
): com.google.home.automation.InvalidField =
  when (fieldCase) {
    InvalidField.FieldCase.ID ->
      com.google.home.automation.InvalidField(
        node,
        severity,
        expression,
        id = id,
        operandIndex = operandIndex,
      )
    InvalidField.FieldCase.NAME ->
      com.google.home.automation.InvalidField(
        node,
        severity,
        expression,
        name = name,
        operandIndex = operandIndex,
      )
    InvalidField.FieldCase.FIELD_NOT_SET ->
      com.google.home.automation.InvalidField(node, severity, expression, operandIndex = operandIndex)
  }

/**
 * As in toInvalidField, the one-of chooses id or name or neither, while the expected type is
 * always rendered.
 */
fun InvalidNullParameterValue.toInvalidNullParameterValue(
  node: Node,
  severity: ValidationIssueSeverity,
): com.google.home.automation.InvalidNullParameterValue =
  when (fieldCase) {
    InvalidNullParameterValue.FieldCase.ID ->
      com.google.home.automation.InvalidNullParameterValue(
        node,
        severity,
        id = id,
        expected = expected.describeValueType(),
      )
    InvalidNullParameterValue.FieldCase.NAME ->
      com.google.home.automation.InvalidNullParameterValue(
        node,
        severity,
        name = name,
        expected = expected.describeValueType(),
      )
    InvalidNullParameterValue.FieldCase.FIELD_NOT_SET ->
      com.google.home.automation.InvalidNullParameterValue(
        node,
        severity,
        expected = expected.describeValueType(),
      )
  }

/**
 * Same id/name/neither choice, with both the expected and the actual type rendered as strings.
 */
fun InvalidParameterType.toInvalidParameterType(
  node: Node,
  severity: ValidationIssueSeverity,
): com.google.home.automation.InvalidParameterType =
  when (fieldCase) {
    InvalidParameterType.FieldCase.ID ->
      com.google.home.automation.InvalidParameterType(
        node,
        severity,
        id = id,
        expected = expected.describeValueType(),
        actual = actual.describeValueType(),
      )
    InvalidParameterType.FieldCase.NAME ->
      com.google.home.automation.InvalidParameterType(
        node,
        severity,
        name = name,
        expected = expected.describeValueType(),
        actual = actual.describeValueType(),
      )
    InvalidParameterType.FieldCase.FIELD_NOT_SET ->
      com.google.home.automation.InvalidParameterType(
        node,
        severity,
        expected = expected.describeValueType(),
        actual = actual.describeValueType(),
      )
  }

/**
 * The reference is copied as is, alongside the optional expression.
 */
fun InvalidReference.toInvalidReference(
  node: Node,
  severity: ValidationIssueSeverity,
  expression: Expression?,
): com.google.home.automation.InvalidReference =
  com.google.home.automation.InvalidReference(node, severity, expression, reference)

/**
 * Converts proto category, severity, and other fields of ValidationResult into an UnknownIssue
 * that store a human-readable string.
 */
fun ValidationResult.toUnknownIssue(
  node: Node,
  severity: ValidationIssueSeverity,
  type: ValidationIssueType,
): UnknownIssue {
  // The message source depends on whether any issue was present at all.
  val errorMessage =
    when (issue.issueTypeCase) {
      // With no issue set, the result's own message is the only description available.
      ValidationIssue.IssueTypeCase.ISSUETYPE_NOT_SET -> message
      else -> issue.toString().replace("\n", " ")
    }

  // type is supplied by the caller; toValidationIssue always passes ValidationIssueType.Unknown.
  return UnknownIssue(node, severity, type, errorMessage)
}

/**
 * count and limit describe how far the automation exceeds its size budget.
 */
fun AutomationTooLarge.toAutomationTooLarge(
  node: Node,
  severity: ValidationIssueSeverity,
): com.google.home.automation.AutomationTooLarge =
  com.google.home.automation.AutomationTooLarge(node, severity, count, limit)

/**
 * Forwards the entity type and action type that were blocked.
 */
fun BlockedAction.toBlockedAction(
  node: Node,
  severity: ValidationIssueSeverity,
): com.google.home.automation.BlockedAction =
  com.google.home.automation.BlockedAction(node, severity, entityType, actionType)

/**
 * Looks up the field that the unsupported parameter refers to and converts the proto value
 * constraint for it; returns null when the field can't be found.
 */
fun resolveConstraint(
  issue: UnsupportedEntityParameterValue,
  homeManager: HomeManager,
): Constraint? {
  // The unchecked cast throws ClassCastException for any HomeManager that is not a
  // HomeManagerImpl, because the factory registry is only reachable through that implementation's
  // config.
  val homeManagerImpl = homeManager as HomeManagerImpl
  val registry = homeManagerImpl.config.factoryRegistry
  // Only one branch applies, chosen by the behavior one-of. Each branch finds the trait factory
  // first, and every step uses ?. so a missing factory, event, command or field ends as null
  // rather than throwing.
  val field: Field? =
    when (issue.behaviorTypeCase) {
      UnsupportedEntityParameterValue.BehaviorTypeCase.TRAIT_ID -> {
        // For a trait parameter, the field is looked up directly on the trait factory by its
        // numeric tag, after converting fieldTag to UInt.
        val traitFactory = registry.findTraitFactoryOrNull(issue.traitId)
        traitFactory?.getFieldByTagId(issue.fieldTag.toUInt())
      }
      UnsupportedEntityParameterValue.BehaviorTypeCase.EVENT_ID -> {
        // The registry is queried with the event id itself. The event factory is then taken from
        // that trait's event factories under the same id, and the field is found by tag.
        val traitFactory = registry.findTraitFactoryOrNull(issue.eventId)
        val eventFactory = traitFactory?.factory?.getEventFactories()?.get(issue.eventId)
        eventFactory?.findFieldByTag(issue.fieldTag.toUInt())
      }
      UnsupportedEntityParameterValue.BehaviorTypeCase.COMMAND_ID -> {
        // The command path matches the event path: find the trait factory by command id, take that
        // command's descriptor, then find the field by tag.
        val traitFactory = registry.findTraitFactoryOrNull(issue.commandId)
        val commandDescriptor =
          traitFactory?.factory?.getCommandDescriptors()?.get(issue.commandId)
        commandDescriptor?.findFieldByTag(issue.fieldTag.toUInt())
      }
      else -> null
    }

  // Without a field there is nothing to interpret the constraint against, so the issue is reported
  // with a null constraint.
  if (field == null) {
    return null
  }

  val protoConstraint = issue.valueConstraint

  // The resolved field is passed so the proto constraint can be converted in terms of that field.
  return AutomationCandidateConverter.convertConstraint(protoConstraint, homeManager, field)
}

/**
 * The invalid entity is wrapped as an UnknownEntity built from its object id, because it could not
 * be resolved to a known entity.
 */
fun InvalidEntity.toInvalidEntity(
  node: Node,
  severity: ValidationIssueSeverity,
): com.google.home.automation.InvalidEntity =
  com.google.home.automation.InvalidEntity(
    node,
    severity,
    entity = UnknownEntity(Id(entityObjectId)),
    entityType,
  )

/**
 * Builds a readable type name by recursing into lists and maps. For example, a map from string to
 * a list of ints renders as "Map<String, List<Int>>".
 */
fun ValueType.describeValueType(): String {
  return when (typeCase) {
    ValueType.TypeCase.PRIMITIVE_TYPE -> primitiveType.describePrimitiveType()
    // Struct and enum names are interpolated into a Struct<...> or Enum<...> wrapper.
    ValueType.TypeCase.STRUCT_TYPE -> "Struct<$structType>"
    ValueType.TypeCase.ENUM_TYPE -> "Enum<$enumType>"
    ValueType.TypeCase.LIST_TYPE -> "List<${listType.elementType.describeValueType()}>"
    ValueType.TypeCase.MAP_TYPE ->
      "Map<${mapType.keyType.describeValueType()}, ${mapType.valueType.describeValueType()}>"
    // Entity and wildcard types are already strings and are returned unchanged.
    ValueType.TypeCase.ENTITY_TYPE -> entityType
    ValueType.TypeCase.WILDCARD_TYPE -> wildcardType
    // An unset type renders as "UnknownType" rather than failing, so issue messages can always be
    // built.
    ValueType.TypeCase.TYPE_NOT_SET -> "UnknownType"
  }
}

/**
 * Maps each primitive kind to the matching Kotlin type name.
 */
fun ValueType.PrimitiveType.describePrimitiveType(): String {
  return when (this) {
    ValueType.PrimitiveType.PT_BOOL -> "Boolean"
    ValueType.PrimitiveType.PT_BYTES -> "ByteArray"
    ValueType.PrimitiveType.PT_DOUBLE -> "Double"
    ValueType.PrimitiveType.PT_INT -> "Int"
    ValueType.PrimitiveType.PT_STRING -> "String"
    ValueType.PrimitiveType.PT_UINT -> "UInt"
    // Unspecified and unrecognised primitives share the same "UnknownType" label used by
    // describeValueType.
    ValueType.PrimitiveType.PT_UNSPECIFIED,
    ValueType.PrimitiveType.UNRECOGNIZED -> "UnknownType"
  }
}

/**
 * Duration.ofSeconds takes the first value as whole seconds and the second, widened to Long, as a
 * nanosecond adjustment that is added to those seconds.
 */
fun zzos.toDuration() =
  Duration.ofSeconds(zza(), zzb().toLong())
