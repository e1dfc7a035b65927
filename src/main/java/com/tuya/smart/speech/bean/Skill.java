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
 * Immutable protobuf-lite message holding three proto3 strings; every field defaults to "" rather
 * than null, so callers never need a null check on a getter.
 */
public final class Skill extends com.google.protobuf.GeneratedMessageLite<
    Skill, Skill.Builder> implements
    SkillOrBuilder {
  /**
   * Fields start as "" because writeTo and getSerializedSize call isEmpty() on them, and a null
   * would throw there.
   */
  private Skill() {
    name_ = "";
    type_ = "";
    data_ = "";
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
    // Encodes on every call rather than caching, so repeated calls re-encode the current name.
    return ByteString.i(name_);
  }
  /**
   * <code>string name = 1;</code>
   * @param value The name to set.
   */
  private void setName(
      String value) {
    // Rejects null up front; a null stored here would later fail inside writeTo or
    // getSerializedSize instead of at the caller.
    Objects.requireNonNull(value);

    name_ = value;
  }
  /**
   * <code>string name = 1;</code>
   */
  private void clearName() {

    // The default instance always holds "", so clearing makes the field indistinguishable from
    // never set, and it is then omitted on the wire.
    name_ = getDefaultInstance().getName();
  }
  /**
   * <code>string name = 1;</code>
   * @param value The bytes for name to set.
   */
  private void setNameBytes(
      ByteString value) {
    Objects.requireNonNull(value);
    // Bytes must be valid UTF-8 before decoding; otherwise the stored String would not round-trip
    // to the same bytes.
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

  public static final int DATA_FIELD_NUMBER = 3;
  private String data_;
  /**
   * <code>string data = 3;</code>
   * @return The data.
   */
  @java.lang.Override
  public String getData() {
    return data_;
  }
  /**
   * <code>string data = 3;</code>
   * @return The bytes for data.
   */
  @java.lang.Override
  public ByteString
      getDataBytes() {
    return ByteString.i(data_);
  }
  /**
   * <code>string data = 3;</code>
   * @param value The data to set.
   */
  private void setData(
      String value) {
    Objects.requireNonNull(value);

    data_ = value;
  }
  /**
   * <code>string data = 3;</code>
   */
  private void clearData() {

    data_ = getDefaultInstance().getData();
  }
  /**
   * <code>string data = 3;</code>
   * @param value The bytes for data to set.
   */
  private void setDataBytes(
      ByteString value) {
    Objects.requireNonNull(value);
    ed1.checkByteStringIsUtf8(value);

    data_ = value.u();
  }

  @java.lang.Override
  public void writeTo(jd1 output)
      throws IOException {
    // Proto3 skips empty strings, so a message with all three fields empty serializes to zero
    // bytes.
    if (!name_.isEmpty()) {
      // Fields are written in ascending field-number order: name 1, type 2, data 3.
      output.n0(1, getName());
    }
    if (!type_.isEmpty()) {
      output.n0(2, getType());
    }
    if (!data_.isEmpty()) {
      output.n0(3, getData());
    }
  }

  @java.lang.Override
  public int getSerializedSize() {
    // -1 marks "not yet computed"; the cached size is reused afterward, so it must agree with
    // whatever writeTo emits.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // These skip conditions must stay identical to writeTo's, or the reported size would not match
    // the bytes written.
    if (!name_.isEmpty()) {
      size += jd1.C(1, getName());
    }
    if (!type_.isEmpty()) {
      size += jd1.C(2, getType());
    }
    if (!data_.isEmpty()) {
      size += jd1.C(3, getData());
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static Skill parseFrom(ByteString data)
      throws qd1 {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Skill parseFrom(
      ByteString data,
      nd1 extensionRegistry)
      throws qd1 {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Skill parseFrom(byte[] data)
      throws qd1 {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Skill parseFrom(
      byte[] data,
      nd1 extensionRegistry)
      throws qd1 {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Skill parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Skill parseFrom(
      java.io.InputStream input,
      nd1 extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Skill parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Skill parseDelimitedFrom(
      java.io.InputStream input,
      nd1 extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseDelimitedFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Skill parseFrom(
      CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Skill parseFrom(
      CodedInputStream input,
      nd1 extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // Each builder starts from the shared immutable default and copies it before the first change.
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(Skill prototype) {
    return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
  }

  public static final class Builder extends
      GeneratedMessageLite.b<
        Skill, Builder> implements
      SkillOrBuilder {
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
      // copyOnWrite must run before the mutation so a message already handed out by the builder is
      // never changed.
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
     * <code>string data = 3;</code>
     * @return The data.
     */
    @java.lang.Override
    public String getData() {
      return instance.getData();}
    /**
     * <code>string data = 3;</code>
     * @return The bytes for data.
     */
    @java.lang.Override
    public ByteString
        getDataBytes() {
      return instance.getDataBytes();
    }
    /**
     * <code>string data = 3;</code>
     * @param value The data to set.
     * @return This builder for chaining.
     */
    public Builder setData(
        String value) {
      copyOnWrite();
      instance.setData(value);
      return this;
    }
    /**
     * <code>string data = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearData() {
      copyOnWrite();
      instance.clearData();
      return this;
    }
    /**
     * <code>string data = 3;</code>
     * @param value The bytes for data to set.
     * @return This builder for chaining.
     */
    public Builder setDataBytes(
        ByteString value) {
      copyOnWrite();
      instance.setDataBytes(value);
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
        return new Skill();
      }
      // The returned default instance is non-null, which the base class treats as initialized;
      // proto3 strings have no required fields.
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
        Skill other = (Skill) arg1;
        // The first flag says whether this side's value is set and the second whether the other
        // side's is; a non-empty other value wins in a merge, and an empty one leaves this field
        // untouched.
        name_ = visitor.f(
            !name_.isEmpty(), name_,
            !other.name_.isEmpty(), other.name_);
        type_ = visitor.f(
            !type_.isEmpty(), type_,
            !other.type_.isEmpty(), other.type_);
        data_ = visitor.f(
            !data_.isEmpty(), data_,
            !other.data_.isEmpty(), other.data_);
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
            // A tag is the field number shifted left 3 bits, OR the wire type; 2 means
            // length-delimited. So field 1 gives 10, field 2 gives 18, field 3 gives 26.
            int tag = input.J();
            switch (tag) {
              // Tag 0 marks the end of input.
              case 0:
                done = true;
                break;
              default: {
                // Unknown fields are skipped. The loop also stops when the skip call reports an
                // end-group tag.
                if (!input.O(tag)) {
                  done = true;
                }
                break;
              }
              case 10: {
                String s = input.I();

                // A repeated tag overwrites the earlier value, so the last occurrence in the
                // stream wins.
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

                data_ = s;
                break;
              }
            }
          }
        } catch (qd1 e) {
          // Parse errors leave this method wrapped in a RuntimeException, with this partly filled
          // message attached to the cause.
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
        // Double-checked locking on a volatile field ensures only one parser is created even under
        // concurrent first use.
        if (PARSER == null) {
          synchronized (Skill.class) {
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


  private static final Skill DEFAULT_INSTANCE;
  static {
    Skill defaultInstance = new Skill();
    DEFAULT_INSTANCE = defaultInstance;
    // Frozen at class load, so the shared default cannot be mutated through any builder.
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static Skill getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<Skill> PARSER;

  public static Parser<Skill> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
