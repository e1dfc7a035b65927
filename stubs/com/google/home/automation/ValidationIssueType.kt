// Stand-in for a class of the home SDK's automation API that the first commit lacks (no registry
// serves the SDK), written from its callers in com.google.home.automation.
package com.google.home.automation

/** The kind of a validation issue; each subclass of [ValidationIssue] names its own. */
public enum class ValidationIssueType {
  ConditionDurationOutOfRange,
  DelayDurationOutOfRange,
  DuplicateStarterNode,
  InvalidArgumentCount,
  InvalidArgumentsForOperator,
  InvalidCommand,
  InvalidConditionType,
  InvalidDuration,
  InvalidEntity,
  InvalidEvent,
  InvalidField,
  InvalidNullParameterValue,
  InvalidOperand,
  InvalidParameter,
  InvalidParameterType,
  InvalidReference,
  InvalidTrait,
  InvalidValue,
  MisplacedSelectFlow,
  MisplacedStarterNode,
  MissingRequiredFields,
  MissingRequiredParameters,
  MissingStarterNode,
  MultipleManualStarters,
  OutputNotAccessible,
  OutputReinitialized,
  OutputTypeMismatch,
  UnsubscribableAttribute,
  UnsupportedActionBehavior,
  UnsupportedEntityCommand,
  UnsupportedEntityEvent,
  Unknown,
}
