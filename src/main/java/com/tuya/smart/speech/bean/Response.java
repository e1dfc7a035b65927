/*
 * Represents a protobuf-lite message with five fields: code, message and requestId strings, a
 * nested Result, and an end flag. Built instances are not changed directly; every change goes
 * through the nested Builder, which calls copyOnWrite and then forwards to a private setter or
 * clearer on its own Response instance. Incoming bytes reach the message through the static
 * parseFrom and parseDelimitedFrom methods, which hand DEFAULT_INSTANCE to GeneratedMessageLite;
 * the library then fills new instances through dynamicMethod. Outgoing bytes come from
 * getSerializedSize and writeTo, which share one rule: a field holding its default value is left
 * out.
 */
package com.tuya.smart.speech.bean;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

import unnamed.ed1;
import unnamed.jd1;
import unnamed.nd1;
import unnamed.qd1;

public final class Response extends GeneratedMessageLite<Response, Response.Builder> implements ResponseOrBuilder {
    public static final int CODE_FIELD_NUMBER = 1;
    /**
     * Shared empty prototype. The static block makes it immutable, builders and parsers start from
     * it, the clear methods copy their defaults from it, and mergeData compares against it by
     * identity.
     */
    private static final Response DEFAULT_INSTANCE = new Response();
    public static final int DATA_FIELD_NUMBER = 4;
    public static final int END_FIELD_NUMBER = 10;
    public static final int MESSAGE_FIELD_NUMBER = 2;
    /**
     * Created lazily in the GET_PARSER branch of dynamicMethod; it is volatile so the
     * double-checked locking there publishes a fully built parser to other threads.
     */
    private static volatile Parser<Response> PARSER = null;
    public static final int REQUESTID_FIELD_NUMBER = 3;
    /**
     * The string fields start as "" rather than null. The public setters reject null, and the size
     * and write code calls isEmpty on these fields without a null check.
     */
    private String code_ = "";
    /**
     * A null value means the field is absent: hasData returns false, getData returns
     * Result.getDefaultInstance(), and size and write skip field 4.
     */
    private Result data_;
    private boolean end_;
    private String message_ = "";
    private String requestId_ = "";

    /**
     * Getters read straight from the wrapped instance. Each mutator follows the same pattern:
     * copyOnWrite, then the matching private method on Response, then return this for chaining.
     */
    public static final class Builder extends GeneratedMessageLite.b<Response, Builder> implements ResponseOrBuilder {
        public Builder clearCode() {
            // copyOnWrite must run before the change so the edit lands on the builder's own
            // instance and not on one already returned from build().
            copyOnWrite();
            ((Response) this.instance).clearCode();
            return this;
        }

        public Builder clearData() {
            copyOnWrite();
            ((Response) this.instance).clearData();
            return this;
        }

        public Builder clearEnd() {
            copyOnWrite();
            ((Response) this.instance).clearEnd();
            return this;
        }

        public Builder clearMessage() {
            copyOnWrite();
            ((Response) this.instance).clearMessage();
            return this;
        }

        public Builder clearRequestId() {
            copyOnWrite();
            ((Response) this.instance).clearRequestId();
            return this;
        }

        @Override
        public String getCode() {
            return ((Response) this.instance).getCode();
        }

        @Override
        public ByteString getCodeBytes() {
            return ((Response) this.instance).getCodeBytes();
        }

        @Override
        public Result getData() {
            return ((Response) this.instance).getData();
        }

        @Override
        public boolean getEnd() {
            return ((Response) this.instance).getEnd();
        }

        @Override
        public String getMessage() {
            return ((Response) this.instance).getMessage();
        }

        @Override
        public ByteString getMessageBytes() {
            return ((Response) this.instance).getMessageBytes();
        }

        @Override
        public String getRequestId() {
            return ((Response) this.instance).getRequestId();
        }

        @Override
        public ByteString getRequestIdBytes() {
            return ((Response) this.instance).getRequestIdBytes();
        }

        @Override
        public boolean hasData() {
            return ((Response) this.instance).hasData();
        }

        public Builder mergeData(Result result) {
            copyOnWrite();
            ((Response) this.instance).mergeData(result);
            return this;
        }

        public Builder setCode(String str) {
            copyOnWrite();
            ((Response) this.instance).setCode(str);
            return this;
        }

        public Builder setCodeBytes(ByteString byteString) {
            copyOnWrite();
            ((Response) this.instance).setCodeBytes(byteString);
            return this;
        }

        public Builder setData(Result result) {
            copyOnWrite();
            ((Response) this.instance).setData(result);
            return this;
        }

        public Builder setData(Result.Builder builder) {
            copyOnWrite();
            ((Response) this.instance).setData(builder);
            return this;
        }

        public Builder setEnd(boolean z) {
            copyOnWrite();
            ((Response) this.instance).setEnd(z);
            return this;
        }

        public Builder setMessage(String str) {
            copyOnWrite();
            ((Response) this.instance).setMessage(str);
            return this;
        }

        public Builder setMessageBytes(ByteString byteString) {
            copyOnWrite();
            ((Response) this.instance).setMessageBytes(byteString);
            return this;
        }

        public Builder setRequestId(String str) {
            copyOnWrite();
            ((Response) this.instance).setRequestId(str);
            return this;
        }

        public Builder setRequestIdBytes(ByteString byteString) {
            copyOnWrite();
            ((Response) this.instance).setRequestIdBytes(byteString);
            return this;
        }

        /**
         * Private; callers get builders through Response.newBuilder. The builder starts from the
         * empty prototype.
         */
        private Builder() {
            super(Response.DEFAULT_INSTANCE);
        }
    }

    static {
        // Freezing the prototype ensures that later merges or builders copy it rather than change
        // the shared default.
        DEFAULT_INSTANCE.makeImmutable();
    }

    private Response() {
    }

    private void clearCode() {
        // Resets to the prototype's value, which is "" because the prototype's fields are never
        // set.
        this.code_ = getDefaultInstance().getCode();
    }

    private void clearData() {
        this.data_ = null;
    }

    private void clearEnd() {
        this.end_ = false;
    }

    private void clearMessage() {
        this.message_ = getDefaultInstance().getMessage();
    }

    private void clearRequestId() {
        this.requestId_ = getDefaultInstance().getRequestId();
    }

    public static Response getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeData(Result result) {
        // A missing or default Result is replaced outright. Otherwise the two are merged field by
        // field, with set fields in the incoming Result overriding those already held.
        if (this.data_ == null || this.data_ == Result.getDefaultInstance()) {
            this.data_ = result;
        } else {
            // buildPartial builds the merged Result without the initialization check that build
            // performs.
            this.data_ = Result.newBuilder(this.data_).mergeFrom(result).buildPartial();
        }
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(Response response) {
        // Starts from an empty builder and merges the given message in, so the caller's Response
        // stays unchanged.
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(response);
    }

    public static Response parseDelimitedFrom(InputStream inputStream) throws IOException {
        // Delimited variants read a length prefix first and then only that many bytes, so several
        // messages can be read one after another from one stream.
        return (Response) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    /**
     * The nd1 argument is passed unchanged to the library parse call.
     */
    public static Response parseDelimitedFrom(InputStream inputStream, nd1 extensionRegistry) throws IOException {
        return (Response) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    /**
     * Byte-array and ByteString overloads declare qd1, while the stream overloads declare
     * IOException.
     */
    public static Response parseFrom(ByteString byteString) throws qd1 {
        return (Response) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static Response parseFrom(ByteString byteString, nd1 extensionRegistry) throws qd1 {
        return (Response) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
    }

    public static Response parseFrom(CodedInputStream codedInputStream) throws IOException {
        return (Response) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static Response parseFrom(CodedInputStream codedInputStream, nd1 extensionRegistry) throws IOException {
        return (Response) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
    }

    public static Response parseFrom(InputStream inputStream) throws IOException {
        return (Response) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Response parseFrom(InputStream inputStream, nd1 extensionRegistry) throws IOException {
        return (Response) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static Response parseFrom(byte[] bArr) throws qd1 {
        return (Response) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static Response parseFrom(byte[] bArr, nd1 extensionRegistry) throws qd1 {
        return (Response) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistry);
    }

    public static Parser<Response> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setCode(String str) {
        // Null is rejected up front, so code_ is never set to null through this path.
        if (str == null) {
            throw new NullPointerException();
        }
        this.code_ = str;
    }

    private void setCodeBytes(ByteString byteString) {
        if (byteString == null) {
            throw new NullPointerException();
        }
        // Called before the assignment, so if the check throws, code_ keeps its previous value.
        ed1.checkByteStringIsUtf8(byteString);
        this.code_ = byteString.u();
    }

    private void setData(Result result) {
        if (result == null) {
            throw new NullPointerException();
        }
        this.data_ = result;
    }

    private void setData(Result.Builder builder) {
        this.data_ = (Result) builder.build();
    }

    private void setEnd(boolean z) {
        this.end_ = z;
    }

    private void setMessage(String str) {
        if (str == null) {
            throw new NullPointerException();
        }
        this.message_ = str;
    }

    private void setMessageBytes(ByteString byteString) {
        if (byteString == null) {
            throw new NullPointerException();
        }
        ed1.checkByteStringIsUtf8(byteString);
        this.message_ = byteString.u();
    }

    private void setRequestId(String str) {
        if (str == null) {
            throw new NullPointerException();
        }
        this.requestId_ = str;
    }

    private void setRequestIdBytes(ByteString byteString) {
        if (byteString == null) {
            throw new NullPointerException();
        }
        ed1.checkByteStringIsUtf8(byteString);
        this.requestId_ = byteString.u();
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.j methodToInvoke, Object obj, Object obj2) {
        // The library calls this single entry point for each operation it needs, chosen by
        // methodToInvoke. Branches that break out of the switch return DEFAULT_INSTANCE at the
        // end.
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new Response();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) obj;
                Response response = (Response) obj2;
                // Each string is passed along with whether it is non-empty on this message and on
                // the other one, so an empty string counts as unset when the visitor combines the
                // two.
                this.code_ = visitor.f(!this.code_.isEmpty(), this.code_, !response.code_.isEmpty(), response.code_);
                this.message_ = visitor.f(!this.message_.isEmpty(), this.message_, !response.message_.isEmpty(), response.message_);
                this.requestId_ = visitor.f(!this.requestId_.isEmpty(), this.requestId_, !response.requestId_.isEmpty(), response.requestId_);
                // The nested Result is handed to the visitor's message rule, which may combine
                // both values rather than simply choosing one.
                this.data_ = (Result) visitor.e(this.data_, response.data_);
                this.end_ = visitor.d(this.end_, this.end_, response.end_, response.end_);
                GeneratedMessageLite.i mergeVisitor = GeneratedMessageLite.i.a;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream codedInputStream = (CodedInputStream) obj;
                nd1 extensionRegistry = (nd1) obj2;
                boolean z = false;
                // Read tags until end of input or an unskippable field
                while (!z) {
                    try {
                        // The values of readTag are standard protobuf tags, computed as (field
                        // number << 3) | wire type. For example, 10 = (1 << 3) | 2 is code as a
                        // length-delimited string, 34 = (4 << 3) | 2 is data, and 80 = (10 << 3) |
                        // 0 is end as a varint. A tag of 0 marks the end of input.
                        int readTag = codedInputStream.J();
                        if (readTag == 0) {
                            z = true;
                        } else if (readTag == 10) {
                            this.code_ = codedInputStream.I();
                        } else if (readTag == 18) {
                            this.message_ = codedInputStream.I();
                        } else if (readTag == 26) {
                            this.requestId_ = codedInputStream.I();
                        } else if (readTag == 34) {
                            // If field 4 appears more than once, or data_ is already set, the new
                            // Result is merged into the existing one instead of replacing it.
                            Result.Builder builder = this.data_ != null ? (Result.Builder) this.data_.toBuilder() : null;
                            Result result = (Result) codedInputStream.t(Result.parser(), extensionRegistry);
                            this.data_ = result;
                            if (builder != null) {
                                builder.mergeFrom(result);
                                this.data_ = (Result) builder.buildPartial();
                            }
                        } else if (readTag == 80) {
                            this.end_ = codedInputStream.k();
                        } else if (!codedInputStream.O(readTag)) {
                            z = true;
                        }
                    } catch (qd1 e) {
                        // Parse failures leave this branch as unchecked exceptions. Plain
                        // IOExceptions are first wrapped in a qd1 built from their message, and
                        // both paths attach this partially filled message through h.
                        throw new RuntimeException(e.h(this));
                    } catch (IOException e2) {
                        throw new RuntimeException(new qd1(e2.getMessage()).h(this));
                    }
                }
                // Control ends at the final return, so both this branch and GET_DEFAULT_INSTANCE
                // return the prototype.
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // The first check avoids locking once PARSER is set; the second, inside the lock,
                // stops two threads from each creating a parser.
                if (PARSER == null) {
                    synchronized (Response.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.c<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    @Override
    public String getCode() {
        return this.code_;
    }

    @Override
    public ByteString getCodeBytes() {
        return ByteString.i(this.code_);
    }

    @Override
    public Result getData() {
        // The default Result is returned in place of null, so callers cannot tell absence from an
        // empty Result without calling hasData.
        return this.data_ == null ? Result.getDefaultInstance() : this.data_;
    }

    @Override
    public boolean getEnd() {
        return this.end_;
    }

    @Override
    public String getMessage() {
        return this.message_;
    }

    @Override
    public ByteString getMessageBytes() {
        return ByteString.i(this.message_);
    }

    @Override
    public String getRequestId() {
        return this.requestId_;
    }

    @Override
    public ByteString getRequestIdBytes() {
        return ByteString.i(this.requestId_);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize holds -1 until the first call, and after that the cached value is
        // returned. The cache is reliable only because built messages are not changed afterwards.
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        // The conditions match writeTo's exactly: empty strings, a null data_ and a false end_ add
        // 0. For example, a message with only end = true adds just the value from jd1.e(10, true).
        int computeStringSize = this.code_.isEmpty() ? 0 : 0 + jd1.C(1, getCode());
        if (!this.message_.isEmpty()) {
            computeStringSize += jd1.C(2, getMessage());
        }
        if (!this.requestId_.isEmpty()) {
            computeStringSize += jd1.C(3, getRequestId());
        }
        if (this.data_ != null) {
            computeStringSize += jd1.u(4, getData());
        }
        if (this.end_) {
            // end_ is always true when this runs, because false is the default and is skipped.
            computeStringSize += jd1.e(10, this.end_);
        }
        this.memoizedSerializedSize = computeStringSize;
        return computeStringSize;
    }

    @Override
    public boolean hasData() {
        return this.data_ != null;
    }

    @Override
    public void writeTo(jd1 protoWriter) throws IOException {
        // Fields are written in ascending field-number order (1, 2, 3, 4, 10), using the same skip
        // conditions that getSerializedSize uses to compute the size.
        if (!this.code_.isEmpty()) {
            protoWriter.n0(1, getCode());
        }
        if (!this.message_.isEmpty()) {
            protoWriter.n0(2, getMessage());
        }
        if (!this.requestId_.isEmpty()) {
            protoWriter.n0(3, getRequestId());
        }
        if (this.data_ != null) {
            // Field 4 is written whenever data_ is non-null, even if it equals the default Result,
            // so an empty nested message is still sent as present.
            protoWriter.g0(4, getData());
        }
        if (this.end_) {
            protoWriter.Q(10, this.end_);
        }
    }
}
