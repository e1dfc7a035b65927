package com.calverex.smart.ws.channel.bean;

import com.calverex.smart.speech.bean.Result;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

/**
 * Protobuf type {@code Response}: the speech gateway's answer to a request on the WebSocket channel
 * (string code = 1; string message = 2; string requestId = 3; Result data = 4; bool end = 10).
 */
public final class Response extends GeneratedMessageLite<Response, Response.Builder> {
    private String code_ = "";
    private String message_ = "";
    private String requestId_ = "";
    private Result data_;
    private boolean end_;

    private Response() {
    }

    public String getCode() {
        return code_;
    }

    public String getMessage() {
        return message_;
    }

    public String getRequestId() {
        return requestId_;
    }

    public Result getData() {
        return data_ == null ? Result.getDefaultInstance() : data_;
    }

    public boolean getEnd() {
        return end_;
    }

    public static Response parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Response, Builder> {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Response();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {"code_", "message_", "requestId_", "data_", "end_"};
                String info = "\u0000\u0005\u0000\u0000\u0001\n\u0005\u0000\u0000\u0000"
                        + "\u0001\u0208\u0002\u0208\u0003\u0208\u0004\t\n\u0007";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<Response> parser = PARSER;
                if (parser == null) {
                    synchronized (Response.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<Response>(DEFAULT_INSTANCE);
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

    private static final Response DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new Response();
        GeneratedMessageLite.registerDefaultInstance(Response.class, DEFAULT_INSTANCE);
    }

    public static Response getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<Response> PARSER;
}
