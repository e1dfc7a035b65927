// Stand-in for the home SDK's ValidationIssue message (com.google.home.platform.traits), which the first commit lacks and no
// registry serves; written from its callers, in the form of the first commit's messages: the
// encoding and decoding are protobuf-javalite's (field numbers chosen here, but for those the
// SDK's own wire check AutomationGraphValidator names).
package com.google.home.platform.traits;

import com.google.android.gms.internal.home.zzpf;
import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzpr;
import com.google.android.gms.internal.home.zzpz;
import com.google.android.gms.internal.home.zzrf;
import java.util.List;

/**
 * Holds one issue out of 48 kinds as a oneof. issueTypeCase_ records the field number, which is 0
 * when none is set, and issueType_ holds the matching message. Each getter returns the stored
 * message only when the case number matches, and that type's default instance otherwise. Each
 * private setter overwrites both fields, so setting a second kind replaces the first. A null value
 * is stored as given: the case number changes and the matching getter then returns null rather
 * than a default instance. Oneof setters generated by protobuf-javalite call value.getClass()
 * first and throw NullPointerException on null instead.
 */
public final class ValidationIssue extends zzpn<ValidationIssue, ValidationIssue.Builder> implements ValidationIssueOrBuilder {
    private int issueTypeCase_ = 0;
    private Object issueType_;

    public enum IssueTypeCase {
        CONDITION_DURATION_OUT_OF_RANGE(1),
        DELAY_DURATION_OUT_OF_RANGE(2),
        DUPLICATE_STARTER_NODE(3),
        INVALID_ARGUMENT_COUNT(4),
        INVALID_COMMAND(5),
        INVALID_DURATION(6),
        INVALID_EVENT(7),
        INVALID_OPERAND(8),
        INVALID_PARAMETER(9),
        INVALID_TRAIT(10),
        INVALID_VALUE(11),
        MISPLACED_SELECT_FLOW(12),
        MISPLACED_STARTER_NODE(13),
        MISSING_REQUIRED_FIELDS(14),
        MISSING_REQUIRED_PARAMETERS(15),
        MISSING_STARTER_NODE(16),
        OUTPUT_NOT_ACCESSIBLE(17),
        OUTPUT_REINITIALIZED(18),
        OUTPUT_TYPE_MISMATCH(19),
        READ_ONLY_ATTRIBUTE(20),
        SUPPRESSION_DURATION_OUT_OF_RANGE(21),
        UNSUBSCRIBABLE_ATTRIBUTE(22),
        UNSUPPORTED_ACTION_BEHAVIOR(23),
        UNSUPPORTED_NODE_OUTPUT(24),
        UNSUPPORTED_OPERATOR(25),
        UNSUPPORTED_STARTER_BEHAVIOR(26),
        UNSUPPORTED_STATE_READER_BEHAVIOR(27),
        UNSUPPORTED_SUB_NODE_TYPE(28),
        INVALID_ARGUMENTS_FOR_OPERATOR(29),
        INVALID_CONDITION_TYPE(30),
        INVALID_FIELD(31),
        INVALID_NULL_PARAMETER_VALUE(32),
        INVALID_PARAMETER_TYPE(33),
        INVALID_REFERENCE(34),
        INVALID_ENTITY(35),
        UNSUPPORTED_ENTITY_COMMAND(36),
        UNSUPPORTED_ENTITY_EVENT(37),
        UNSUPPORTED_ENTITY_PARAMETER(38),
        UNSUPPORTED_ENTITY_PARAMETER_VALUE(39),
        UNSUPPORTED_ENTITY_TRAIT(40),
        UNSUPPORTED_ENTITY_TYPE(41),
        BLOCKED_ACTION(42),
        AUTOMATION_TOO_LARGE(43),
        TOO_MANY_NODES(44),
        TOO_MANY_OPERATIONS(45),
        MULTIPLE_MANUAL_STARTERS(46),
        MULTIPLE_SELECT_FLOWS(47),
        MISSING_TRAILING_ACTION_NODE(48),
        ISSUETYPE_NOT_SET(0);

        private final int value;

        IssueTypeCase(int value) {
            this.value = value;
        }

        public int getNumber() {
            return value;
        }

        public static IssueTypeCase forNumber(int value) {
            switch (value) {
                case 1: return CONDITION_DURATION_OUT_OF_RANGE;
                case 2: return DELAY_DURATION_OUT_OF_RANGE;
                case 3: return DUPLICATE_STARTER_NODE;
                case 4: return INVALID_ARGUMENT_COUNT;
                case 5: return INVALID_COMMAND;
                case 6: return INVALID_DURATION;
                case 7: return INVALID_EVENT;
                case 8: return INVALID_OPERAND;
                case 9: return INVALID_PARAMETER;
                case 10: return INVALID_TRAIT;
                case 11: return INVALID_VALUE;
                case 12: return MISPLACED_SELECT_FLOW;
                case 13: return MISPLACED_STARTER_NODE;
                case 14: return MISSING_REQUIRED_FIELDS;
                case 15: return MISSING_REQUIRED_PARAMETERS;
                case 16: return MISSING_STARTER_NODE;
                case 17: return OUTPUT_NOT_ACCESSIBLE;
                case 18: return OUTPUT_REINITIALIZED;
                case 19: return OUTPUT_TYPE_MISMATCH;
                case 20: return READ_ONLY_ATTRIBUTE;
                case 21: return SUPPRESSION_DURATION_OUT_OF_RANGE;
                case 22: return UNSUBSCRIBABLE_ATTRIBUTE;
                case 23: return UNSUPPORTED_ACTION_BEHAVIOR;
                case 24: return UNSUPPORTED_NODE_OUTPUT;
                case 25: return UNSUPPORTED_OPERATOR;
                case 26: return UNSUPPORTED_STARTER_BEHAVIOR;
                case 27: return UNSUPPORTED_STATE_READER_BEHAVIOR;
                case 28: return UNSUPPORTED_SUB_NODE_TYPE;
                case 29: return INVALID_ARGUMENTS_FOR_OPERATOR;
                case 30: return INVALID_CONDITION_TYPE;
                case 31: return INVALID_FIELD;
                case 32: return INVALID_NULL_PARAMETER_VALUE;
                case 33: return INVALID_PARAMETER_TYPE;
                case 34: return INVALID_REFERENCE;
                case 35: return INVALID_ENTITY;
                case 36: return UNSUPPORTED_ENTITY_COMMAND;
                case 37: return UNSUPPORTED_ENTITY_EVENT;
                case 38: return UNSUPPORTED_ENTITY_PARAMETER;
                case 39: return UNSUPPORTED_ENTITY_PARAMETER_VALUE;
                case 40: return UNSUPPORTED_ENTITY_TRAIT;
                case 41: return UNSUPPORTED_ENTITY_TYPE;
                case 42: return BLOCKED_ACTION;
                case 43: return AUTOMATION_TOO_LARGE;
                case 44: return TOO_MANY_NODES;
                case 45: return TOO_MANY_OPERATIONS;
                case 46: return MULTIPLE_MANUAL_STARTERS;
                case 47: return MULTIPLE_SELECT_FLOWS;
                case 48: return MISSING_TRAILING_ACTION_NODE;
                case 0: return ISSUETYPE_NOT_SET;
                default: return null;
            }
        }
    }

    public IssueTypeCase getIssueTypeCase() {
        return IssueTypeCase.forNumber(issueTypeCase_);
    }

    public static final int CONDITION_DURATION_OUT_OF_RANGE_FIELD_NUMBER = 1;
    public ConditionDurationOutOfRange getConditionDurationOutOfRange() {
        return issueTypeCase_ == 1 ? (ConditionDurationOutOfRange) issueType_ : ConditionDurationOutOfRange.getDefaultInstance();
    }
    private void setConditionDurationOutOfRange(ConditionDurationOutOfRange value) {
        issueTypeCase_ = 1;
        issueType_ = value;
    }

    public static final int DELAY_DURATION_OUT_OF_RANGE_FIELD_NUMBER = 2;
    public DelayDurationOutOfRange getDelayDurationOutOfRange() {
        return issueTypeCase_ == 2 ? (DelayDurationOutOfRange) issueType_ : DelayDurationOutOfRange.getDefaultInstance();
    }
    private void setDelayDurationOutOfRange(DelayDurationOutOfRange value) {
        issueTypeCase_ = 2;
        issueType_ = value;
    }

    public static final int DUPLICATE_STARTER_NODE_FIELD_NUMBER = 3;
    public DuplicateStarterNode getDuplicateStarterNode() {
        return issueTypeCase_ == 3 ? (DuplicateStarterNode) issueType_ : DuplicateStarterNode.getDefaultInstance();
    }
    private void setDuplicateStarterNode(DuplicateStarterNode value) {
        issueTypeCase_ = 3;
        issueType_ = value;
    }

    public static final int INVALID_ARGUMENT_COUNT_FIELD_NUMBER = 4;
    public InvalidArgumentCount getInvalidArgumentCount() {
        return issueTypeCase_ == 4 ? (InvalidArgumentCount) issueType_ : InvalidArgumentCount.getDefaultInstance();
    }
    private void setInvalidArgumentCount(InvalidArgumentCount value) {
        issueTypeCase_ = 4;
        issueType_ = value;
    }

    public static final int INVALID_COMMAND_FIELD_NUMBER = 5;
    public InvalidCommand getInvalidCommand() {
        return issueTypeCase_ == 5 ? (InvalidCommand) issueType_ : InvalidCommand.getDefaultInstance();
    }
    private void setInvalidCommand(InvalidCommand value) {
        issueTypeCase_ = 5;
        issueType_ = value;
    }

    public static final int INVALID_DURATION_FIELD_NUMBER = 6;
    public InvalidDuration getInvalidDuration() {
        return issueTypeCase_ == 6 ? (InvalidDuration) issueType_ : InvalidDuration.getDefaultInstance();
    }
    private void setInvalidDuration(InvalidDuration value) {
        issueTypeCase_ = 6;
        issueType_ = value;
    }

    public static final int INVALID_EVENT_FIELD_NUMBER = 7;
    public InvalidEvent getInvalidEvent() {
        return issueTypeCase_ == 7 ? (InvalidEvent) issueType_ : InvalidEvent.getDefaultInstance();
    }
    private void setInvalidEvent(InvalidEvent value) {
        issueTypeCase_ = 7;
        issueType_ = value;
    }

    public static final int INVALID_OPERAND_FIELD_NUMBER = 8;
    public InvalidOperand getInvalidOperand() {
        return issueTypeCase_ == 8 ? (InvalidOperand) issueType_ : InvalidOperand.getDefaultInstance();
    }
    private void setInvalidOperand(InvalidOperand value) {
        issueTypeCase_ = 8;
        issueType_ = value;
    }

    public static final int INVALID_PARAMETER_FIELD_NUMBER = 9;
    public InvalidParameter getInvalidParameter() {
        return issueTypeCase_ == 9 ? (InvalidParameter) issueType_ : InvalidParameter.getDefaultInstance();
    }
    private void setInvalidParameter(InvalidParameter value) {
        issueTypeCase_ = 9;
        issueType_ = value;
    }

    public static final int INVALID_TRAIT_FIELD_NUMBER = 10;
    public InvalidTrait getInvalidTrait() {
        return issueTypeCase_ == 10 ? (InvalidTrait) issueType_ : InvalidTrait.getDefaultInstance();
    }
    private void setInvalidTrait(InvalidTrait value) {
        issueTypeCase_ = 10;
        issueType_ = value;
    }

    public static final int INVALID_VALUE_FIELD_NUMBER = 11;
    public InvalidValue getInvalidValue() {
        return issueTypeCase_ == 11 ? (InvalidValue) issueType_ : InvalidValue.getDefaultInstance();
    }
    private void setInvalidValue(InvalidValue value) {
        issueTypeCase_ = 11;
        issueType_ = value;
    }

    public static final int MISPLACED_SELECT_FLOW_FIELD_NUMBER = 12;
    public MisplacedSelectFlow getMisplacedSelectFlow() {
        return issueTypeCase_ == 12 ? (MisplacedSelectFlow) issueType_ : MisplacedSelectFlow.getDefaultInstance();
    }
    private void setMisplacedSelectFlow(MisplacedSelectFlow value) {
        issueTypeCase_ = 12;
        issueType_ = value;
    }

    public static final int MISPLACED_STARTER_NODE_FIELD_NUMBER = 13;
    public MisplacedStarterNode getMisplacedStarterNode() {
        return issueTypeCase_ == 13 ? (MisplacedStarterNode) issueType_ : MisplacedStarterNode.getDefaultInstance();
    }
    private void setMisplacedStarterNode(MisplacedStarterNode value) {
        issueTypeCase_ = 13;
        issueType_ = value;
    }

    public static final int MISSING_REQUIRED_FIELDS_FIELD_NUMBER = 14;
    public MissingRequiredFields getMissingRequiredFields() {
        return issueTypeCase_ == 14 ? (MissingRequiredFields) issueType_ : MissingRequiredFields.getDefaultInstance();
    }
    private void setMissingRequiredFields(MissingRequiredFields value) {
        issueTypeCase_ = 14;
        issueType_ = value;
    }

    public static final int MISSING_REQUIRED_PARAMETERS_FIELD_NUMBER = 15;
    public MissingRequiredParameters getMissingRequiredParameters() {
        return issueTypeCase_ == 15 ? (MissingRequiredParameters) issueType_ : MissingRequiredParameters.getDefaultInstance();
    }
    private void setMissingRequiredParameters(MissingRequiredParameters value) {
        issueTypeCase_ = 15;
        issueType_ = value;
    }

    public static final int MISSING_STARTER_NODE_FIELD_NUMBER = 16;
    public MissingStarterNode getMissingStarterNode() {
        return issueTypeCase_ == 16 ? (MissingStarterNode) issueType_ : MissingStarterNode.getDefaultInstance();
    }
    private void setMissingStarterNode(MissingStarterNode value) {
        issueTypeCase_ = 16;
        issueType_ = value;
    }

    public static final int OUTPUT_NOT_ACCESSIBLE_FIELD_NUMBER = 17;
    public OutputNotAccessible getOutputNotAccessible() {
        return issueTypeCase_ == 17 ? (OutputNotAccessible) issueType_ : OutputNotAccessible.getDefaultInstance();
    }
    private void setOutputNotAccessible(OutputNotAccessible value) {
        issueTypeCase_ = 17;
        issueType_ = value;
    }

    public static final int OUTPUT_REINITIALIZED_FIELD_NUMBER = 18;
    public OutputReinitialized getOutputReinitialized() {
        return issueTypeCase_ == 18 ? (OutputReinitialized) issueType_ : OutputReinitialized.getDefaultInstance();
    }
    private void setOutputReinitialized(OutputReinitialized value) {
        issueTypeCase_ = 18;
        issueType_ = value;
    }

    public static final int OUTPUT_TYPE_MISMATCH_FIELD_NUMBER = 19;
    public OutputTypeMismatch getOutputTypeMismatch() {
        return issueTypeCase_ == 19 ? (OutputTypeMismatch) issueType_ : OutputTypeMismatch.getDefaultInstance();
    }
    private void setOutputTypeMismatch(OutputTypeMismatch value) {
        issueTypeCase_ = 19;
        issueType_ = value;
    }

    public static final int READ_ONLY_ATTRIBUTE_FIELD_NUMBER = 20;
    public ReadOnlyAttribute getReadOnlyAttribute() {
        return issueTypeCase_ == 20 ? (ReadOnlyAttribute) issueType_ : ReadOnlyAttribute.getDefaultInstance();
    }
    private void setReadOnlyAttribute(ReadOnlyAttribute value) {
        issueTypeCase_ = 20;
        issueType_ = value;
    }

    public static final int SUPPRESSION_DURATION_OUT_OF_RANGE_FIELD_NUMBER = 21;
    public SuppressionDurationOutOfRange getSuppressionDurationOutOfRange() {
        return issueTypeCase_ == 21 ? (SuppressionDurationOutOfRange) issueType_ : SuppressionDurationOutOfRange.getDefaultInstance();
    }
    private void setSuppressionDurationOutOfRange(SuppressionDurationOutOfRange value) {
        issueTypeCase_ = 21;
        issueType_ = value;
    }

    public static final int UNSUBSCRIBABLE_ATTRIBUTE_FIELD_NUMBER = 22;
    public UnsubscribableAttribute getUnsubscribableAttribute() {
        return issueTypeCase_ == 22 ? (UnsubscribableAttribute) issueType_ : UnsubscribableAttribute.getDefaultInstance();
    }
    private void setUnsubscribableAttribute(UnsubscribableAttribute value) {
        issueTypeCase_ = 22;
        issueType_ = value;
    }

    public static final int UNSUPPORTED_ACTION_BEHAVIOR_FIELD_NUMBER = 23;
    public UnsupportedActionBehavior getUnsupportedActionBehavior() {
        return issueTypeCase_ == 23 ? (UnsupportedActionBehavior) issueType_ : UnsupportedActionBehavior.getDefaultInstance();
    }
    private void setUnsupportedActionBehavior(UnsupportedActionBehavior value) {
        issueTypeCase_ = 23;
        issueType_ = value;
    }

    public static final int UNSUPPORTED_NODE_OUTPUT_FIELD_NUMBER = 24;
    public UnsupportedNodeOutput getUnsupportedNodeOutput() {
        return issueTypeCase_ == 24 ? (UnsupportedNodeOutput) issueType_ : UnsupportedNodeOutput.getDefaultInstance();
    }
    private void setUnsupportedNodeOutput(UnsupportedNodeOutput value) {
        issueTypeCase_ = 24;
        issueType_ = value;
    }

    public static final int UNSUPPORTED_OPERATOR_FIELD_NUMBER = 25;
    public UnsupportedOperator getUnsupportedOperator() {
        return issueTypeCase_ == 25 ? (UnsupportedOperator) issueType_ : UnsupportedOperator.getDefaultInstance();
    }
    private void setUnsupportedOperator(UnsupportedOperator value) {
        issueTypeCase_ = 25;
        issueType_ = value;
    }

    public static final int UNSUPPORTED_STARTER_BEHAVIOR_FIELD_NUMBER = 26;
    public UnsupportedStarterBehavior getUnsupportedStarterBehavior() {
        return issueTypeCase_ == 26 ? (UnsupportedStarterBehavior) issueType_ : UnsupportedStarterBehavior.getDefaultInstance();
    }
    private void setUnsupportedStarterBehavior(UnsupportedStarterBehavior value) {
        issueTypeCase_ = 26;
        issueType_ = value;
    }

    public static final int UNSUPPORTED_STATE_READER_BEHAVIOR_FIELD_NUMBER = 27;
    public UnsupportedStateReaderBehavior getUnsupportedStateReaderBehavior() {
        return issueTypeCase_ == 27 ? (UnsupportedStateReaderBehavior) issueType_ : UnsupportedStateReaderBehavior.getDefaultInstance();
    }
    private void setUnsupportedStateReaderBehavior(UnsupportedStateReaderBehavior value) {
        issueTypeCase_ = 27;
        issueType_ = value;
    }

    public static final int UNSUPPORTED_SUB_NODE_TYPE_FIELD_NUMBER = 28;
    public UnsupportedSubNodeType getUnsupportedSubNodeType() {
        return issueTypeCase_ == 28 ? (UnsupportedSubNodeType) issueType_ : UnsupportedSubNodeType.getDefaultInstance();
    }
    private void setUnsupportedSubNodeType(UnsupportedSubNodeType value) {
        issueTypeCase_ = 28;
        issueType_ = value;
    }

    public static final int INVALID_ARGUMENTS_FOR_OPERATOR_FIELD_NUMBER = 29;
    public InvalidArgumentsForOperator getInvalidArgumentsForOperator() {
        return issueTypeCase_ == 29 ? (InvalidArgumentsForOperator) issueType_ : InvalidArgumentsForOperator.getDefaultInstance();
    }
    private void setInvalidArgumentsForOperator(InvalidArgumentsForOperator value) {
        issueTypeCase_ = 29;
        issueType_ = value;
    }

    public static final int INVALID_CONDITION_TYPE_FIELD_NUMBER = 30;
    public InvalidConditionType getInvalidConditionType() {
        return issueTypeCase_ == 30 ? (InvalidConditionType) issueType_ : InvalidConditionType.getDefaultInstance();
    }
    private void setInvalidConditionType(InvalidConditionType value) {
        issueTypeCase_ = 30;
        issueType_ = value;
    }

    public static final int INVALID_FIELD_FIELD_NUMBER = 31;
    public InvalidField getInvalidField() {
        return issueTypeCase_ == 31 ? (InvalidField) issueType_ : InvalidField.getDefaultInstance();
    }
    private void setInvalidField(InvalidField value) {
        issueTypeCase_ = 31;
        issueType_ = value;
    }

    public static final int INVALID_NULL_PARAMETER_VALUE_FIELD_NUMBER = 32;
    public InvalidNullParameterValue getInvalidNullParameterValue() {
        return issueTypeCase_ == 32 ? (InvalidNullParameterValue) issueType_ : InvalidNullParameterValue.getDefaultInstance();
    }
    private void setInvalidNullParameterValue(InvalidNullParameterValue value) {
        issueTypeCase_ = 32;
        issueType_ = value;
    }

    public static final int INVALID_PARAMETER_TYPE_FIELD_NUMBER = 33;
    public InvalidParameterType getInvalidParameterType() {
        return issueTypeCase_ == 33 ? (InvalidParameterType) issueType_ : InvalidParameterType.getDefaultInstance();
    }
    private void setInvalidParameterType(InvalidParameterType value) {
        issueTypeCase_ = 33;
        issueType_ = value;
    }

    public static final int INVALID_REFERENCE_FIELD_NUMBER = 34;
    public InvalidReference getInvalidReference() {
        return issueTypeCase_ == 34 ? (InvalidReference) issueType_ : InvalidReference.getDefaultInstance();
    }
    private void setInvalidReference(InvalidReference value) {
        issueTypeCase_ = 34;
        issueType_ = value;
    }

    public static final int INVALID_ENTITY_FIELD_NUMBER = 35;
    public InvalidEntity getInvalidEntity() {
        return issueTypeCase_ == 35 ? (InvalidEntity) issueType_ : InvalidEntity.getDefaultInstance();
    }
    private void setInvalidEntity(InvalidEntity value) {
        issueTypeCase_ = 35;
        issueType_ = value;
    }

    public static final int UNSUPPORTED_ENTITY_COMMAND_FIELD_NUMBER = 36;
    public UnsupportedEntityCommand getUnsupportedEntityCommand() {
        return issueTypeCase_ == 36 ? (UnsupportedEntityCommand) issueType_ : UnsupportedEntityCommand.getDefaultInstance();
    }
    private void setUnsupportedEntityCommand(UnsupportedEntityCommand value) {
        issueTypeCase_ = 36;
        issueType_ = value;
    }

    public static final int UNSUPPORTED_ENTITY_EVENT_FIELD_NUMBER = 37;
    public UnsupportedEntityEvent getUnsupportedEntityEvent() {
        return issueTypeCase_ == 37 ? (UnsupportedEntityEvent) issueType_ : UnsupportedEntityEvent.getDefaultInstance();
    }
    private void setUnsupportedEntityEvent(UnsupportedEntityEvent value) {
        issueTypeCase_ = 37;
        issueType_ = value;
    }

    public static final int UNSUPPORTED_ENTITY_PARAMETER_FIELD_NUMBER = 38;
    public UnsupportedEntityParameter getUnsupportedEntityParameter() {
        return issueTypeCase_ == 38 ? (UnsupportedEntityParameter) issueType_ : UnsupportedEntityParameter.getDefaultInstance();
    }
    private void setUnsupportedEntityParameter(UnsupportedEntityParameter value) {
        issueTypeCase_ = 38;
        issueType_ = value;
    }

    public static final int UNSUPPORTED_ENTITY_PARAMETER_VALUE_FIELD_NUMBER = 39;
    public UnsupportedEntityParameterValue getUnsupportedEntityParameterValue() {
        return issueTypeCase_ == 39 ? (UnsupportedEntityParameterValue) issueType_ : UnsupportedEntityParameterValue.getDefaultInstance();
    }
    private void setUnsupportedEntityParameterValue(UnsupportedEntityParameterValue value) {
        issueTypeCase_ = 39;
        issueType_ = value;
    }

    public static final int UNSUPPORTED_ENTITY_TRAIT_FIELD_NUMBER = 40;
    public UnsupportedEntityTrait getUnsupportedEntityTrait() {
        return issueTypeCase_ == 40 ? (UnsupportedEntityTrait) issueType_ : UnsupportedEntityTrait.getDefaultInstance();
    }
    private void setUnsupportedEntityTrait(UnsupportedEntityTrait value) {
        issueTypeCase_ = 40;
        issueType_ = value;
    }

    public static final int UNSUPPORTED_ENTITY_TYPE_FIELD_NUMBER = 41;
    public UnsupportedEntityType getUnsupportedEntityType() {
        return issueTypeCase_ == 41 ? (UnsupportedEntityType) issueType_ : UnsupportedEntityType.getDefaultInstance();
    }
    private void setUnsupportedEntityType(UnsupportedEntityType value) {
        issueTypeCase_ = 41;
        issueType_ = value;
    }

    public static final int BLOCKED_ACTION_FIELD_NUMBER = 42;
    public BlockedAction getBlockedAction() {
        return issueTypeCase_ == 42 ? (BlockedAction) issueType_ : BlockedAction.getDefaultInstance();
    }
    private void setBlockedAction(BlockedAction value) {
        issueTypeCase_ = 42;
        issueType_ = value;
    }

    public static final int AUTOMATION_TOO_LARGE_FIELD_NUMBER = 43;
    public AutomationTooLarge getAutomationTooLarge() {
        return issueTypeCase_ == 43 ? (AutomationTooLarge) issueType_ : AutomationTooLarge.getDefaultInstance();
    }
    private void setAutomationTooLarge(AutomationTooLarge value) {
        issueTypeCase_ = 43;
        issueType_ = value;
    }

    public static final int TOO_MANY_NODES_FIELD_NUMBER = 44;
    public TooManyNodes getTooManyNodes() {
        return issueTypeCase_ == 44 ? (TooManyNodes) issueType_ : TooManyNodes.getDefaultInstance();
    }
    private void setTooManyNodes(TooManyNodes value) {
        issueTypeCase_ = 44;
        issueType_ = value;
    }

    public static final int TOO_MANY_OPERATIONS_FIELD_NUMBER = 45;
    public TooManyOperations getTooManyOperations() {
        return issueTypeCase_ == 45 ? (TooManyOperations) issueType_ : TooManyOperations.getDefaultInstance();
    }
    private void setTooManyOperations(TooManyOperations value) {
        issueTypeCase_ = 45;
        issueType_ = value;
    }

    public static final int MULTIPLE_MANUAL_STARTERS_FIELD_NUMBER = 46;
    public MultipleManualStarters getMultipleManualStarters() {
        return issueTypeCase_ == 46 ? (MultipleManualStarters) issueType_ : MultipleManualStarters.getDefaultInstance();
    }
    private void setMultipleManualStarters(MultipleManualStarters value) {
        issueTypeCase_ = 46;
        issueType_ = value;
    }

    public static final int MULTIPLE_SELECT_FLOWS_FIELD_NUMBER = 47;
    public MultipleSelectFlows getMultipleSelectFlows() {
        return issueTypeCase_ == 47 ? (MultipleSelectFlows) issueType_ : MultipleSelectFlows.getDefaultInstance();
    }
    private void setMultipleSelectFlows(MultipleSelectFlows value) {
        issueTypeCase_ = 47;
        issueType_ = value;
    }

    public static final int MISSING_TRAILING_ACTION_NODE_FIELD_NUMBER = 48;
    public MissingTrailingActionNode getMissingTrailingActionNode() {
        return issueTypeCase_ == 48 ? (MissingTrailingActionNode) issueType_ : MissingTrailingActionNode.getDefaultInstance();
    }
    private void setMissingTrailingActionNode(MissingTrailingActionNode value) {
        issueTypeCase_ = 48;
        issueType_ = value;
    }

    private ValidationIssue() {
    }

    @Override
    protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ValidationIssue();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\000\060\001\000\001\060\060\000\000\000\001\074\000\002\074\000\003\074\000\004\074\000\005\074\000\006\074\000\007\074\000\010\074\000\011\074\000\012\074\000\013\074\000\014\074\000\015\074\000\016\074\000\017\074\000\020\074\000\021\074\000\022\074\000\023\074\000\024\074\000\025\074\000\026\074\000\027\074\000\030\074\000\031\074\000\032\074\000\033\074\000\034\074\000\035\074\000\036\074\000\037\074\000\040\074\000\041\074\000\042\074\000\043\074\000\044\074\000\045\074\000\046\074\000\047\074\000\050\074\000\051\074\000\052\074\000\053\074\000\054\074\000\055\074\000\056\074\000\057\074\000\060\074\000", new Object[] {"issueType_", "issueTypeCase_", ConditionDurationOutOfRange.class, DelayDurationOutOfRange.class, DuplicateStarterNode.class, InvalidArgumentCount.class, InvalidCommand.class, InvalidDuration.class, InvalidEvent.class, InvalidOperand.class, InvalidParameter.class, InvalidTrait.class, InvalidValue.class, MisplacedSelectFlow.class, MisplacedStarterNode.class, MissingRequiredFields.class, MissingRequiredParameters.class, MissingStarterNode.class, OutputNotAccessible.class, OutputReinitialized.class, OutputTypeMismatch.class, ReadOnlyAttribute.class, SuppressionDurationOutOfRange.class, UnsubscribableAttribute.class, UnsupportedActionBehavior.class, UnsupportedNodeOutput.class, UnsupportedOperator.class, UnsupportedStarterBehavior.class, UnsupportedStateReaderBehavior.class, UnsupportedSubNodeType.class, InvalidArgumentsForOperator.class, InvalidConditionType.class, InvalidField.class, InvalidNullParameterValue.class, InvalidParameterType.class, InvalidReference.class, InvalidEntity.class, UnsupportedEntityCommand.class, UnsupportedEntityEvent.class, UnsupportedEntityParameter.class, UnsupportedEntityParameterValue.class, UnsupportedEntityTrait.class, UnsupportedEntityType.class, BlockedAction.class, AutomationTooLarge.class, TooManyNodes.class, TooManyOperations.class, MultipleManualStarters.class, MultipleSelectFlows.class, MissingTrailingActionNode.class});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                zzrf<ValidationIssue> parser = PARSER;
                if (parser == null) {
                    synchronized (ValidationIssue.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new zzpg<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            default:
                return null;
        }
    }

    public static final class Builder extends zzpf<ValidationIssue, Builder> implements ValidationIssueOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setConditionDurationOutOfRange(ConditionDurationOutOfRange value) {
            copyOnWrite();
            instance.setConditionDurationOutOfRange(value);
            return this;
        }

        public ConditionDurationOutOfRange getConditionDurationOutOfRange() {
            return instance.getConditionDurationOutOfRange();
        }

        public Builder setConditionDurationOutOfRange(ConditionDurationOutOfRange.Builder value) {
            copyOnWrite();
            instance.setConditionDurationOutOfRange(value.build());
            return this;
        }

        public Builder setDelayDurationOutOfRange(DelayDurationOutOfRange value) {
            copyOnWrite();
            instance.setDelayDurationOutOfRange(value);
            return this;
        }

        public DelayDurationOutOfRange getDelayDurationOutOfRange() {
            return instance.getDelayDurationOutOfRange();
        }

        public Builder setDelayDurationOutOfRange(DelayDurationOutOfRange.Builder value) {
            copyOnWrite();
            instance.setDelayDurationOutOfRange(value.build());
            return this;
        }

        public Builder setDuplicateStarterNode(DuplicateStarterNode value) {
            copyOnWrite();
            instance.setDuplicateStarterNode(value);
            return this;
        }

        public DuplicateStarterNode getDuplicateStarterNode() {
            return instance.getDuplicateStarterNode();
        }

        public Builder setDuplicateStarterNode(DuplicateStarterNode.Builder value) {
            copyOnWrite();
            instance.setDuplicateStarterNode(value.build());
            return this;
        }

        public Builder setInvalidArgumentCount(InvalidArgumentCount value) {
            copyOnWrite();
            instance.setInvalidArgumentCount(value);
            return this;
        }

        public InvalidArgumentCount getInvalidArgumentCount() {
            return instance.getInvalidArgumentCount();
        }

        public Builder setInvalidArgumentCount(InvalidArgumentCount.Builder value) {
            copyOnWrite();
            instance.setInvalidArgumentCount(value.build());
            return this;
        }

        public Builder setInvalidCommand(InvalidCommand value) {
            copyOnWrite();
            instance.setInvalidCommand(value);
            return this;
        }

        public InvalidCommand getInvalidCommand() {
            return instance.getInvalidCommand();
        }

        public Builder setInvalidCommand(InvalidCommand.Builder value) {
            copyOnWrite();
            instance.setInvalidCommand(value.build());
            return this;
        }

        public Builder setInvalidDuration(InvalidDuration value) {
            copyOnWrite();
            instance.setInvalidDuration(value);
            return this;
        }

        public InvalidDuration getInvalidDuration() {
            return instance.getInvalidDuration();
        }

        public Builder setInvalidDuration(InvalidDuration.Builder value) {
            copyOnWrite();
            instance.setInvalidDuration(value.build());
            return this;
        }

        public Builder setInvalidEvent(InvalidEvent value) {
            copyOnWrite();
            instance.setInvalidEvent(value);
            return this;
        }

        public InvalidEvent getInvalidEvent() {
            return instance.getInvalidEvent();
        }

        public Builder setInvalidEvent(InvalidEvent.Builder value) {
            copyOnWrite();
            instance.setInvalidEvent(value.build());
            return this;
        }

        public Builder setInvalidOperand(InvalidOperand value) {
            copyOnWrite();
            instance.setInvalidOperand(value);
            return this;
        }

        public InvalidOperand getInvalidOperand() {
            return instance.getInvalidOperand();
        }

        public Builder setInvalidOperand(InvalidOperand.Builder value) {
            copyOnWrite();
            instance.setInvalidOperand(value.build());
            return this;
        }

        public Builder setInvalidParameter(InvalidParameter value) {
            copyOnWrite();
            instance.setInvalidParameter(value);
            return this;
        }

        public InvalidParameter getInvalidParameter() {
            return instance.getInvalidParameter();
        }

        public Builder setInvalidParameter(InvalidParameter.Builder value) {
            copyOnWrite();
            instance.setInvalidParameter(value.build());
            return this;
        }

        public Builder setInvalidTrait(InvalidTrait value) {
            copyOnWrite();
            instance.setInvalidTrait(value);
            return this;
        }

        public InvalidTrait getInvalidTrait() {
            return instance.getInvalidTrait();
        }

        public Builder setInvalidTrait(InvalidTrait.Builder value) {
            copyOnWrite();
            instance.setInvalidTrait(value.build());
            return this;
        }

        public Builder setInvalidValue(InvalidValue value) {
            copyOnWrite();
            instance.setInvalidValue(value);
            return this;
        }

        public InvalidValue getInvalidValue() {
            return instance.getInvalidValue();
        }

        public Builder setInvalidValue(InvalidValue.Builder value) {
            copyOnWrite();
            instance.setInvalidValue(value.build());
            return this;
        }

        public Builder setMisplacedSelectFlow(MisplacedSelectFlow value) {
            copyOnWrite();
            instance.setMisplacedSelectFlow(value);
            return this;
        }

        public MisplacedSelectFlow getMisplacedSelectFlow() {
            return instance.getMisplacedSelectFlow();
        }

        public Builder setMisplacedSelectFlow(MisplacedSelectFlow.Builder value) {
            copyOnWrite();
            instance.setMisplacedSelectFlow(value.build());
            return this;
        }

        public Builder setMisplacedStarterNode(MisplacedStarterNode value) {
            copyOnWrite();
            instance.setMisplacedStarterNode(value);
            return this;
        }

        public MisplacedStarterNode getMisplacedStarterNode() {
            return instance.getMisplacedStarterNode();
        }

        public Builder setMisplacedStarterNode(MisplacedStarterNode.Builder value) {
            copyOnWrite();
            instance.setMisplacedStarterNode(value.build());
            return this;
        }

        public Builder setMissingRequiredFields(MissingRequiredFields value) {
            copyOnWrite();
            instance.setMissingRequiredFields(value);
            return this;
        }

        public MissingRequiredFields getMissingRequiredFields() {
            return instance.getMissingRequiredFields();
        }

        public Builder setMissingRequiredFields(MissingRequiredFields.Builder value) {
            copyOnWrite();
            instance.setMissingRequiredFields(value.build());
            return this;
        }

        public Builder setMissingRequiredParameters(MissingRequiredParameters value) {
            copyOnWrite();
            instance.setMissingRequiredParameters(value);
            return this;
        }

        public MissingRequiredParameters getMissingRequiredParameters() {
            return instance.getMissingRequiredParameters();
        }

        public Builder setMissingRequiredParameters(MissingRequiredParameters.Builder value) {
            copyOnWrite();
            instance.setMissingRequiredParameters(value.build());
            return this;
        }

        public Builder setMissingStarterNode(MissingStarterNode value) {
            copyOnWrite();
            instance.setMissingStarterNode(value);
            return this;
        }

        public MissingStarterNode getMissingStarterNode() {
            return instance.getMissingStarterNode();
        }

        public Builder setMissingStarterNode(MissingStarterNode.Builder value) {
            copyOnWrite();
            instance.setMissingStarterNode(value.build());
            return this;
        }

        public Builder setOutputNotAccessible(OutputNotAccessible value) {
            copyOnWrite();
            instance.setOutputNotAccessible(value);
            return this;
        }

        public OutputNotAccessible getOutputNotAccessible() {
            return instance.getOutputNotAccessible();
        }

        public Builder setOutputNotAccessible(OutputNotAccessible.Builder value) {
            copyOnWrite();
            instance.setOutputNotAccessible(value.build());
            return this;
        }

        public Builder setOutputReinitialized(OutputReinitialized value) {
            copyOnWrite();
            instance.setOutputReinitialized(value);
            return this;
        }

        public OutputReinitialized getOutputReinitialized() {
            return instance.getOutputReinitialized();
        }

        public Builder setOutputReinitialized(OutputReinitialized.Builder value) {
            copyOnWrite();
            instance.setOutputReinitialized(value.build());
            return this;
        }

        public Builder setOutputTypeMismatch(OutputTypeMismatch value) {
            copyOnWrite();
            instance.setOutputTypeMismatch(value);
            return this;
        }

        public OutputTypeMismatch getOutputTypeMismatch() {
            return instance.getOutputTypeMismatch();
        }

        public Builder setOutputTypeMismatch(OutputTypeMismatch.Builder value) {
            copyOnWrite();
            instance.setOutputTypeMismatch(value.build());
            return this;
        }

        public Builder setReadOnlyAttribute(ReadOnlyAttribute value) {
            copyOnWrite();
            instance.setReadOnlyAttribute(value);
            return this;
        }

        public ReadOnlyAttribute getReadOnlyAttribute() {
            return instance.getReadOnlyAttribute();
        }

        public Builder setReadOnlyAttribute(ReadOnlyAttribute.Builder value) {
            copyOnWrite();
            instance.setReadOnlyAttribute(value.build());
            return this;
        }

        public Builder setSuppressionDurationOutOfRange(SuppressionDurationOutOfRange value) {
            copyOnWrite();
            instance.setSuppressionDurationOutOfRange(value);
            return this;
        }

        public SuppressionDurationOutOfRange getSuppressionDurationOutOfRange() {
            return instance.getSuppressionDurationOutOfRange();
        }

        public Builder setSuppressionDurationOutOfRange(SuppressionDurationOutOfRange.Builder value) {
            copyOnWrite();
            instance.setSuppressionDurationOutOfRange(value.build());
            return this;
        }

        public Builder setUnsubscribableAttribute(UnsubscribableAttribute value) {
            copyOnWrite();
            instance.setUnsubscribableAttribute(value);
            return this;
        }

        public UnsubscribableAttribute getUnsubscribableAttribute() {
            return instance.getUnsubscribableAttribute();
        }

        public Builder setUnsubscribableAttribute(UnsubscribableAttribute.Builder value) {
            copyOnWrite();
            instance.setUnsubscribableAttribute(value.build());
            return this;
        }

        public Builder setUnsupportedActionBehavior(UnsupportedActionBehavior value) {
            copyOnWrite();
            instance.setUnsupportedActionBehavior(value);
            return this;
        }

        public UnsupportedActionBehavior getUnsupportedActionBehavior() {
            return instance.getUnsupportedActionBehavior();
        }

        public Builder setUnsupportedActionBehavior(UnsupportedActionBehavior.Builder value) {
            copyOnWrite();
            instance.setUnsupportedActionBehavior(value.build());
            return this;
        }

        public Builder setUnsupportedNodeOutput(UnsupportedNodeOutput value) {
            copyOnWrite();
            instance.setUnsupportedNodeOutput(value);
            return this;
        }

        public UnsupportedNodeOutput getUnsupportedNodeOutput() {
            return instance.getUnsupportedNodeOutput();
        }

        public Builder setUnsupportedNodeOutput(UnsupportedNodeOutput.Builder value) {
            copyOnWrite();
            instance.setUnsupportedNodeOutput(value.build());
            return this;
        }

        public Builder setUnsupportedOperator(UnsupportedOperator value) {
            copyOnWrite();
            instance.setUnsupportedOperator(value);
            return this;
        }

        public UnsupportedOperator getUnsupportedOperator() {
            return instance.getUnsupportedOperator();
        }

        public Builder setUnsupportedOperator(UnsupportedOperator.Builder value) {
            copyOnWrite();
            instance.setUnsupportedOperator(value.build());
            return this;
        }

        public Builder setUnsupportedStarterBehavior(UnsupportedStarterBehavior value) {
            copyOnWrite();
            instance.setUnsupportedStarterBehavior(value);
            return this;
        }

        public UnsupportedStarterBehavior getUnsupportedStarterBehavior() {
            return instance.getUnsupportedStarterBehavior();
        }

        public Builder setUnsupportedStarterBehavior(UnsupportedStarterBehavior.Builder value) {
            copyOnWrite();
            instance.setUnsupportedStarterBehavior(value.build());
            return this;
        }

        public Builder setUnsupportedStateReaderBehavior(UnsupportedStateReaderBehavior value) {
            copyOnWrite();
            instance.setUnsupportedStateReaderBehavior(value);
            return this;
        }

        public UnsupportedStateReaderBehavior getUnsupportedStateReaderBehavior() {
            return instance.getUnsupportedStateReaderBehavior();
        }

        public Builder setUnsupportedStateReaderBehavior(UnsupportedStateReaderBehavior.Builder value) {
            copyOnWrite();
            instance.setUnsupportedStateReaderBehavior(value.build());
            return this;
        }

        public Builder setUnsupportedSubNodeType(UnsupportedSubNodeType value) {
            copyOnWrite();
            instance.setUnsupportedSubNodeType(value);
            return this;
        }

        public UnsupportedSubNodeType getUnsupportedSubNodeType() {
            return instance.getUnsupportedSubNodeType();
        }

        public Builder setUnsupportedSubNodeType(UnsupportedSubNodeType.Builder value) {
            copyOnWrite();
            instance.setUnsupportedSubNodeType(value.build());
            return this;
        }

        public Builder setInvalidArgumentsForOperator(InvalidArgumentsForOperator value) {
            copyOnWrite();
            instance.setInvalidArgumentsForOperator(value);
            return this;
        }

        public InvalidArgumentsForOperator getInvalidArgumentsForOperator() {
            return instance.getInvalidArgumentsForOperator();
        }

        public Builder setInvalidArgumentsForOperator(InvalidArgumentsForOperator.Builder value) {
            copyOnWrite();
            instance.setInvalidArgumentsForOperator(value.build());
            return this;
        }

        public Builder setInvalidConditionType(InvalidConditionType value) {
            copyOnWrite();
            instance.setInvalidConditionType(value);
            return this;
        }

        public InvalidConditionType getInvalidConditionType() {
            return instance.getInvalidConditionType();
        }

        public Builder setInvalidConditionType(InvalidConditionType.Builder value) {
            copyOnWrite();
            instance.setInvalidConditionType(value.build());
            return this;
        }

        public Builder setInvalidField(InvalidField value) {
            copyOnWrite();
            instance.setInvalidField(value);
            return this;
        }

        public InvalidField getInvalidField() {
            return instance.getInvalidField();
        }

        public Builder setInvalidField(InvalidField.Builder value) {
            copyOnWrite();
            instance.setInvalidField(value.build());
            return this;
        }

        public Builder setInvalidNullParameterValue(InvalidNullParameterValue value) {
            copyOnWrite();
            instance.setInvalidNullParameterValue(value);
            return this;
        }

        public InvalidNullParameterValue getInvalidNullParameterValue() {
            return instance.getInvalidNullParameterValue();
        }

        public Builder setInvalidNullParameterValue(InvalidNullParameterValue.Builder value) {
            copyOnWrite();
            instance.setInvalidNullParameterValue(value.build());
            return this;
        }

        public Builder setInvalidParameterType(InvalidParameterType value) {
            copyOnWrite();
            instance.setInvalidParameterType(value);
            return this;
        }

        public InvalidParameterType getInvalidParameterType() {
            return instance.getInvalidParameterType();
        }

        public Builder setInvalidParameterType(InvalidParameterType.Builder value) {
            copyOnWrite();
            instance.setInvalidParameterType(value.build());
            return this;
        }

        public Builder setInvalidReference(InvalidReference value) {
            copyOnWrite();
            instance.setInvalidReference(value);
            return this;
        }

        public InvalidReference getInvalidReference() {
            return instance.getInvalidReference();
        }

        public Builder setInvalidReference(InvalidReference.Builder value) {
            copyOnWrite();
            instance.setInvalidReference(value.build());
            return this;
        }

        public Builder setInvalidEntity(InvalidEntity value) {
            copyOnWrite();
            instance.setInvalidEntity(value);
            return this;
        }

        public InvalidEntity getInvalidEntity() {
            return instance.getInvalidEntity();
        }

        public Builder setInvalidEntity(InvalidEntity.Builder value) {
            copyOnWrite();
            instance.setInvalidEntity(value.build());
            return this;
        }

        public Builder setUnsupportedEntityCommand(UnsupportedEntityCommand value) {
            copyOnWrite();
            instance.setUnsupportedEntityCommand(value);
            return this;
        }

        public UnsupportedEntityCommand getUnsupportedEntityCommand() {
            return instance.getUnsupportedEntityCommand();
        }

        public Builder setUnsupportedEntityCommand(UnsupportedEntityCommand.Builder value) {
            copyOnWrite();
            instance.setUnsupportedEntityCommand(value.build());
            return this;
        }

        public Builder setUnsupportedEntityEvent(UnsupportedEntityEvent value) {
            copyOnWrite();
            instance.setUnsupportedEntityEvent(value);
            return this;
        }

        public UnsupportedEntityEvent getUnsupportedEntityEvent() {
            return instance.getUnsupportedEntityEvent();
        }

        public Builder setUnsupportedEntityEvent(UnsupportedEntityEvent.Builder value) {
            copyOnWrite();
            instance.setUnsupportedEntityEvent(value.build());
            return this;
        }

        public Builder setUnsupportedEntityParameter(UnsupportedEntityParameter value) {
            copyOnWrite();
            instance.setUnsupportedEntityParameter(value);
            return this;
        }

        public UnsupportedEntityParameter getUnsupportedEntityParameter() {
            return instance.getUnsupportedEntityParameter();
        }

        public Builder setUnsupportedEntityParameter(UnsupportedEntityParameter.Builder value) {
            copyOnWrite();
            instance.setUnsupportedEntityParameter(value.build());
            return this;
        }

        public Builder setUnsupportedEntityParameterValue(UnsupportedEntityParameterValue value) {
            copyOnWrite();
            instance.setUnsupportedEntityParameterValue(value);
            return this;
        }

        public UnsupportedEntityParameterValue getUnsupportedEntityParameterValue() {
            return instance.getUnsupportedEntityParameterValue();
        }

        public Builder setUnsupportedEntityParameterValue(UnsupportedEntityParameterValue.Builder value) {
            copyOnWrite();
            instance.setUnsupportedEntityParameterValue(value.build());
            return this;
        }

        public Builder setUnsupportedEntityTrait(UnsupportedEntityTrait value) {
            copyOnWrite();
            instance.setUnsupportedEntityTrait(value);
            return this;
        }

        public UnsupportedEntityTrait getUnsupportedEntityTrait() {
            return instance.getUnsupportedEntityTrait();
        }

        public Builder setUnsupportedEntityTrait(UnsupportedEntityTrait.Builder value) {
            copyOnWrite();
            instance.setUnsupportedEntityTrait(value.build());
            return this;
        }

        public Builder setUnsupportedEntityType(UnsupportedEntityType value) {
            copyOnWrite();
            instance.setUnsupportedEntityType(value);
            return this;
        }

        public UnsupportedEntityType getUnsupportedEntityType() {
            return instance.getUnsupportedEntityType();
        }

        public Builder setUnsupportedEntityType(UnsupportedEntityType.Builder value) {
            copyOnWrite();
            instance.setUnsupportedEntityType(value.build());
            return this;
        }

        public Builder setBlockedAction(BlockedAction value) {
            copyOnWrite();
            instance.setBlockedAction(value);
            return this;
        }

        public BlockedAction getBlockedAction() {
            return instance.getBlockedAction();
        }

        public Builder setBlockedAction(BlockedAction.Builder value) {
            copyOnWrite();
            instance.setBlockedAction(value.build());
            return this;
        }

        public Builder setAutomationTooLarge(AutomationTooLarge value) {
            copyOnWrite();
            instance.setAutomationTooLarge(value);
            return this;
        }

        public AutomationTooLarge getAutomationTooLarge() {
            return instance.getAutomationTooLarge();
        }

        public Builder setAutomationTooLarge(AutomationTooLarge.Builder value) {
            copyOnWrite();
            instance.setAutomationTooLarge(value.build());
            return this;
        }

        public Builder setTooManyNodes(TooManyNodes value) {
            copyOnWrite();
            instance.setTooManyNodes(value);
            return this;
        }

        public TooManyNodes getTooManyNodes() {
            return instance.getTooManyNodes();
        }

        public Builder setTooManyNodes(TooManyNodes.Builder value) {
            copyOnWrite();
            instance.setTooManyNodes(value.build());
            return this;
        }

        public Builder setTooManyOperations(TooManyOperations value) {
            copyOnWrite();
            instance.setTooManyOperations(value);
            return this;
        }

        public TooManyOperations getTooManyOperations() {
            return instance.getTooManyOperations();
        }

        public Builder setTooManyOperations(TooManyOperations.Builder value) {
            copyOnWrite();
            instance.setTooManyOperations(value.build());
            return this;
        }

        public Builder setMultipleManualStarters(MultipleManualStarters value) {
            copyOnWrite();
            instance.setMultipleManualStarters(value);
            return this;
        }

        public MultipleManualStarters getMultipleManualStarters() {
            return instance.getMultipleManualStarters();
        }

        public Builder setMultipleManualStarters(MultipleManualStarters.Builder value) {
            copyOnWrite();
            instance.setMultipleManualStarters(value.build());
            return this;
        }

        public Builder setMultipleSelectFlows(MultipleSelectFlows value) {
            copyOnWrite();
            instance.setMultipleSelectFlows(value);
            return this;
        }

        public MultipleSelectFlows getMultipleSelectFlows() {
            return instance.getMultipleSelectFlows();
        }

        public Builder setMultipleSelectFlows(MultipleSelectFlows.Builder value) {
            copyOnWrite();
            instance.setMultipleSelectFlows(value.build());
            return this;
        }

        public Builder setMissingTrailingActionNode(MissingTrailingActionNode value) {
            copyOnWrite();
            instance.setMissingTrailingActionNode(value);
            return this;
        }

        public MissingTrailingActionNode getMissingTrailingActionNode() {
            return instance.getMissingTrailingActionNode();
        }

        public Builder setMissingTrailingActionNode(MissingTrailingActionNode.Builder value) {
            copyOnWrite();
            instance.setMissingTrailingActionNode(value.build());
            return this;
        }

    }

    private static final ValidationIssue DEFAULT_INSTANCE;
    private static volatile zzrf<ValidationIssue> PARSER;

    static {
        ValidationIssue defaultInstance = new ValidationIssue();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(ValidationIssue.class, defaultInstance);
    }

    public static ValidationIssue getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static ValidationIssue parseFrom(byte[] data) throws com.google.android.gms.internal.home.zzqc {
        return zzpn.parseFrom(DEFAULT_INSTANCE, data);
    }
}
