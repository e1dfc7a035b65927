package com.calverex.smart.speech.bean;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Protobuf-lite message {@code calverex.smart.speech.bean.Skill}: three proto3 strings,
 * <code>name = 1</code>, <code>type = 2</code> and <code>data = 3</code>, never null and "" by default.
 */
public final class Skill extends GeneratedMessageLite<Skill, Skill.Builder> implements SkillOrBuilder {
    private String name_ = "";
    private String type_ = "";
    private String data_ = "";

    private Skill() {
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
    public String getData() {
        return data_;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(Skill prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Skill, Builder> implements SkillOrBuilder {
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
        public String getData() {
            return instance.getData();
        }

        public Builder setData(String value) {
            copyOnWrite();
            instance.data_ = value;
            return this;
        }
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Skill();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {"name_", "type_", "data_"};
                String info = "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000"
                        + "\u0001\u0208\u0002\u0208\u0003\u0208";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                com.google.protobuf.Parser<Skill> parser = PARSER;
                if (parser == null) {
                    synchronized (Skill.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<Skill>(DEFAULT_INSTANCE);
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

    private static final Skill DEFAULT_INSTANCE;

    static {
        Skill defaultInstance = new Skill();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(Skill.class, defaultInstance);
    }

    public static Skill getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<Skill> PARSER;
}
