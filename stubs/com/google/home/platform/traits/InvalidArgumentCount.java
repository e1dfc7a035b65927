// Stand-in for the home SDK's InvalidArgumentCount message (com.google.home.platform.traits), which the first commit lacks and no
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

public final class InvalidArgumentCount extends zzpn<InvalidArgumentCount, InvalidArgumentCount.Builder> {
    public static final int OPERATOR_FIELD_NUMBER = 1;
    private String operator_ = "";
    public String getOperator() {
        return operator_;
    }
    /**
     * A null value is stored as is in this stub, so getOperator can then return null;
     * protobuf-javalite's generated setters call value.getClass() first and throw
     * NullPointerException on null.
     */
    private void setOperator(String value) {
        operator_ = value;
    }

    public static final int MIN_OPERANDS_FIELD_NUMBER = 2;
    private int minOperands_;
    public int getMinOperands() {
        return minOperands_;
    }
    private void setMinOperands(int value) {
        minOperands_ = value;
    }

    public static final int MAX_OPERANDS_FIELD_NUMBER = 3;
    private int maxOperands_;
    public int getMaxOperands() {
        return maxOperands_;
    }
    private void setMaxOperands(int value) {
        maxOperands_ = value;
    }

    private InvalidArgumentCount() {
    }

    @Override
    protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new InvalidArgumentCount();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\000\003\000\000\001\003\003\000\000\000\001\u0208\002\004\003\004", new Object[] {"operator_", "minOperands_", "maxOperands_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                zzrf<InvalidArgumentCount> parser = PARSER;
                if (parser == null) {
                    synchronized (InvalidArgumentCount.class) {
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

    public static final class Builder extends zzpf<InvalidArgumentCount, Builder> {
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

        public Builder setMinOperands(int value) {
            copyOnWrite();
            instance.setMinOperands(value);
            return this;
        }

        public int getMinOperands() {
            return instance.getMinOperands();
        }

        public Builder setMaxOperands(int value) {
            copyOnWrite();
            instance.setMaxOperands(value);
            return this;
        }

        public int getMaxOperands() {
            return instance.getMaxOperands();
        }

    }

    private static final InvalidArgumentCount DEFAULT_INSTANCE;
    private static volatile zzrf<InvalidArgumentCount> PARSER;

    static {
        InvalidArgumentCount defaultInstance = new InvalidArgumentCount();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(InvalidArgumentCount.class, defaultInstance);
    }

    public static InvalidArgumentCount getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static InvalidArgumentCount parseFrom(byte[] data) throws com.google.android.gms.internal.home.zzqc {
        return zzpn.parseFrom(DEFAULT_INSTANCE, data);
    }
}
