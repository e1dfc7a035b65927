// Stand-in for the home SDK's InvalidConditionType message (com.google.home.platform.traits), which the first commit lacks and no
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

public final class InvalidConditionType extends zzpn<InvalidConditionType, InvalidConditionType.Builder> implements InvalidConditionTypeOrBuilder {
    public static final int EXPECTED_FIELD_NUMBER = 1;
    private ValueType expected_;
    public boolean hasExpected() {
        return expected_ != null;
    }
    public ValueType getExpected() {
        return expected_ == null ? ValueType.getDefaultInstance() : expected_;
    }
    /**
     * Stores null as is, so hasExpected then returns false and getExpected the default instance;
     * protobuf-javalite's generated setter throws NullPointerException on null.
     */
    private void setExpected(ValueType value) {
        expected_ = value;
    }

    public static final int ACTUAL_FIELD_NUMBER = 2;
    private ValueType actual_;
    public boolean hasActual() {
        return actual_ != null;
    }
    public ValueType getActual() {
        return actual_ == null ? ValueType.getDefaultInstance() : actual_;
    }
    /**
     * Null is stored as is here, clearing hasActual; protobuf-javalite's generated setter throws
     * NullPointerException on null instead.
     */
    private void setActual(ValueType value) {
        actual_ = value;
    }

    private InvalidConditionType() {
    }

    @Override
    protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new InvalidConditionType();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\000\002\000\000\001\002\002\000\000\000\001\011\002\011", new Object[] {"expected_", "actual_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                zzrf<InvalidConditionType> parser = PARSER;
                if (parser == null) {
                    synchronized (InvalidConditionType.class) {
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

    public static final class Builder extends zzpf<InvalidConditionType, Builder> implements InvalidConditionTypeOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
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

    private static final InvalidConditionType DEFAULT_INSTANCE;
    private static volatile zzrf<InvalidConditionType> PARSER;

    static {
        InvalidConditionType defaultInstance = new InvalidConditionType();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(InvalidConditionType.class, defaultInstance);
    }

    public static InvalidConditionType getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static InvalidConditionType parseFrom(byte[] data) throws com.google.android.gms.internal.home.zzqc {
        return zzpn.parseFrom(DEFAULT_INSTANCE, data);
    }
}
