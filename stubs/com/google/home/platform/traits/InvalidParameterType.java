// Stand-in for the home SDK's InvalidParameterType message (com.google.home.platform.traits), which the first commit lacks and no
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

public final class InvalidParameterType extends zzpn<InvalidParameterType, InvalidParameterType.Builder> implements InvalidParameterTypeOrBuilder {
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

    public static final int EXPECTED_FIELD_NUMBER = 3;
    private ValueType expected_;
    public boolean hasExpected() {
        return expected_ != null;
    }
    public ValueType getExpected() {
        return expected_ == null ? ValueType.getDefaultInstance() : expected_;
    }
    private void setExpected(ValueType value) {
        expected_ = value;
    }

    public static final int ACTUAL_FIELD_NUMBER = 4;
    private ValueType actual_;
    public boolean hasActual() {
        return actual_ != null;
    }
    public ValueType getActual() {
        return actual_ == null ? ValueType.getDefaultInstance() : actual_;
    }
    private void setActual(ValueType value) {
        actual_ = value;
    }

    private InvalidParameterType() {
    }

    @Override
    protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new InvalidParameterType();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\000\004\001\000\001\004\004\000\000\000\001\067\000\002\u023b\000\003\011\004\011", new Object[] {"field_", "fieldCase_", "expected_", "actual_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                zzrf<InvalidParameterType> parser = PARSER;
                if (parser == null) {
                    synchronized (InvalidParameterType.class) {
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

    public static final class Builder extends zzpf<InvalidParameterType, Builder> implements InvalidParameterTypeOrBuilder {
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

        public Builder setExpected(ValueType value) {
            copyOnWrite();
            instance.setExpected(value);
            return this;
        }

        public ValueType getExpected() {
            return instance.getExpected();
        }

        public Builder setExpected(ValueType.Builder value) {
            copyOnWrite();
            instance.setExpected(value.build());
            return this;
        }

        public Builder setActual(ValueType value) {
            copyOnWrite();
            instance.setActual(value);
            return this;
        }

        public ValueType getActual() {
            return instance.getActual();
        }

        public Builder setActual(ValueType.Builder value) {
            copyOnWrite();
            instance.setActual(value.build());
            return this;
        }

    }

    private static final InvalidParameterType DEFAULT_INSTANCE;
    private static volatile zzrf<InvalidParameterType> PARSER;

    static {
        InvalidParameterType defaultInstance = new InvalidParameterType();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(InvalidParameterType.class, defaultInstance);
    }

    public static InvalidParameterType getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static InvalidParameterType parseFrom(byte[] data) throws com.google.android.gms.internal.home.zzqc {
        return zzpn.parseFrom(DEFAULT_INSTANCE, data);
    }
}
