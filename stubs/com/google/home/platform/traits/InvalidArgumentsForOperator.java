// Stand-in for the home SDK's InvalidArgumentsForOperator message (com.google.home.platform.traits), which the first commit lacks and no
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

public final class InvalidArgumentsForOperator extends zzpn<InvalidArgumentsForOperator, InvalidArgumentsForOperator.Builder> {
    public static final class ArgumentTypes extends zzpn<ArgumentTypes, ArgumentTypes.Builder> {
        public static final int PARAMETERS_FIELD_NUMBER = 1;
        private zzpz<ValueType> parameters_ = emptyProtobufList();
        public List<ValueType> getParametersList() {
            return parameters_;
        }
        public ValueType getParameters(int index) {
            return parameters_.get(index);
        }
        /**
         * A null element is added to the list here without a check; protobuf-javalite's generated
         * adders throw NullPointerException on null before touching the list.
         */
        private void addParameters(ValueType value) {
            if (!parameters_.isModifiable()) {
                parameters_ = mutableCopy(parameters_);
            }
            parameters_.add(value);
        }

        private ArgumentTypes() {
        }

        @Override
        protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new ArgumentTypes();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\000\001\000\000\001\001\001\000\001\000\001\033", new Object[] {"parameters_", ValueType.class});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    zzrf<ArgumentTypes> parser = PARSER;
                    if (parser == null) {
                        synchronized (ArgumentTypes.class) {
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

        public static final class Builder extends zzpf<ArgumentTypes, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder addParameters(ValueType value) {
                copyOnWrite();
                instance.addParameters(value);
                return this;
            }

            /**
             * Each element goes through addParameters one by one, so a null element is kept and
             * earlier ones stay added; protobuf-javalite's addAll throws NullPointerException on a
             * null element.
             */
            public Builder addAllParameters(Iterable<? extends ValueType> values) {
                copyOnWrite();
                for (ValueType value : values) {
                    instance.addParameters(value);
                }
                return this;
            }

            public List<ValueType> getParametersList() {
                return instance.getParametersList();
            }

        }

        private static final ArgumentTypes DEFAULT_INSTANCE;
        private static volatile zzrf<ArgumentTypes> PARSER;

        static {
            ArgumentTypes defaultInstance = new ArgumentTypes();
            DEFAULT_INSTANCE = defaultInstance;
            registerDefaultInstance(ArgumentTypes.class, defaultInstance);
        }

        public static ArgumentTypes getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static ArgumentTypes parseFrom(byte[] data) throws com.google.android.gms.internal.home.zzqc {
            return zzpn.parseFrom(DEFAULT_INSTANCE, data);
        }
    }

    public static final int OP_FIELD_NUMBER = 1;
    private String op_ = "";
    public String getOp() {
        return op_;
    }
    /**
     * Stores null as is in this stub, unlike protobuf-javalite's generated setters, which throw
     * NullPointerException on null.
     */
    private void setOp(String value) {
        op_ = value;
    }

    public static final int EXPECTED_PARAMETERS_FIELD_NUMBER = 2;
    private ArgumentTypes expectedParameters_;
    public ArgumentTypes getExpectedParameters() {
        return expectedParameters_ == null ? ArgumentTypes.getDefaultInstance() : expectedParameters_;
    }
    /**
     * Stores null as is, so getExpectedParameters falls back to the default instance;
     * protobuf-javalite's generated setter throws NullPointerException on null instead.
     */
    private void setExpectedParameters(ArgumentTypes value) {
        expectedParameters_ = value;
    }

    public static final int CANDIDATES_FIELD_NUMBER = 3;
    private zzpz<ArgumentTypes> candidates_ = emptyProtobufList();
    public List<ArgumentTypes> getCandidatesList() {
        return candidates_;
    }
    public ArgumentTypes getCandidates(int index) {
        return candidates_.get(index);
    }
    /**
     * A null candidate is kept without a check; protobuf-javalite's generated adders throw
     * NullPointerException on null.
     */
    private void addCandidates(ArgumentTypes value) {
        if (!candidates_.isModifiable()) {
            candidates_ = mutableCopy(candidates_);
        }
        candidates_.add(value);
    }

    private InvalidArgumentsForOperator() {
    }

    @Override
    protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new InvalidArgumentsForOperator();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\000\003\000\000\001\003\003\000\001\000\001\u0208\002\011\003\033", new Object[] {"op_", "expectedParameters_", "candidates_", ArgumentTypes.class});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                zzrf<InvalidArgumentsForOperator> parser = PARSER;
                if (parser == null) {
                    synchronized (InvalidArgumentsForOperator.class) {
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

    public static final class Builder extends zzpf<InvalidArgumentsForOperator, Builder> {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setOp(String value) {
            copyOnWrite();
            instance.setOp(value);
            return this;
        }

        public String getOp() {
            return instance.getOp();
        }

        public Builder setExpectedParameters(ArgumentTypes value) {
            copyOnWrite();
            instance.setExpectedParameters(value);
            return this;
        }

        public ArgumentTypes getExpectedParameters() {
            return instance.getExpectedParameters();
        }

        public Builder setExpectedParameters(ArgumentTypes.Builder value) {
            copyOnWrite();
            instance.setExpectedParameters(value.build());
            return this;
        }

        public Builder addCandidates(ArgumentTypes value) {
            copyOnWrite();
            instance.addCandidates(value);
            return this;
        }

        public List<ArgumentTypes> getCandidatesList() {
            return instance.getCandidatesList();
        }

    }

    private static final InvalidArgumentsForOperator DEFAULT_INSTANCE;
    private static volatile zzrf<InvalidArgumentsForOperator> PARSER;

    static {
        InvalidArgumentsForOperator defaultInstance = new InvalidArgumentsForOperator();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(InvalidArgumentsForOperator.class, defaultInstance);
    }

    public static InvalidArgumentsForOperator getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static InvalidArgumentsForOperator parseFrom(byte[] data) throws com.google.android.gms.internal.home.zzqc {
        return zzpn.parseFrom(DEFAULT_INSTANCE, data);
    }
}
