package com.calverex.smart.speech.bean;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Protobuf-lite message {@code calverex.smart.speech.bean.Slot}: three proto3 strings,
 * <code>name = 1</code>, <code>type = 2</code> and <code>value = 3</code>, never null and "" by default.
 */
public final class Slot extends GeneratedMessageLite<Slot, Slot.Builder> implements SlotOrBuilder {
    private String name_ = "";
    private String type_ = "";
    private String value_ = "";

    private Slot() {
    }

    @Override
    public String getName() {
        return name_;
    }

    @Override
    public String getType() {
        return type_;
    }

    @Override
    public String getValue() {
        return value_;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(Slot prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Slot, Builder> implements SlotOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        @Override
        public String getName() {
            return instance.getName();
        }

        public Builder setName(String value) {
            copyOnWrite();
            instance.name_ = value;
            return this;
        }

        @Override
        public String getType() {
            return instance.getType();
        }

        public Builder setType(String value) {
            copyOnWrite();
            instance.type_ = value;
            return this;
        }

        @Override
        public String getValue() {
            return instance.getValue();
        }

        public Builder setValue(String value) {
            copyOnWrite();
            instance.value_ = value;
            return this;
        }
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Slot();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {"name_", "type_", "value_"};
                String info = "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000"
                        + "\u0001\u0208\u0002\u0208\u0003\u0208";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                com.google.protobuf.Parser<Slot> parser = PARSER;
                if (parser == null) {
                    synchronized (Slot.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<Slot>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
        }
        throw new UnsupportedOperationException();
    }

    private static final Slot DEFAULT_INSTANCE;

    static {
        Slot defaultInstance = new Slot();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(Slot.class, defaultInstance);
    }

    public static Slot getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<Slot> PARSER;
}
