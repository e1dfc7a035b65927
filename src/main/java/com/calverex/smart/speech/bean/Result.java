package com.calverex.smart.speech.bean;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Result extends
        GeneratedMessageLite<Result, Result.Builder> implements
        ResultOrBuilder {
    private Result() {}
    public static final int TYPE_FIELD_NUMBER = 1;
    private String type_ = "";
    /**
     * <pre>
     * 结果类型
     * </pre>
     *
     * <code>string type = 1;</code>
     */
    @Override
    public String getType() {
        return type_;
    }
    /**
     * <pre>
     * 结果类型
     * </pre>
     *
     * <code>string type = 1;</code>
     */
    @Override
    public ByteString
    getTypeBytes() {
        return ByteString.copyFromUtf8(type_);
    }
    /**
     * <pre>
     * 结果类型
     * </pre>
     *
     * <code>string type = 1;</code>
     */
    private void setType(
            String value) {
        value.getClass();

        type_ = value;
    }
    /**
     * <pre>
     * 结果类型
     * </pre>
     *
     * <code>string type = 1;</code>
     */
    private void clearType() {
        type_ = getDefaultInstance().getType();
    }
    /**
     * <pre>
     * 结果类型
     * </pre>
     *
     * <code>string type = 1;</code>
     */
    private void setTypeBytes(
            ByteString value) {
        checkByteStringIsUtf8(value);
        type_ = value.toStringUtf8();
    }

    public static final int SESSIONID_FIELD_NUMBER = 2;
    private String sessionId_ = "";
    /**
     * <pre>
     * 会话ID
     * </pre>
     *
     * <code>string sessionId = 2;</code>
     */
    @Override
    public String getSessionId() {
        return sessionId_;
    }
    /**
     * <pre>
     * 会话ID
     * </pre>
     *
     * <code>string sessionId = 2;</code>
     */
    @Override
    public ByteString
    getSessionIdBytes() {
        return ByteString.copyFromUtf8(sessionId_);
    }
    /**
     * <pre>
     * 会话ID
     * </pre>
     *
     * <code>string sessionId = 2;</code>
     */
    private void setSessionId(
            String value) {
        value.getClass();

        sessionId_ = value;
    }
    /**
     * <pre>
     * 会话ID
     * </pre>
     *
     * <code>string sessionId = 2;</code>
     */
    private void clearSessionId() {
        sessionId_ = getDefaultInstance().getSessionId();
    }
    /**
     * <pre>
     * 会话ID
     * </pre>
     *
     * <code>string sessionId = 2;</code>
     */
    private void setSessionIdBytes(
            ByteString value) {
        checkByteStringIsUtf8(value);
        sessionId_ = value.toStringUtf8();
    }

    public static final int KEEPSESSION_FIELD_NUMBER = 3;
    private boolean keepSession_;
    /**
     * <pre>
     * 是否维持会话
     * </pre>
     *
     * <code>bool keepSession = 3;</code>
     */
    @Override
    public boolean getKeepSession() {
        return keepSession_;
    }
    /**
     * <pre>
     * 是否维持会话
     * </pre>
     *
     * <code>bool keepSession = 3;</code>
     */
    private void setKeepSession(boolean value) {

        keepSession_ = value;
    }
    /**
     * <pre>
     * 是否维持会话
     * </pre>
     *
     * <code>bool keepSession = 3;</code>
     */
    private void clearKeepSession() {

        keepSession_ = false;
    }

    public static final int ASR_FIELD_NUMBER = 4;
    private String asr_ = "";
    /**
     *<pre>
     *ASR识别结果
     *</pre>
     *
     * <code>string asr = 4;</code>
     */
    @Override
    public String getAsr() {
        return asr_;
    }
    /**
     *<pre>
     *ASR识别结果
     *</pre>
     *
     * <code>string asr = 4;</code>
     */
    @Override
    public ByteString
    getAsrBytes() {
        return ByteString.copyFromUtf8(asr_);
    }
    /**
     *<pre>
     *ASR识别结果
     *</pre>
     *
     * <code>string asr = 4;</code>
     */
    private void setAsr(
            String value) {
        value.getClass();

        asr_ = value;
    }
    /**
     *<pre>
     *ASR识别结果
     *</pre>
     *
     * <code>string asr = 4;</code>
     */
    private void clearAsr() {
        asr_ = getDefaultInstance().getAsr();
    }
    /**
     *<pre>
     *ASR识别结果
     *</pre>
     *
     * <code>string asr = 4;</code>
     */
    private void setAsrBytes(
            ByteString value) {
        checkByteStringIsUtf8(value);
        asr_ = value.toStringUtf8();
    }

    public static final int NLG_FIELD_NUMBER = 5;
    private String nlg_ = "";
    /**
     * <pre>
     * NLG结果文本
     * </pre>
     *
     * <code>string nlg = 5;</code>
     */
    @Override
    public String getNlg() {
        return nlg_;
    }
    /**
     * <pre>
     * NLG结果文本
     * </pre>
     *
     * <code>string nlg = 5;</code>
     */
    @Override
    public ByteString
    getNlgBytes() {
        return ByteString.copyFromUtf8(nlg_);
    }
    /**
     * <pre>
     * NLG结果文本
     * </pre>
     *
     * <code>string nlg = 5;</code>
     */
    private void setNlg(
            String value) {
        value.getClass();

        nlg_ = value;
    }
    /**
     * <pre>
     * NLG结果文本
     * </pre>
     *
     * <code>string nlg = 5;</code>
     */
    private void clearNlg() {
        nlg_ = getDefaultInstance().getNlg();
    }
    /**
     * <pre>
     * NLG结果文本
     * </pre>
     *
     * <code>string nlg = 5;</code>
     */
    private void setNlgBytes(
            ByteString value) {
        checkByteStringIsUtf8(value);
        nlg_ = value.toStringUtf8();
    }

    public static final int BLOCK_FIELD_NUMBER = 6;
    private ByteString block_ = ByteString.EMPTY;
    /**
     * <pre>
     * 二进制数据块
     * </pre>

     * <code>bytes block = 6;</code>
     */
    @Override
    public ByteString getBlock() {
        return block_;
    }
    /**
     * <pre>
     * 二进制数据块
     * </pre>

     * <code>bytes block = 6;</code>
     */
    private void setBlock(ByteString value) {
        value.getClass();

        block_ = value;
    }
    /**
     * <pre>
     * 二进制数据块
     * </pre>

     * <code>bytes block = 6;</code>
     */
    private void clearBlock() {

        block_ = getDefaultInstance().getBlock();
    }

    public static final int NLU_FIELD_NUMBER = 7;
    private Nlu nlu_;
    /**
     * <pre>
     * NLU语义分析结果
     * </pre>
     *
     * <code>.calverex.smart.speech.bean.Nlu nlu = 7;</code>
     */
    @Override
    public boolean hasNlu() {
        return nlu_ != null;
    }
    /**
     * <pre>
     * NLU语义分析结果
     * </pre>
     *
     * <code>.calverex.smart.speech.bean.Nlu nlu = 7;</code>
     */
    @Override
    public Nlu getNlu() {
        return nlu_ == null ? Nlu.getDefaultInstance() : nlu_;
    }
    /**
     * <pre>
     * NLU语义分析结果
     * </pre>
     *
     * <code>.calverex.smart.speech.bean.Nlu nlu = 7;</code>
     */
    private void setNlu(Nlu value) {
        value.getClass();
        nlu_ = value;
    }
    /**
     * <pre>
     * NLU语义分析结果
     * </pre>
     *
     * <code>.calverex.smart.speech.bean.Nlu nlu = 7;</code>
     */
    private void mergeNlu(Nlu value) {
        value.getClass();
        if (nlu_ != null &&
                nlu_ != Nlu.getDefaultInstance()) {
            nlu_ =
                    Nlu.newBuilder(nlu_).mergeFrom(value).buildPartial();
        } else {
            nlu_ = value;
        }
    }
    /**
     * <pre>
     * NLU语义分析结果
     * </pre>
     *
     * <code>.calverex.smart.speech.bean.Nlu nlu = 7;</code>
     */
    private void clearNlu() { nlu_ = null;
    }

    public static final int SKILL_FIELD_NUMBER = 8;
    private Skill skill_;
    /**
     * <pre>
     * 技能调用详细信息
     * </pre>
     *
     * <code>.calverex.smart.speech.bean.Skill skill = 8;</code>
     */
    @Override
    public boolean hasSkill() {
        return skill_ != null;
    }
    /**
     * <pre>
     * 技能调用详细信息
     * </pre>
     *
     * <code>.calverex.smart.speech.bean.Skill skill = 8;</code>
     */
    @Override
    public Skill getSkill() {
        return skill_ == null ? Skill.getDefaultInstance() : skill_;
    }
    /**
     * <pre>
     * 技能调用详细信息
     * </pre>
     *
     * <code>.calverex.smart.speech.bean.Skill skill = 8;</code>
     */
    private void setSkill(Skill value) {
        value.getClass();
        skill_ = value;
    }
    /**
     * <pre>
     * 技能调用详细信息
     * </pre>
     *
     * <code>.calverex.smart.speech.bean.Skill skill = 8;</code>
     */
    private void mergeSkill(Skill value) {
        value.getClass();
        if (skill_ != null &&
                skill_ != Skill.getDefaultInstance()) {
            skill_ =
                    Skill.newBuilder(skill_).mergeFrom(value).buildPartial();
        } else {
            skill_ = value;
        }
    }
    /**
     * <pre>
     * 技能调用详细信息
     * </pre>
     *
     * <code>.calverex.smart.speech.bean.Skill skill = 8;</code>
     */
    private void clearSkill() { skill_ = null;
    }

    public static Result parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Result parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Result parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Result parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Result parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Result parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Result parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static Result parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Result parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Result parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Result parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static Result parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(Result prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Result, Builder> implements
            ResultOrBuilder {
        // Construct using com.calverex.smart.speech.bean.Result.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <pre>
         * 结果类型
         * </pre>
         *
         * <code>string type = 1;</code>
         */
        @Override
        public String getType() {
            return instance.getType();
        }
        /**
         * <pre>
         * 结果类型
         * </pre>
         *
         * <code>string type = 1;</code>
         */
        @Override
        public ByteString
        getTypeBytes() {
            return instance.getTypeBytes();
        }
        /**
         * <pre>
         * 结果类型
         * </pre>
         *
         * <code>string type = 1;</code>
         */
        public Builder setType(
                String value) {
            copyOnWrite();
            instance.setType(value);
            return this;
        }
        /**
         * <pre>
         * 结果类型
         * </pre>
         *
         * <code>string type = 1;</code>
         */
        public Builder clearType() {
            copyOnWrite();
            instance.clearType();
            return this;
        }
        /**
         * <pre>
         * 结果类型
         * </pre>
         *
         * <code>string type = 1;</code>
         */
        public Builder setTypeBytes(
                ByteString value) {
            copyOnWrite();
            instance.setTypeBytes(value);
            return this;
        }

        /**
         * <pre>
         * 会话ID
         * </pre>
         *
         * <code>string sessionId = 2;</code>
         */
        @Override
        public String getSessionId() {
            return instance.getSessionId();
        }
        /**
         * <pre>
         * 会话ID
         * </pre>
         *
         * <code>string sessionId = 2;</code>
         */
        @Override
        public ByteString
        getSessionIdBytes() {
            return instance.getSessionIdBytes();
        }
        /**
         * <pre>
         * 会话ID
         * </pre>
         *
         * <code>string sessionId = 2;</code>
         */
        public Builder setSessionId(
                String value) {
            copyOnWrite();
            instance.setSessionId(value);
            return this;
        }
        /**
         * <pre>
         * 会话ID
         * </pre>
         *
         * <code>string sessionId = 2;</code>
         */
        public Builder clearSessionId() {
            copyOnWrite();
            instance.clearSessionId();
            return this;
        }
        /**
         * <pre>
         * 会话ID
         * </pre>
         *
         * <code>string sessionId = 2;</code>
         */
        public Builder setSessionIdBytes(
                ByteString value) {
            copyOnWrite();
            instance.setSessionIdBytes(value);
            return this;
        }

        /**
         * <pre>
         * 是否维持会话
         * </pre>
         *
         * <code>bool keepSession = 3;</code>
         */
        @Override
        public boolean getKeepSession() {
            return instance.getKeepSession();
        }
        /**
         * <pre>
         * 是否维持会话
         * </pre>
         *
         * <code>bool keepSession = 3;</code>
         */
        public Builder setKeepSession(boolean value) {
            copyOnWrite();
            instance.setKeepSession(value);
            return this;
        }
        /**
         * <pre>
         * 是否维持会话
         * </pre>
         *
         * <code>bool keepSession = 3;</code>
         */
        public Builder clearKeepSession() {
            copyOnWrite();
            instance.clearKeepSession();
            return this;
        }

        /**
         * <pre>
         *ASR识别结果
         * </pre>
         *
         * <code>string asr = 4;</code>
         */
        @Override
        public String getAsr() {
            return instance.getAsr();
        }
        /**
         * <pre>
         *ASR识别结果
         * </pre>
         *
         * <code>string asr = 4;</code>
         */
        @Override
        public ByteString
        getAsrBytes() {
            return instance.getAsrBytes();
        }
        /**
         * <pre>
         *ASR识别结果
         * </pre>
         *
         * <code>string asr = 4;</code>
         */
        public Builder setAsr(
                String value) {
            copyOnWrite();
            instance.setAsr(value);
            return this;
        }
        /**
         *  <pre>
         * ASR识别结果
         * </pre>
         *
         * <code>string asr = 4;</code>
         */
        public Builder clearAsr() {
            copyOnWrite();
            instance.clearAsr();
            return this;
        }
        /**
         * <pre>
         * ASR识别结果
         * </pre>
         *
         * <code>string asr = 4;</code>
         */
        public Builder setAsrBytes(
                ByteString value) {
            copyOnWrite();
            instance.setAsrBytes(value);
            return this;
        }

        /**
         * <pre>
         * NLG结果文本
         * </pre>
         *
         * <code>string nlg = 5;</code>
         */
        @Override
        public String getNlg() {
            return instance.getNlg();
        }
        /**
         * <pre>
         * NLG结果文本
         * </pre>
         *
         * <code>string nlg = 5;</code>
         */
        @Override
        public ByteString
        getNlgBytes() {
            return instance.getNlgBytes();
        }
        /**
         * <pre>
         * NLG结果文本
         * </pre>
         *
         * <code>string nlg = 5;</code>
         */
        public Builder setNlg(
                String value) {
            copyOnWrite();
            instance.setNlg(value);
            return this;
        }
        /**
         * <pre>
         * NLG结果文本
         * </pre>
         *
         * <code>string nlg = 5;</code>
         */
        public Builder clearNlg() {
            copyOnWrite();
            instance.clearNlg();
            return this;
        }
        /**
         * <pre>
         * NLG结果文本
         * </pre>
         *
         * <code>string nlg = 5;</code>
         */
        public Builder setNlgBytes(
                ByteString value) {
            copyOnWrite();
            instance.setNlgBytes(value);
            return this;
        }

        /**
         * <pre>
         * 二进制数据块
         * </pre>
         *
         * <code>bytes block = 6;</code>
         */
        @Override
        public ByteString getBlock() {
            return instance.getBlock();
        }
        /**
         * <pre>
         * 二进制数据块
         * </pre>
         *
         * <code>bytes block = 6;</code>
         */
        public Builder setBlock(ByteString value) {
            copyOnWrite();
            instance.setBlock(value);
            return this;
        }
        /**
         * <pre>
         * 二进制数据块
         * </pre>
         *
         * <code>bytes block = 6;</code>
         */
        public Builder clearBlock() {
            copyOnWrite();
            instance.clearBlock();
            return this;
        }

        /**
         * <pre>
         * NLU语义分析结果
         * </pre>
         *
         * <code>.calverex.smart.speech.bean.Nlu nlu = 7;</code>
         */
        @Override
        public boolean hasNlu() {
            return instance.hasNlu();
        }
        /**
         * <pre>
         * NLU语义分析结果
         * </pre>
         *
         * <code>.calverex.smart.speech.bean.Nlu nlu = 7;</code>
         */
        @Override
        public Nlu getNlu() {
            return instance.getNlu();
        }
        /**
         * <pre>
         * NLU语义分析结果
         * </pre>
         *
         * <code>.calverex.smart.speech.bean.Nlu nlu = 7;</code>
         */
        public Builder setNlu(Nlu value) {
            copyOnWrite();
            instance.setNlu(value);
            return this;
        }
        /**
         * <pre>
         * NLU语义分析结果
         * </pre>
         *
         * <code>.calverex.smart.speech.bean.Nlu nlu = 7;</code>
         */
        public Builder setNlu(
                Nlu.Builder builderForValue) {
            copyOnWrite();
            instance.setNlu(builderForValue.build());
            return this;
        }
        /**
         * <pre>
         * NLU语义分析结果
         * </pre>
         *
         * <code>.calverex.smart.speech.bean.Nlu nlu = 7;</code>
         */
        public Builder mergeNlu(Nlu value) {
            copyOnWrite();
            instance.mergeNlu(value);
            return this;
        }
        /**
         * <pre>
         * NLU语义分析结果
         * </pre>
         *
         * <code>.calverex.smart.speech.bean.Nlu nlu = 7;</code>
         */
        public Builder clearNlu() {
            copyOnWrite();
            instance.clearNlu();
            return this;
        }

        /**
         * <pre>
         * 技能调用详细信息
         * </pre>
         *
         * <code>.calverex.smart.speech.bean.Skill skill = 8;</code>
         */
        @Override
        public boolean hasSkill() {
            return instance.hasSkill();
        }
        /**
         * <pre>
         * 技能调用详细信息
         * </pre>
         *
         * <code>.calverex.smart.speech.bean.Skill skill = 8;</code>
         */
        @Override
        public Skill getSkill() {
            return instance.getSkill();
        }
        /**
         * <pre>
         * 技能调用详细信息
         * </pre>
         *
         * <code>.calverex.smart.speech.bean.Skill skill = 8;</code>
         */
        public Builder setSkill(Skill value) {
            copyOnWrite();
            instance.setSkill(value);
            return this;
        }
        /**
         * <pre>
         * 技能调用详细信息
         * </pre>
         *
         * <code>.calverex.smart.speech.bean.Skill skill = 8;</code>
         */
        public Builder setSkill(
                Skill.Builder builderForValue) {
            copyOnWrite();
            instance.setSkill(builderForValue.build());
            return this;
        }
        /**
         * <pre>
         * 技能调用详细信息
         * </pre>
         *
         * <code>.calverex.smart.speech.bean.Skill skill = 8;</code>
         */
        public Builder mergeSkill(Skill value) {
            copyOnWrite();
            instance.mergeSkill(value);
            return this;
        }
        /**
         * <pre>
         * 技能调用详细信息
         * </pre>
         *
         * <code>.calverex.smart.speech.bean.Skill skill = 8;</code>
         */
        public Builder clearSkill() {
            copyOnWrite();
            instance.clearSkill();
            return this;
        }

        // @@protoc_insertion_point(builder_scope:com.calverex.smart.speech.bean.Result)
    }
    @SuppressWarnings({"unchecked", "fallthrough"})
    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Result();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "type_",
                        "sessionId_",
                        "keepSession_",
                        "asr_",
                        "nlg_",
                        "block_",
                        "nlu_",
                        "skill_",
                };
                String info =
                        "\u0000\b\u0000\u0000\u0001\b\b\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003" +
                                "\u0007\u0004\u0208\u0005\u0208\u0006\n\u0007\t\b\t";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<Result> parser = PARSER;
                if (parser == null) {
                    synchronized (Result.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<Result>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:com.calverex.smart.speech.bean.Result)
    private static final Result DEFAULT_INSTANCE;
    static {
        // New instances are implicitly immutable so no need to make
        // immutable.
        DEFAULT_INSTANCE = new Result();
        GeneratedMessageLite.registerDefaultInstance(
                Result.class, DEFAULT_INSTANCE);
    }
    public static Result getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<Result> PARSER;

}
