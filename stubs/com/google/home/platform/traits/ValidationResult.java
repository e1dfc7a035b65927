// Stand-in for the home SDK's ValidationResult message (com.google.home.platform.traits), which the first commit lacks and no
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
 * Carries one validation finding (node id, expression id, severity, a nested ValidationIssue and a
 * message), which is changed only through Builder's setters. Unset strings read as empty and an
 * unset issue reads as ValidationIssue's default instance. A stored severity number outside 0 to 2
 * reads as UNRECOGNIZED.
 */
public final class ValidationResult extends zzpn<ValidationResult, ValidationResult.Builder> {
    public enum Severity implements zzpr {
        SEVERITY_UNKNOWN(0),
        ERROR(1),
        WARNING(2),
        UNRECOGNIZED(-1);

        private final int value;

        Severity(int value) {
            this.value = value;
        }

        /**
         * For UNRECOGNIZED this returns -1, so setSeverity(UNRECOGNIZED) stores -1, and
         * getSeverity maps -1 back to UNRECOGNIZED through forNumber's null. Enums generated by
         * protobuf throw IllegalArgumentException here instead.
         */
        @Override
        public int getNumber() {
            return value;
        }

        public static Severity forNumber(int value) {
            switch (value) {
                case 0: return SEVERITY_UNKNOWN;
                case 1: return ERROR;
                case 2: return WARNING;
                default: return null;
            }
        }
    }

    public static final int NODE_ID_FIELD_NUMBER = 1;
    private String nodeId_ = "";
    public String getNodeId() {
        return nodeId_;
    }
    private void setNodeId(String value) {
        nodeId_ = value;
    }

    public static final int EXPRESSION_ID_FIELD_NUMBER = 2;
    private String expressionId_ = "";
    public String getExpressionId() {
        return expressionId_;
    }
    private void setExpressionId(String value) {
        expressionId_ = value;
    }

    public static final int SEVERITY_FIELD_NUMBER = 3;
    private int severity_;
    public Severity getSeverity() {
        Severity e = Severity.forNumber(severity_);
        return e == null ? Severity.UNRECOGNIZED : e;
    }
    private void setSeverity(Severity value) {
        severity_ = value.getNumber();
    }

    public static final int ISSUE_FIELD_NUMBER = 4;
    private ValidationIssue issue_;
    public ValidationIssue getIssue() {
        return issue_ == null ? ValidationIssue.getDefaultInstance() : issue_;
    }
    private void setIssue(ValidationIssue value) {
        issue_ = value;
    }

    public static final int MESSAGE_FIELD_NUMBER = 5;
    private String message_ = "";
    public String getMessage() {
        return message_;
    }
    private void setMessage(String value) {
        message_ = value;
    }

    private ValidationResult() {
    }

    @Override
    protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ValidationResult();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\000\005\000\000\001\005\005\000\000\000\001\u0208\002\u0208\003\014\004\011\005\u0208", new Object[] {"nodeId_", "expressionId_", "severity_", "issue_", "message_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                zzrf<ValidationResult> parser = PARSER;
                if (parser == null) {
                    synchronized (ValidationResult.class) {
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

    public static final class Builder extends zzpf<ValidationResult, Builder> {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setNodeId(String value) {
            copyOnWrite();
            instance.setNodeId(value);
            return this;
        }

        public String getNodeId() {
            return instance.getNodeId();
        }

        public Builder setExpressionId(String value) {
            copyOnWrite();
            instance.setExpressionId(value);
            return this;
        }

        public String getExpressionId() {
            return instance.getExpressionId();
        }

        public Builder setSeverity(Severity value) {
            copyOnWrite();
            instance.setSeverity(value);
            return this;
        }

        public Severity getSeverity() {
            return instance.getSeverity();
        }

        public Builder setIssue(ValidationIssue value) {
            copyOnWrite();
            instance.setIssue(value);
            return this;
        }

        public ValidationIssue getIssue() {
            return instance.getIssue();
        }

        public Builder setIssue(ValidationIssue.Builder value) {
            copyOnWrite();
            instance.setIssue(value.build());
            return this;
        }

        public Builder setMessage(String value) {
            copyOnWrite();
            instance.setMessage(value);
            return this;
        }

        public String getMessage() {
            return instance.getMessage();
        }

    }

    private static final ValidationResult DEFAULT_INSTANCE;
    private static volatile zzrf<ValidationResult> PARSER;

    static {
        ValidationResult defaultInstance = new ValidationResult();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(ValidationResult.class, defaultInstance);
    }

    public static ValidationResult getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static ValidationResult parseFrom(byte[] data) throws com.google.android.gms.internal.home.zzqc {
        return zzpn.parseFrom(DEFAULT_INSTANCE, data);
    }
}
