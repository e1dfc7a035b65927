package com.calverex.smart.ws.channel.bean;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.nio.ByteBuffer;

/**
 * Protobuf type {@code ThingWebsocketResponse}: a frame that the speech gateway sends on the
 * WebSocket channel (string message = 2; string requestId = 3; bytes data = 4; int32 code = 5;
 * int64 homeId = 6; string options = 7; bool end = 10). Its message, request, data and end share
 * their numbers with bean.Response, so the same frame reads as either.
 */
public final class ThingWebsocketResponse
        extends GeneratedMessageLite<ThingWebsocketResponse, ThingWebsocketResponse.Builder> {
    private int code_;
    private String message_ = "";
    private String requestId_ = "";
    private ByteString data_ = ByteString.EMPTY;
    private long homeId_;
    private String options_ = "";
    private boolean end_;

    private ThingWebsocketResponse() {
    }

    public int getCode() {
        return code_;
    }

    public String getMessage() {
        return message_;
    }

    public String getRequestId() {
        return requestId_;
    }

    public ByteString getData() {
        return data_;
    }

    public long getHomeId() {
        return homeId_;
    }

    public String getOptions() {
        return options_;
    }

    public boolean getEnd() {
        return end_;
    }

    public static ThingWebsocketResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ThingWebsocketResponse, Builder> {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ThingWebsocketResponse();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {"message_", "requestId_", "data_", "code_", "homeId_", "options_", "end_"};
                String info = "\u0000\u0007\u0000\u0000\u0002\n\u0007\u0000\u0000\u0000"
                        + "\u0002\u0208\u0003\u0208\u0004\n\u0005\u0004\u0006\u0002\u0007\u0208\n\u0007";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<ThingWebsocketResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (ThingWebsocketResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<ThingWebsocketResponse>(DEFAULT_INSTANCE);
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

    private static final ThingWebsocketResponse DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new ThingWebsocketResponse();
        GeneratedMessageLite.registerDefaultInstance(ThingWebsocketResponse.class, DEFAULT_INSTANCE);
    }

    private static volatile Parser<ThingWebsocketResponse> PARSER;
}
