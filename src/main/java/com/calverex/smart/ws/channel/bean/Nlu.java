package com.calverex.smart.ws.channel.bean;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

/**
 * Protobuf type {@code Nlu}
 */

public final class Nlu extends
        GeneratedMessageLite<Nlu, Nlu.Builder> implements
        NluOrBuilder {
    private Nlu() {
        domain_ = "";
        intent_ = "";
        slot_ = emptyProtobufList();
    }
    public static final int DOMAIN_FIELD_NUMBER = 1;
    private String domain_;
    /**
     * <code>string domain = 1;</code>
     * @return The domain.
     */
    @Override
    public String getDomain() {
        return domain_;
    }
    /**
     * <code>string domain = 1;</code>
     * @return The bytes for domain.
     */
    @Override
    public ByteString
    getDomainBytes() {
        return ByteString.copyFromUtf8(domain_);
    }
    /**
     * <code>string domain = 1;</code>
     * @param value The domain to set.
     */
    private void setDomain(
            String value) {
        value.getClass();

        domain_ = value;
    }
    /**
     * <code>string domain = 1;</code>
     */
    private void clearDomain() {

        domain_ = getDefaultInstance().getDomain();
    }
    /**
     * <code>string domain = 1;</code>
     * @param value The bytes for domain to set.
     */
    private void setDomainBytes(
            ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        domain_ = value.toStringUtf8();

    }

    public static final int INTENT_FIELD_NUMBER = 2;
    private String intent_;
    /**
     * <code>string intent = 2;</code>
     * @return The intent.
     */
    @Override
    public String getIntent() {
        return intent_;
    }
    /**
     * <code>string intent = 2;</code>
     * @return The bytes for intent.
     */
    @Override
    public ByteString
    getIntentBytes() {
        return ByteString.copyFromUtf8(intent_);
    }
    /**
     * <code>string intent = 2;</code>
     * @param value The intent to set.
     */
    private void setIntent(
            String value) {
        value.getClass();

        intent_ = value;
    }
    /**
     * <code>string intent = 2;</code>
     */
    private void clearIntent() {

        intent_ = getDefaultInstance().getIntent();
    }
    /**
     * <code>string intent = 2;</code>
     * @param value The bytes for intent to set.
     */
    private void setIntentBytes(
            ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        intent_ = value.toStringUtf8();

    }


    public static final int SLOT_FIELD_NUMBER = 3;
    private Internal.ProtobufList<Slot> slot_;
    /**
     * <code>repeated Slot slot = 3;</code>
     */
    @Override
    public List<Slot> getSlotList() {
        return slot_;
    }
    /**
     * <code>repeated Slot slot = 3;</code>
     */
    public List<? extends SlotOrBuilder>
    getSlotOrBuilderList() {
        return slot_;
    }
    /**
     * <code>repeated Slot slot = 3;</code>
     */
    @Override
    public int getSlotCount() {
        return slot_.size();
    }
    /**
     * <code>repeated Slot slot = 3;</code>
     */
    @Override
    public Slot getSlot(int index) {
        return slot_.get(index);
    }
    /**
     * <code>repeated Slot slot = 3;</code>
     */
    public SlotOrBuilder getSlotOrBuilder(
            int index) {
        return slot_.get(index);
    }
    private void ensureSlotIsMutable() {
        Internal.ProtobufList<Slot> tmp = slot_;
        if (!tmp.isModifiable()) {
            slot_ =
                    GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    /**
     * <code>repeated Slot slot = 3;</code>
     */
    private void setSlot(
            int index, Slot value) {
        value.getClass();
        ensureSlotIsMutable();
        slot_.set(index, value);

    }
    /**
     * <code>repeated Slot slot = 3;</code>
     */
    private void addSlot(Slot value) {
        value.getClass();
        ensureSlotIsMutable();
        slot_.add(value);

    }
    /**
     * <code>repeated Slot slot = 3;</code>
     */
    private void addSlot(
            int index, Slot value) {
        value.getClass();
        ensureSlotIsMutable();
        slot_.add(index, value);

    }
    /**
     * <code>repeated Slot slot = 3;</code>
     */
    private void addAllSlot(
            Iterable<? extends Slot> values) {
        ensureSlotIsMutable();
        AbstractMessageLite.addAll(
                values, slot_);
    }
    /**
     * <code>repeated Slot slot = 3;</code>
     */
    private void clearSlot() {
        slot_ = emptyProtobufList();

    }
    /**
     * <code>repeated Slot slot = 3;</code>
     */
    private void removeSlot(int index) {
        ensureSlotIsMutable();
        slot_.remove(index);
    }



    public static Nlu parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Nlu parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(Nlu prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code Nlu}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Nlu, Builder> implements
            NluOrBuilder {
        // Construct using Nlu.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * <code>string domain = 1;</code>
         * @return The domain.
         */
        @Override
        public String getDomain() {
            return instance.getDomain();
        }
        /**
         * <code>string domain = 1;</code>
         * @return The bytes for domain.
         */
        @Override
        public ByteString
        getDomainBytes() {
            return instance.getDomainBytes();
        }
        /**
         * <code>string domain = 1;</code>
         * @param value The domain to set.
         * @return This builder for chaining.
         */
        public Builder setDomain(
                String value) {
            copyOnWrite();
            instance.setDomain(value);
            return this;
        }
        /**
         * <code>string domain = 1;</code>
         * @return This builder for chaining.
         */
        public Builder clearDomain() {
            copyOnWrite();
            instance.clearDomain();
            return this;
        }
        /**
         * <code>string domain = 1;</code>
         * @param value The bytes for domain to set.
         * @return This builder for chaining.
         */
        public Builder setDomainBytes(
                ByteString value) {
            copyOnWrite();
            instance.setDomainBytes(value);
            return this;
        }


        /**
         * <code>string intent = 2;</code>
         * @return The intent.
         */
        @Override
        public String getIntent() {
            return instance.getIntent();
        }
        /**
         * <code>string intent = 2;</code>
         * @return The bytes for intent.
         */
        @Override
        public ByteString
        getIntentBytes() {
            return instance.getIntentBytes();
        }
        /**
         * <code>string intent = 2;</code>
         * @param value The intent to set.
         * @return This builder for chaining.
         */
        public Builder setIntent(
                String value) {
            copyOnWrite();
            instance.setIntent(value);
            return this;
        }
        /**
         * <code>string intent = 2;</code>
         * @return This builder for chaining.
         */
        public Builder clearIntent() {
            copyOnWrite();
            instance.clearIntent();
            return this;
        }
        /**
         * <code>string intent = 2;</code>
         * @param value The bytes for intent to set.
         * @return This builder for chaining.
         */
        public Builder setIntentBytes(
                ByteString value) {
            copyOnWrite();
            instance.setIntentBytes(value);
            return this;
        }


        /**
         * <code>repeated Slot slot = 3;</code>
         */
        @Override
        public List<Slot> getSlotList() {
            return Collections.unmodifiableList(
                    instance.getSlotList());
        }
        /**
         * <code>repeated Slot slot = 3;</code>
         */
        @Override
        public int getSlotCount() {
            return instance.getSlotCount();
        }/**
         * <code>repeated Slot slot = 3;</code>
         */
        @Override
        public Slot getSlot(int index) {
            return instance.getSlot(index);
        }
        /**
         * <code>repeated Slot slot = 3;</code>
         */
        public Builder setSlot(
                int index, Slot value) {
            copyOnWrite();
            instance.setSlot(index, value);
            return this;
        }
        /**
         * <code>repeated Slot slot = 3;</code>
         */
        public Builder setSlot(
                int index, Slot.Builder builderForValue) {
            copyOnWrite();
            instance.setSlot(index,
                    builderForValue.build());
            return this;
        }
        /**
         * <code>repeated Slot slot = 3;</code>
         */
        public Builder addSlot(Slot value) {
            copyOnWrite();
            instance.addSlot(value);
            return this;
        }
        /**
         * <code>repeated Slot slot = 3;</code>
         */
        public Builder addSlot(
                int index, Slot value) {
            copyOnWrite();
            instance.addSlot(index, value);
            return this;
        }
        /**
         * <code>repeated Slot slot = 3;</code>
         */
        public Builder addSlot(
                Slot.Builder builderForValue) {
            copyOnWrite();
            instance.addSlot(builderForValue.build());
            return this;
        }
        /**
         * <code>repeated Slot slot = 3;</code>
         */
        public Builder addSlot(
                int index, Slot.Builder builderForValue) {
            copyOnWrite();
            instance.addSlot(index,
                    builderForValue.build());
            return this;
        }
        /**
         * <code>repeated Slot slot = 3;</code>
         */
        public Builder addAllSlot(
                Iterable<? extends Slot> values) {
            copyOnWrite();
            instance.addAllSlot(values);
            return this;
        }
        /**
         * <code>repeated Slot slot = 3;</code>
         */
        public Builder clearSlot() {
            copyOnWrite();
            instance.clearSlot();
            return this;
        }
        /**
         * <code>repeated Slot slot = 3;</code>
         */
        public Builder removeSlot(int index) {
            copyOnWrite();
            instance.removeSlot(index);
            return this;
        }

    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Nlu();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "domain_",
                        "intent_",
                        "slot_",
                        Slot.class,
                };
                String info =
                        "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0001\u0000\u0001\u0208\u0002" +
                                "\u0208\u0003\u001b";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<Nlu> parser = PARSER;
                if (parser == null) {
                    synchronized (Nlu.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<Nlu>(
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


    private static final Nlu DEFAULT_INSTANCE;
    static {
        Nlu defaultInstance = new Nlu();
        GeneratedMessageLite.registerDefaultInstance(
                Nlu.class, defaultInstance);

        DEFAULT_INSTANCE = defaultInstance;
    }
    public static Nlu parseFrom(
            byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Nlu parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Nlu parseFrom(
            InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static Nlu parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Nlu parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Nlu parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Nlu parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static Nlu parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Nlu parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Nlu parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Nlu getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<Nlu> PARSER;

    public static Parser<Nlu> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
