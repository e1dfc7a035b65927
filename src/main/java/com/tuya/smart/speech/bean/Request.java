/*
 * Protobuf-lite message holding a speech request's request id, session id, type, home id, a byte
 * block and a string-to-string options map. Outside parsing and merging, values change only
 * through the nested Builder, whose mutators copy the message before changing it and delegate to
 * the private setters here. writeTo and getSerializedSize emit only fields that differ from their
 * defaults, and the size is cached after its first computation. The lite runtime drives building,
 * merging, parsing and freezing through dynamicMethod, with one frozen default instance serving as
 * the template for new builders and the parser.
 */
package com.tuya.smart.speech.bean;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Objects;

import unnamed.WireFormat;
import unnamed.AbstractMessageLite;
import unnamed.CodedOutputStream;
import unnamed.ExtensionRegistryLite;
import unnamed.InvalidProtocolBufferException;
import unnamed.MapEntryLite;
import unnamed.MapFieldLite;

/**
 * Protobuf lite message for a speech request.
 */
public final class Request extends
        GeneratedMessageLite<Request, Request.Builder> implements RequestOrBuilder {
    /**
     * Starts every string at "" and the block at ByteString.EMPTY rather than null, so writeTo,
     * getSerializedSize and the merge visit can call isEmpty without null checks; homeId_ is 0 by
     * Java default.
     */
    private Request() {
        requestId_ = "";
        sessionId_ = "";
        type_ = "";
        block_ = ByteString.EMPTY;
    }

    private int bitField0_;
    /**
     * Field numbers match the wire tags: field 1 is written by writeTo and read back under tag 10
     * in MERGE_FROM_STREAM.
     */
    public static final int REQUESTID_FIELD_NUMBER = 1;
    private String requestId_;

    @Override
    public String getRequestId() {
        return requestId_;
    }

    @Override
    public com.google.protobuf.ByteString
    getRequestIdBytes() {
        // Encodes the stored string to UTF-8 into a new ByteString on every call, so the bytes
        // reflect the value at call time.
        return com.google.protobuf.ByteString.copyFromUtf8(requestId_);
    }

    private void setRequestId(
            String value) {
        // A null id is rejected with a NullPointerException; the empty string is how "unset" is
        // expressed, since writeTo skips empty strings.
        Objects.requireNonNull(value);

        requestId_ = value;
    }

    private void clearRequestId() {

        // Resets to the default instance's value, which is "" because the constructor sets it and
        // that instance is frozen at class load.
        requestId_ = getDefaultInstance().getRequestId();
    }

    private void setRequestIdBytes(
            com.google.protobuf.ByteString value) {
        Objects.requireNonNull(value);
        // Rejects bytes that are not valid UTF-8 before decoding, so malformed input fails here
        // instead of being decoded into replacement characters.
        AbstractMessageLite.checkByteStringIsUtf8(value);
        requestId_ = value.toStringUtf8();
    }

    /**
     * Session id and type follow the same pattern as the request id: non-null String setters,
     * UTF-8 checked byte setters, and reset to "" on clear.
     */
    public static final int SESSIONID_FIELD_NUMBER = 2;
    private String sessionId_;

    @Override
    public String getSessionId() {
        return sessionId_;
    }

    @Override
    public com.google.protobuf.ByteString
    getSessionIdBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(sessionId_);
    }

    private void setSessionId(
            String value) {
        Objects.requireNonNull(value);

        sessionId_ = value;
    }

    private void clearSessionId() {

        sessionId_ = getDefaultInstance().getSessionId();
    }

    private void setSessionIdBytes(
            com.google.protobuf.ByteString value) {
        Objects.requireNonNull(value);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        sessionId_ = value.toStringUtf8();
    }

    public static final int TYPE_FIELD_NUMBER = 3;
    private String type_;

    @Override
    public String getType() {
        return type_;
    }

    @Override
    public com.google.protobuf.ByteString
    getTypeBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(type_);
    }

    private void setType(
            String value) {
        Objects.requireNonNull(value);

        type_ = value;
    }

    private void clearType() {

        type_ = getDefaultInstance().getType();
    }

    private void setTypeBytes(
            com.google.protobuf.ByteString value) {
        Objects.requireNonNull(value);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        type_ = value.toStringUtf8();
    }

    /**
     * Home id is a 64-bit value where 0 doubles as "unset": writeTo omits it, so a home id of 0
     * never reaches the output.
     */
    public static final int HOMEID_FIELD_NUMBER = 4;
    private long homeId_;

    /**
     * <pre>
     * home id
     * </pre>
     */
    @Override
    public long getHomeId() {
        return homeId_;
    }

    /**
     * Any long is accepted here, including negatives; only 0 makes the field vanish from the
     * output.
     */
    private void setHomeId(long value) {

        homeId_ = value;
    }

    private void clearHomeId() {

        // Clears straight to 0L instead of reading the default instance; both give the same value.
        homeId_ = 0L;
    }

    public static final int BLOCK_FIELD_NUMBER = 5;
    private com.google.protobuf.ByteString block_;

    /**
     * <pre>
     * request block data
     * </pre>
     */
    @Override
    public com.google.protobuf.ByteString getBlock() {
        return block_;
    }

    private void setBlock(com.google.protobuf.ByteString value) {
        // Null is rejected; clearBlock restores ByteString.EMPTY, which writeTo treats as absent.
        Objects.requireNonNull(value);

        block_ = value;
    }

    private void clearBlock() {

        block_ = getDefaultInstance().getBlock();
    }

    public static final int OPTIONS_FIELD_NUMBER = 6;
    /**
     * Holds the template entry used to encode and decode each options pair as an embedded message
     * with a string key and a string value, both defaulting to "". Being a separate holder class,
     * it is only initialized when first used.
     */
    public static final class OptionsDefaultEntryHolder {
        public static final MapEntryLite<
                String, String> defaultEntry =
                MapEntryLite
                        .newDefaultInstance(
                                WireFormat.FieldType.STRING,
                                "",
                                WireFormat.FieldType.STRING,
                                "");

        private OptionsDefaultEntryHolder() {
        }
    }

    /**
     * Starts as the shared empty map field; it is replaced by a private mutable copy on the first
     * write, so one instance's writes never reach the shared empty map.
     */
    private MapFieldLite<
            String, String> options_ =
            MapFieldLite.emptyMapField();

    /**
     * Returns the current map, which may be frozen; every write path goes through
     * internalGetMutableOptions instead.
     */
    private MapFieldLite<String, String>
    internalGetOptions() {
        return options_;
    }

    private MapFieldLite<String, String>
    internalGetMutableOptions() {
        // An immutable map (the shared empty one, or one frozen by MAKE_IMMUTABLE) is copied
        // before returning, so the returned map accepts writes.
        if (!options_.isMutable()) {
            options_ = options_.mutableCopy();
        }
        return options_;
    }

    @Override
    public int getOptionsCount() {
        // Size of the current map; 0 when no options were put or parsed.
        return internalGetOptions().size();
    }

    @Override
    public boolean containsOptions(
            String key) {
        Objects.requireNonNull(key);
        return internalGetOptions().containsKey(key);
    }

    /**
     * Use {@link #getOptionsMap()} instead.
     */
    @Override
    @Deprecated
    public Map<String, String> getOptions() {
        return getOptionsMap();
    }

    @Override
    public Map<String, String> getOptionsMap() {
        // Read-only view; callers trying to write through it get an UnsupportedOperationException.
        return java.util.Collections.unmodifiableMap(
                internalGetOptions());
    }

    @Override
    public String getOptionsOrDefault(
            String key,
            String defaultValue) {
        Objects.requireNonNull(key);
        Map<String, String> map =
                internalGetOptions();
        // Example: with options {lang=en}, key "lang" returns "en" and key "x" returns the given
        // default; containsKey is checked first, so a stored value is never replaced by the
        // default.
        return map.containsKey(key) ? map.get(key) : defaultValue;
    }

    @Override
    public String getOptionsOrThrow(
            String key) {
        Objects.requireNonNull(key);
        Map<String, String> map =
                internalGetOptions();
        if (!map.containsKey(key)) {
            // A missing key throws IllegalArgumentException with no message rather than returning
            // null.
            throw new IllegalArgumentException();
        }
        return map.get(key);
    }

    private Map<String, String>
    getMutableOptionsMap() {
        return internalGetMutableOptions();
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Fields are written in ascending field-number order and each is skipped at its default
        // (empty string, 0, empty block), so a fresh Request with no options writes zero bytes.
        if (!requestId_.isEmpty()) {
            output.writeString(1, getRequestId());
        }
        if (!sessionId_.isEmpty()) {
            output.writeString(2, getSessionId());
        }
        if (!type_.isEmpty()) {
            output.writeString(3, getType());
        }
        if (homeId_ != 0L) {
            output.e0(4, homeId_);
        }
        if (!block_.isEmpty()) {
            output.U(5, block_);
        }
        // Each options pair is written as its own field-6 record, so an empty map adds nothing;
        // the order follows the map's entry iteration.
        for (Map.Entry<String, String> entry
                : internalGetOptions().entrySet()) {
            OptionsDefaultEntryHolder.defaultEntry.serializeTo(
                    output, 6, entry.getKey(), entry.getValue());
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize holds -1 until the first call; after that the cached total is
        // returned, so it reflects the fields as they stood at that first call.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        // Each condition below mirrors writeTo; if one side changes without the other, the
        // declared size and the written bytes disagree.
        size = 0;
        if (!requestId_.isEmpty()) {
            // Worked size: requestId "abc" costs 1 tag byte + 1 length byte + 3 UTF-8 bytes = 5,
            // and a Request with only that field set totals 5.
            size += CodedOutputStream.computeStringSize(1, getRequestId());
        }
        if (!sessionId_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getSessionId());
        }
        if (!type_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, getType());
        }
        if (homeId_ != 0L) {
            size += CodedOutputStream.q(4, homeId_);
        }
        if (!block_.isEmpty()) {
            size += CodedOutputStream.h(5, block_);
        }
        for (Map.Entry<String, String> entry
                : internalGetOptions().entrySet()) {
            // Each options pair adds the size of one field-6 embedded entry, key and value
            // included.
            size += OptionsDefaultEntryHolder.defaultEntry.computeMessageSize(
                    6, entry.getKey(), entry.getValue());
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Every parseFrom overload hands the input and the default instance to GeneratedMessageLite;
     * the overloads differ only in input source and whether an extension registry is passed.
     */
    public static Request parseFrom(
            com.google.protobuf.ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Request parseFrom(
            com.google.protobuf.ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Request parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Request parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Request parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Request parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Delimited variants first read a varint length prefix and then parse exactly that many bytes,
     * which lets several messages share one stream.
     */
    public static Request parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Request parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Request parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Request parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Request.Builder newBuilder() {
        // Starts from the frozen default instance, so a new builder holds every field at its
        // default.
        return (Request.Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Request.Builder newBuilder(Request prototype) {
        // Merges prototype into a fresh builder: its non-default fields replace the defaults and
        // its options fill the empty map.
        return (Request.Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Works on a private Request held in instance; every mutator calls copyOnWrite first so that a
     * Request already returned from build() is not altered by later builder calls.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Request, Request.Builder> implements RequestOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        @Override
        public String getRequestId() {
            // Getters read straight from the message under construction, so they reflect every
            // setter called so far.
            return instance.getRequestId();
        }

        @Override
        public com.google.protobuf.ByteString
        getRequestIdBytes() {
            return instance.getRequestIdBytes();
        }

        public Request.Builder setRequestId(
                String value) {
            // copyOnWrite must run before the private setter; without it the change could land in
            // a message that build() has already handed out.
            copyOnWrite();
            instance.setRequestId(value);
            return this;
        }

        public Request.Builder clearRequestId() {
            copyOnWrite();
            instance.clearRequestId();
            return this;
        }

        public Request.Builder setRequestIdBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setRequestIdBytes(value);
            return this;
        }


        @Override
        public String getSessionId() {
            return instance.getSessionId();
        }

        @Override
        public com.google.protobuf.ByteString
        getSessionIdBytes() {
            return instance.getSessionIdBytes();
        }

        public Request.Builder setSessionId(
                String value) {
            copyOnWrite();
            instance.setSessionId(value);
            return this;
        }

        public Request.Builder clearSessionId() {
            copyOnWrite();
            instance.clearSessionId();
            return this;
        }

        public Request.Builder setSessionIdBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setSessionIdBytes(value);
            return this;
        }


        @Override
        public String getType() {
            return instance.getType();
        }

        @Override
        public com.google.protobuf.ByteString
        getTypeBytes() {
            return instance.getTypeBytes();
        }

        public Request.Builder setType(
                String value) {
            copyOnWrite();
            instance.setType(value);
            return this;
        }

        public Request.Builder clearType() {
            copyOnWrite();
            instance.clearType();
            return this;
        }

        public Request.Builder setTypeBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setTypeBytes(value);
            return this;
        }


        /**
         * <pre>
         * home id
         * </pre>
         */
        @Override
        public long getHomeId() {
            return instance.getHomeId();
        }

        public Request.Builder setHomeId(long value) {
            copyOnWrite();
            instance.setHomeId(value);
            return this;
        }

        public Request.Builder clearHomeId() {
            copyOnWrite();
            instance.clearHomeId();
            return this;
        }


        /**
         * <pre>
         * request block data
         * </pre>
         */
        @Override
        public com.google.protobuf.ByteString getBlock() {
            return instance.getBlock();
        }

        public Request.Builder setBlock(com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setBlock(value);
            return this;
        }

        public Request.Builder clearBlock() {
            copyOnWrite();
            instance.clearBlock();
            return this;
        }


        @Override
        public int getOptionsCount() {
            return instance.getOptionsMap().size();
        }

        @Override
        public boolean containsOptions(
                String key) {
            Objects.requireNonNull(key);
            return instance.getOptionsMap().containsKey(key);
        }

        /**
         * Use {@link #getOptionsMap()} instead.
         */
        @Override
        @Deprecated
        public Map<String, String> getOptions() {
            return getOptionsMap();
        }

        @Override
        public Map<String, String> getOptionsMap() {
            return java.util.Collections.unmodifiableMap(
                    instance.getOptionsMap());
        }

        @Override
        public String getOptionsOrDefault(
                String key,
                String defaultValue) {
            Objects.requireNonNull(key);
            Map<String, String> map = instance.getOptionsMap();
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }

        @Override
        public String getOptionsOrThrow(
                String key) {
            Objects.requireNonNull(key);
            Map<String, String> map = instance.getOptionsMap();
            if (!map.containsKey(key)) {
                throw new IllegalArgumentException();
            }
            return map.get(key);
        }

        public Request.Builder clearOptions() {
            copyOnWrite();
            // Clearing goes through getMutableOptionsMap, which copies a frozen map first, so the
            // shared empty map and a built message's map stay untouched.
            instance.getMutableOptionsMap().clear();
            return this;
        }

        public Request.Builder removeOptions(
                String key) {
            // A null key is refused before any copying happens; removing an absent key leaves the
            // map unchanged.
            Objects.requireNonNull(key);
            copyOnWrite();
            instance.getMutableOptionsMap().remove(key);
            return this;
        }

        public Request.Builder putOptions(
                String key,
                String value) {
            // Both key and value must be non-null; an existing key's value is replaced, as with
            // Map.put.
            Objects.requireNonNull(key);
            Objects.requireNonNull(value);
            copyOnWrite();
            instance.getMutableOptionsMap().put(key, value);
            return this;
        }

        public Request.Builder putAllOptions(
                Map<String, String> values) {
            // Adds every pair of values, replacing the value of any key already present.
            copyOnWrite();
            instance.getMutableOptionsMap().putAll(values);
            return this;
        }
    }

    // Entry point used by the protobuf lite runtime for building, merging and parsing.
    @Override
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        // Single dispatch point the lite runtime calls for each lifecycle step; any step not
        // handled here ends in the UnsupportedOperationException at the bottom.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // Fresh mutable message for the runtime to fill when parsing or building.
                return new Request();
            }
            case NEW_BUILDER: {
                return new Request.Builder();
            }
            case IS_INITIALIZED: {
                // No field is checked; the default instance is returned unconditionally.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Freezing only the options map is enough because the other fields hold immutable
                // String, long and ByteString values; later map writes go through the copy in
                // internalGetMutableOptions.
                options_.makeImmutable();
                return null;
            }
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Request other = (Request) arg1;
                // For each field the visitor receives whether this side holds a non-default value,
                // this value, the same for other, and returns the value to keep; strings count as
                // set when non-empty.
                requestId_ = visitor.visitString(
                        !requestId_.isEmpty(), requestId_,
                        !other.requestId_.isEmpty(), other.requestId_);
                sessionId_ = visitor.visitString(
                        !sessionId_.isEmpty(), sessionId_,
                        !other.sessionId_.isEmpty(), other.sessionId_);
                type_ = visitor.visitString(
                        !type_.isEmpty(), type_,
                        !other.type_.isEmpty(), other.type_);
                homeId_ = visitor.visitLong(homeId_ != 0L, homeId_,
                        other.homeId_ != 0L, other.homeId_);
                block_ = visitor.visitByteString(block_ != ByteString.EMPTY,
                        block_, other.block_ != ByteString.EMPTY, other.block_);
                options_ = visitor.visitMap(
                        options_, other.internalGetOptions());
                // Only a merge visit combines bitField0_; other visitors leave it as it is.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    bitField0_ |= other.bitField0_;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Loops until tag 0 or a skip that reports the end; tag values are the field
                // number times 8 plus the wire type, e.g. 10 = field 1 length-delimited and 32 =
                // field 4 varint.
                while (!done) {
                    try {
                        int tag = input.J();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown fields are skipped, not stored; skipField returning
                                // false ends the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            case 10: {
                                String s = input.I();

                                // A repeated occurrence of the same field overwrites the earlier
                                // value, so the last one in the input wins.
                                requestId_ = s;
                                break;
                            }
                            case 18: {
                                String s = input.I();

                                sessionId_ = s;
                                break;
                            }
                            case 26: {
                                String s = input.I();

                                type_ = s;
                                break;
                            }
                            case 32: {

                                // Tag 32 = (4 << 3) | 0, the varint-encoded home id.
                                homeId_ = input.s();
                                break;
                            }
                            case 42: {

                                // Tag 42 = (5 << 3) | 2, the length-prefixed block bytes.
                                block_ = input.readBytes();
                                break;
                            }
                            case 50: {
                                // Each tag-50 record is one options pair; a frozen map is copied
                                // first, so parsing never writes into the shared empty map.
                                if (!options_.isMutable()) {
                                    options_ = options_.mutableCopy();
                                }
                                OptionsDefaultEntryHolder.defaultEntry.parseInto(options_, input, extensionRegistry);
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors are rethrown unchecked with the partly filled message
                        // attached, because dynamicMethod declares no checked exceptions.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Other I/O failures are first turned into InvalidProtocolBufferException
                        // carrying the original message text, so callers see one exception type.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
            }
            // Also reached when the parse loop above ends, since that case has no return: a
            // completed stream merge returns the default instance.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: the first caller builds the parser under the class lock,
                // and volatile on PARSER makes the finished parser visible to other threads.
                if (PARSER == null) {
                    synchronized (Request.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }

    private static final Request DEFAULT_INSTANCE;

    static {
        // Built once at class load and frozen immediately, so the clear methods and new builders
        // can rely on its values staying at the defaults.
        DEFAULT_INSTANCE = new Request();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static Request getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<Request> PARSER;

    public static Parser<Request> parser() {
        // Goes through the default instance, so it returns the same lazily built parser as
        // GET_PARSER.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
