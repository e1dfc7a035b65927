// Stand-in for the home SDK's InvalidOperand message (com.google.home.platform.traits), which the first commit lacks and no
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

public final class InvalidOperand extends zzpn<InvalidOperand, InvalidOperand.Builder> implements InvalidOperandOrBuilder {
    public static final int OPERATOR_FIELD_NUMBER = 1;
    private String operator_ = "";
    public String getOperator() {
        return operator_;
    }
    private void setOperator(String value) {
        operator_ = value;
    }

    public static final int OPERAND_INDEX_FIELD_NUMBER = 2;
    private int operandIndex_;
    public int getOperandIndex() {
        return operandIndex_;
    }
    private void setOperandIndex(int value) {
        operandIndex_ = value;
    }

    public static final int OPERAND_TYPE_FIELD_NUMBER = 3;
    private String operandType_ = "";
    public String getOperandType() {
        return operandType_;
    }
    private void setOperandType(String value) {
        operandType_ = value;
    }

    public static final int VALID_OPERAND_TYPES_FIELD_NUMBER = 4;
    private zzpz<String> validOperandTypes_ = emptyProtobufList();
    public List<String> getValidOperandTypesList() {
        return validOperandTypes_;
    }
    public String getValidOperandTypes(int index) {
        return validOperandTypes_.get(index);
    }
    private void addValidOperandTypes(String value) {
        if (!validOperandTypes_.isModifiable()) {
            validOperandTypes_ = mutableCopy(validOperandTypes_);
        }
        validOperandTypes_.add(value);
    }

    private InvalidOperand() {
    }

    @Override
    protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new InvalidOperand();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\000\004\000\000\001\004\004\000\001\000\001\u0208\002\004\003\u0208\004\u021a", new Object[] {"operator_", "operandIndex_", "operandType_", "validOperandTypes_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                zzrf<InvalidOperand> parser = PARSER;
                if (parser == null) {
                    synchronized (InvalidOperand.class) {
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

    public static final class Builder extends zzpf<InvalidOperand, Builder> implements InvalidOperandOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setOperator(String value) {
            copyOnWrite();
            instance.setOperator(value);
            return this;
        }

        public String getOperator() {
            return instance.getOperator();
        }

        public Builder setOperandIndex(int value) {
            copyOnWrite();
            instance.setOperandIndex(value);
            return this;
        }

        public int getOperandIndex() {
            return instance.getOperandIndex();
        }

        public Builder setOperandType(String value) {
            copyOnWrite();
            instance.setOperandType(value);
            return this;
        }

        public String getOperandType() {
            return instance.getOperandType();
        }

        public Builder addValidOperandTypes(String value) {
            copyOnWrite();
            instance.addValidOperandTypes(value);
            return this;
        }

        public List<String> getValidOperandTypesList() {
            return instance.getValidOperandTypesList();
        }

    }

    private static final InvalidOperand DEFAULT_INSTANCE;
    private static volatile zzrf<InvalidOperand> PARSER;

    static {
        InvalidOperand defaultInstance = new InvalidOperand();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(InvalidOperand.class, defaultInstance);
    }

    public static InvalidOperand getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static InvalidOperand parseFrom(byte[] data) throws com.google.android.gms.internal.home.zzqc {
        return zzpn.parseFrom(DEFAULT_INSTANCE, data);
    }
}
