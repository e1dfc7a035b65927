package com.tuya.smart.speech.bean;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.Objects;

import unnamed.ed1;
import unnamed.jd1;
import unnamed.nd1;
import unnamed.qd1;

/**
 * Immutable protobuf-lite message holding three proto3 strings, name, type and value, that are
 * never null and default to "".
 */
public final class Slot extends com.google.protobuf.GeneratedMessageLite<
    Slot, Slot.Builder> implements
    SlotOrBuilder {
  /**
   * Non-null defaults are needed because serialization calls isEmpty() on every field.
   */
  private Slot() {
    name_ = "";
    type_ = "";
    value_ = "";
  }
  public static final int NAME_FIELD_NUMBER = 1;
  private String name_;
  /**
   * <code>string name = 1;</code>
   * @return The name.
   */
  @java.lang.Override
  public String getName() {
    return name_;
  }
  /**
   * <code>string name = 1;</code>
   * @return The bytes for name.
   */
  @java.lang.Override
  public ByteString
      getNameBytes() {
    return ByteString.i(name_);
  }
  /**
   * <code>string name = 1;</code>
   * @param value The name to set.
   */
  private void setName(
      String value) {
    // Fails fast on null; otherwise the failure would only show up later, during serialization.
    Objects.requireNonNull(value);

    name_ = value;
  }
  /**
   * <code>string name = 1;</code>
   */
  private void clearName() {

    // Resetting to the default's "" means the field is omitted when the message is written.
    name_ = getDefaultInstance().getName();
  }
  /**
   * <code>string name = 1;</code>
   * @param value The bytes for name to set.
   */
  private void setNameBytes(
      ByteString value) {
    Objects.requireNonNull(value);
    // Invalid UTF-8 is rejected here so the stored String re-encodes to the same bytes.
    ed1.checkByteStringIsUtf8(value);

    name_ = value.u();
  }

  public static final int TYPE_FIELD_NUMBER = 2;
  private String type_;
  /**
   * <code>string type = 2;</code>
   * @return The type.
   */
  @java.lang.Override
  public String getType() {
    return type_;
  }
  /**
   * <code>string type = 2;</code>
   * @return The bytes for type.
   */
  @java.lang.Override
  public ByteString
      getTypeBytes() {
    return ByteString.i(type_);
  }
  /**
   * <code>string type = 2;</code>
   * @param value The type to set.
   */
  private void setType(
      String value) {
    Objects.requireNonNull(value);

    type_ = value;
  }
  /**
   * <code>string type = 2;</code>
   */
  private void clearType() {

    type_ = getDefaultInstance().getType();
  }
  /**
   * <code>string type = 2;</code>
   * @param value The bytes for type to set.
   */
  private void setTypeBytes(
      ByteString value) {
    Objects.requireNonNull(value);
    ed1.checkByteStringIsUtf8(value);

    type_ = value.u();
  }

  public static final int VALUE_FIELD_NUMBER = 3;
  private String value_;
  /**
   * <code>string value = 3;</code>
   * @return The value.
   */
  @java.lang.Override
  public String getValue() {
    return value_;
  }
  /**
   * <code>string value = 3;</code>
   * @return The bytes for value.
   */
  @java.lang.Override
  public ByteString
      getValueBytes() {
    return ByteString.i(value_);
  }
  /**
   * <code>string value = 3;</code>
   * @param value The value to set.
   */
  private void setValue(
      String value) {
    Objects.requireNonNull(value);

    value_ = value;
  }
  /**
   * <code>string value = 3;</code>
   */
  private void clearValue() {

    value_ = getDefaultInstance().getValue();
  }
  /**
   * <code>string value = 3;</code>
   * @param value The bytes for value to set.
   */
  private void setValueBytes(
      ByteString value) {
    Objects.requireNonNull(value);
    ed1.checkByteStringIsUtf8(value);

    value_ = value.u();
  }

  @java.lang.Override
  public void writeTo(jd1 output)
      throws IOException {
    // Empty strings are omitted, per proto3; an all-empty Slot encodes as zero bytes.
    if (!name_.isEmpty()) {
      output.n0(1, getName());
    }
    if (!type_.isEmpty()) {
      output.n0(2, getType());
    }
    if (!value_.isEmpty()) {
      // Field 3 is written last, so the output stays in field-number order.
      output.n0(3, getValue());
    }
  }

  @java.lang.Override
  public int getSerializedSize() {
    // The size is computed once and cached; -1 means it has not been computed yet.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // These conditions must mirror writeTo exactly, or the cached size would be wrong.
    if (!name_.isEmpty()) {
      size += jd1.C(1, getName());
    }
    if (!type_.isEmpty()) {
      size += jd1.C(2, getType());
    }
    if (!value_.isEmpty()) {
      size += jd1.C(3, getValue());
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static Slot parseFrom(ByteString data)
      throws qd1 {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Slot parseFrom(
      ByteString data,
      nd1 extensionRegistry)
      throws qd1 {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Slot parseFrom(byte[] data)
      throws qd1 {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Slot parseFrom(
      byte[] data,
      nd1 extensionRegistry)
      throws qd1 {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Slot parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Slot parseFrom(
      java.io.InputStream input,
      nd1 extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Slot parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Slot parseDelimitedFrom(
      java.io.InputStream input,
      nd1 extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseDelimitedFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Slot parseFrom(
      CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Slot parseFrom(
      CodedInputStream input,
      nd1 extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(Slot prototype) {
    // Starts from the immutable default, then merges the prototype's non-empty fields into the
    // builder's copy.
    return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
  }

  public static final class Builder extends
      GeneratedMessageLite.b<
        Slot, Builder> implements
      SlotOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>string name = 1;</code>
     * @return The name.
     */
    @java.lang.Override
    public String getName() {
      return instance.getName();}
    /**
     * <code>string name = 1;</code>
     * @return The bytes for name.
     */
    @java.lang.Override
    public ByteString
        getNameBytes() {
      return instance.getNameBytes();
    }
    /**
     * <code>string name = 1;</code>
     * @param value The name to set.
     * @return This builder for chaining.
     */
    public Builder setName(
        String value) {
      // The builder's instance is copied before every mutation, so messages it built earlier stay
      // unchanged.
      copyOnWrite();
      instance.setName(value);
      return this;
    }
    /**
     * <code>string name = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearName() {
      copyOnWrite();
      instance.clearName();
      return this;
    }
    /**
     * <code>string name = 1;</code>
     * @param value The bytes for name to set.
     * @return This builder for chaining.
     */
    public Builder setNameBytes(
        ByteString value) {
      copyOnWrite();
      instance.setNameBytes(value);
      return this;
    }

    /**
     * <code>string type = 2;</code>
     * @return The type.
     */
    @java.lang.Override
    public String getType() {
      return instance.getType();}
    /**
     * <code>string type = 2;</code>
     * @return The bytes for type.
     */
    @java.lang.Override
    public ByteString
        getTypeBytes() {
      return instance.getTypeBytes();
    }
    /**
     * <code>string type = 2;</code>
     * @param value The type to set.
     * @return This builder for chaining.
     */
    public Builder setType(
        String value) {
      copyOnWrite();
      instance.setType(value);
      return this;
    }
    /**
     * <code>string type = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearType() {
      copyOnWrite();
      instance.clearType();
      return this;
    }
    /**
     * <code>string type = 2;</code>
     * @param value The bytes for type to set.
     * @return This builder for chaining.
     */
    public Builder setTypeBytes(
        ByteString value) {
      copyOnWrite();
      instance.setTypeBytes(value);
      return this;
    }

    /**
     * <code>string value = 3;</code>
     * @return The value.
     */
    @java.lang.Override
    public String getValue() {
      return instance.getValue();}
    /**
     * <code>string value = 3;</code>
     * @return The bytes for value.
     */
    @java.lang.Override
    public ByteString
        getValueBytes() {
      return instance.getValueBytes();
    }
    /**
     * <code>string value = 3;</code>
     * @param value The value to set.
     * @return This builder for chaining.
     */
    public Builder setValue(
        String value) {
      copyOnWrite();
      instance.setValue(value);
      return this;
    }
    /**
     * <code>string value = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearValue() {
      copyOnWrite();
      instance.clearValue();
      return this;
    }
    /**
     * <code>string value = 3;</code>
     * @param value The bytes for value to set.
     * @return This builder for chaining.
     */
    public Builder setValueBytes(
        ByteString value) {
      copyOnWrite();
      instance.setValueBytes(value);
      return this;
    }

  }
  @SuppressWarnings({"unchecked", "fallthrough"})
  @java.lang.Override
  public final java.lang.Object dynamicMethod(
      GeneratedMessageLite.j method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Slot();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        Slot other = (Slot) arg1;
        // In a merge, each non-empty field from the other message replaces this one's; empty ones
        // are ignored.
        name_ = visitor.f(
            !name_.isEmpty(), name_,
            !other.name_.isEmpty(), other.name_);
        type_ = visitor.f(
            !type_.isEmpty(), type_,
            !other.type_.isEmpty(), other.type_);
        value_ = visitor.f(
            !value_.isEmpty(), value_,
            !other.value_.isEmpty(), other.value_);
        GeneratedMessageLite.i mergeVisitor = GeneratedMessageLite.i.a;
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        nd1 extensionRegistry =
            (nd1) arg1;
        try {
          boolean done = false;
          while (!done) {
            // Expected tags are 10, 18 and 26, i.e. (field << 3) | 2 for fields 1 to 3, all
            // length-delimited strings.
            int tag = input.J();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Unrecognized tags are skipped so input with extra fields still parses.
                if (!input.O(tag)) {
                  done = true;
                }
                break;
              }
              case 10: {
                String s = input.I();

                // If the same field appears more than once, the later value replaces the earlier
                // one.
                name_ = s;
                break;
              }
              case 18: {
                String s = input.I();

                type_ = s;
                break;
              }
              case 26: {
                String s = input.I();

                value_ = s;
                break;
              }
            }
          }
        } catch (qd1 e) {
          // Checked parse exceptions are rethrown unchecked, carrying the partial message.
          throw new RuntimeException(e.h(this));
        } catch (java.io.IOException e) {
          throw new RuntimeException(
              new qd1(
                  e.getMessage()).h(this));
        }
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Lazy, thread-safe creation of a single parser; the volatile field makes the published
        // instance visible to all threads.
        if (PARSER == null) {
          synchronized (Slot.class) {
            if (PARSER == null) {
              PARSER = new c(
                  DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
      default: {
        throw new UnsupportedOperationException();
      }
    }
  }


  private static final Slot DEFAULT_INSTANCE;
  static {
    Slot defaultInstance = new Slot();
    DEFAULT_INSTANCE = defaultInstance;
    // The shared default is made immutable once, so every builder can copy from it safely.
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static Slot getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<Slot> PARSER;

  public static Parser<Slot> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
