package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

import java.io.InputStream;

/**
 * proto NLU
 */
public final class Nlu extends com.google.protobuf.GeneratedMessageLite<
    Nlu, Nlu.Builder> implements
    NluOrBuilder {
  private Nlu() {
    domain_ = "";
    intent_ = "";
    slot_ = emptyProtobufList();
  }
  public static final int DOMAIN_FIELD_NUMBER = 1;
  private String domain_;
  @java.lang.Override
  public String getDomain() {
    return domain_;
  }
  @java.lang.Override
  public com.google.protobuf.ByteString
      getDomainBytes() {
    return com.google.protobuf.ByteString.u(domain_);
  }
  private void setDomain(
      String value) {
    value.getClass();
  domain_ = value;
  }
  private void clearDomain() {
    
    domain_ = getDefaultInstance().getDomain();
  }
  private void setDomainBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    domain_ = value.S();
  }

  public static final int INTENT_FIELD_NUMBER = 2;
  private String intent_;
  @java.lang.Override
  public String getIntent() {
    return intent_;
  }
  @java.lang.Override
  public com.google.protobuf.ByteString
      getIntentBytes() {
    return com.google.protobuf.ByteString.u(intent_);
  }
  private void setIntent(
      String value) {
    value.getClass();
  intent_ = value;
  }
  private void clearIntent() {
    
    intent_ = getDefaultInstance().getIntent();
  }
  private void setIntentBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    intent_ = value.S();
  }

  public static final int SLOT_FIELD_NUMBER = 3;
  private com.google.protobuf.Internal.ProtobufList<Slot> slot_;
  @java.lang.Override
  public java.util.List<Slot> getSlotList() {
    return slot_;
  }
  public java.util.List<? extends SlotOrBuilder>
      getSlotOrBuilderList() {
    return slot_;
  }
  @java.lang.Override
  public int getSlotCount() {
    return slot_.size();
  }
  @java.lang.Override
  public Slot getSlot(int index) {
    return slot_.get(index);
  }
  public SlotOrBuilder getSlotOrBuilder(
      int index) {
    return slot_.get(index);
  }
  private void ensureSlotIsMutable() {
    com.google.protobuf.Internal.ProtobufList<Slot> tmp = slot_;
    if (!tmp.g()) {
      slot_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
    }
  }
  private void setSlot(
      int index, Slot value) {
    value.getClass();
  ensureSlotIsMutable();
    slot_.set(index, value);
  }
  private void addSlot(Slot value) {
    value.getClass();
  ensureSlotIsMutable();
    slot_.add(value);
  }
  private void addSlot(
      int index, Slot value) {
    value.getClass();
  ensureSlotIsMutable();
    slot_.add(index, value);
  }
  private void addAllSlot(
      Iterable<? extends Slot> values) {
    ensureSlotIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, slot_);
  }
  private void clearSlot() {
    slot_ = emptyProtobufList();
  }
  private void removeSlot(int index) {
    ensureSlotIsMutable();
    slot_.remove(index);
  }

  public static Nlu parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Nlu parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Nlu parseFrom(
       com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Nlu parseFrom(
       com.google.protobuf.ByteString data,
       com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Nlu parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Nlu parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Nlu parseFrom(InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Nlu parseFrom(
      InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Nlu parseDelimitedFrom(InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Nlu parseDelimitedFrom(
      InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Nlu parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Nlu parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(Nlu prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * <pre>
   * proto NLU
   * </pre>
   *
   * Protobuf type {@code Nlu}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        Nlu, Builder> implements
      NluOrBuilder {
    // Construct using Nlu.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    @java.lang.Override
    public String getDomain() {
      return instance.getDomain();
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getDomainBytes() {
      return instance.getDomainBytes();
    }
    public Builder setDomain(
        String value) {
      copyOnWrite();
      instance.setDomain(value);
      return this;
    }
    public Builder clearDomain() {
      copyOnWrite();
      instance.clearDomain();
      return this;
    }
    public Builder setDomainBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setDomainBytes(value);
      return this;
    }

    @java.lang.Override
    public String getIntent() {
      return instance.getIntent();
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getIntentBytes() {
      return instance.getIntentBytes();
    }
    public Builder setIntent(
        String value) {
      copyOnWrite();
      instance.setIntent(value);
      return this;
    }
    public Builder clearIntent() {
      copyOnWrite();
      instance.clearIntent();
      return this;
    }
    public Builder setIntentBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setIntentBytes(value);
      return this;
    }

    @java.lang.Override
    public java.util.List<Slot> getSlotList() {
      return java.util.Collections.unmodifiableList(
          instance.getSlotList());
    }
    @java.lang.Override
    public int getSlotCount() {
      return instance.getSlotCount();
    }
    @java.lang.Override
    public Slot getSlot(int index) {
      return instance.getSlot(index);
    }
    public Builder setSlot(
        int index, Slot value) {
      copyOnWrite();
      instance.setSlot(index, value);
      return this;
    }
    public Builder setSlot(
        int index, Slot.Builder builderForValue) {
      copyOnWrite();
      instance.setSlot(index,
          builderForValue.build());
      return this;
    }
    public Builder addSlot(Slot value) {
      copyOnWrite();
      instance.addSlot(value);
      return this;
    }
    public Builder addSlot(
        int index, Slot value) {
      copyOnWrite();
      instance.addSlot(index, value);
      return this;
    }
    public Builder addSlot(
        Slot.Builder builderForValue) {
      copyOnWrite();
      instance.addSlot(builderForValue.build());
      return this;
    }
    public Builder addSlot(
        int index, Slot.Builder builderForValue) {
      copyOnWrite();
      instance.addSlot(index, builderForValue.build());
      return this;
    }
    public Builder addAllSlot(
        Iterable<? extends Slot> values) {
      copyOnWrite();
      instance.addAllSlot(values);
      return this;
    }
    public Builder clearSlot() {
      copyOnWrite();
      instance.clearSlot();
      return this;
    }
    public Builder removeSlot(int index) {
      copyOnWrite();
      instance.removeSlot(index);
      return this;
    }
  }
  @SuppressWarnings({"unchecked", "fallthrough"})
  @java.lang.Override
  protected final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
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
        com.google.protobuf.Parser<Nlu> parser = PARSER;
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
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      Nlu.class, defaultInstance);
  }

  public static Nlu getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Nlu> PARSER;

  public static com.google.protobuf.Parser<Nlu> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

}
