// Stand-in for the home SDK's InvalidField message (com.google.home.platform.traits), which the first commit lacks and no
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

public final class InvalidField extends zzpn<InvalidField, InvalidField.Builder> implements InvalidFieldOrBuilder {
    private int fieldCase_ = 0;
    private Object field_;

    public enum FieldCase {
        ID(1),
        NAME(2),
        FIELD_NOT_SET(0);

        private final int value;

        FieldCase(int value) {
            this.value = value;
        }

        public int getNumber() {
            return value;
        }

        public static FieldCase forNumber(int value) {
            switch (value) {
                case 1: return ID;
                case 2: return NAME;
                case 0: return FIELD_NOT_SET;
                default: return null;
            }
        }
    }

    public FieldCase getFieldCase() {
        return FieldCase.forNumber(fieldCase_);
    }

    public static final int ID_FIELD_NUMBER = 1;
    public int getId() {
        return fieldCase_ == 1 ? (Integer) field_ : 0;
    }
    private void setId(int value) {
        fieldCase_ = 1;
        field_ = value;
    }

    public static final int NAME_FIELD_NUMBER = 2;
    public String getName() {
        return fieldCase_ == 2 ? (String) field_ : "";
    }
    private void setName(String value) {
        fieldCase_ = 2;
        field_ = value;
    }

    public static final int OPERAND_INDEX_FIELD_NUMBER = 3;
    private int operandIndex_;
    public int getOperandIndex() {
        return operandIndex_;
    }
    private void setOperandIndex(int value) {
        operandIndex_ = value;
    }

    private InvalidField() {
    }

    @Override
    protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new InvalidField();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\000\003\001\000\001\003\003\000\000\000\001\067\000\002\u023b\000\003\004", new Object[] {"field_", "fieldCase_", "operandIndex_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                zzrf<InvalidField> parser = PARSER;
                if (parser == null) {
                    synchronized (InvalidField.class) {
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

    public static final class Builder extends zzpf<InvalidField, Builder> implements InvalidFieldOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setId(int value) {
            copyOnWrite();
            instance.setId(value);
            return this;
        }

        public int getId() {
            return instance.getId();
        }

        public Builder setName(String value) {
            copyOnWrite();
            instance.setName(value);
            return this;
        }

        public String getName() {
            return instance.getName();
        }

        public Builder setOperandIndex(int value) {
            copyOnWrite();
            instance.setOperandIndex(value);
            return this;
        }

        public int getOperandIndex() {
            return instance.getOperandIndex();
        }

    }

    private static final InvalidField DEFAULT_INSTANCE;
    private static volatile zzrf<InvalidField> PARSER;

    static {
        InvalidField defaultInstance = new InvalidField();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(InvalidField.class, defaultInstance);
    }

    public static InvalidField getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static InvalidField parseFrom(byte[] data) throws com.google.android.gms.internal.home.zzqc {
        return zzpn.parseFrom(DEFAULT_INSTANCE, data);
    }
}
