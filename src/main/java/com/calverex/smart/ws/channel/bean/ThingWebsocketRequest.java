package com.calverex.smart.ws.channel.bean;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.util.Map;

/**
 * Protobuf type {@code ThingWebsocketRequest}: a frame that the app sends to the speech gateway on
 * the WebSocket channel (int64 homeId = 1; string requestId = 2; string sessionId = 3; string type = 4;
 * bytes block = 5; map&lt;string, string&gt; options = 6). A null value leaves its field unset.
 */
public final class ThingWebsocketRequest
        extends GeneratedMessageLite<ThingWebsocketRequest, ThingWebsocketRequest.Builder> {
    private long homeId_;
    private String requestId_ = "";
    private String sessionId_ = "";
    private String type_ = "";
    private ByteString block_ = ByteString.EMPTY;
    private MapFieldLite<String, String> options_ = MapFieldLite.emptyMapField();

    private ThingWebsocketRequest() {
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ThingWebsocketRequest, Builder> {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setHomeId(long value) {
            copyOnWrite();
            instance.homeId_ = value;
            return this;
        }

        public Builder setRequestId(String value) {
            copyOnWrite();
            instance.requestId_ = value == null ? "" : value;
            return this;
        }

        public Builder setSessionId(String value) {
            copyOnWrite();
            instance.sessionId_ = value == null ? "" : value;
            return this;
        }

        public Builder setType(String value) {
            copyOnWrite();
            instance.type_ = value == null ? "" : value;
            return this;
        }

        public Builder setBlock(ByteString value) {
            copyOnWrite();
            instance.block_ = value == null ? ByteString.EMPTY : value;
            return this;
        }

        public Builder putAllOptions(Map<String, String> values) {
            copyOnWrite();
            if (values != null) {
                if (!instance.options_.isMutable()) {
                    instance.options_ = instance.options_.mutableCopy();
                }
                instance.options_.putAll(values);
            }
            return this;
        }
    }

    private static final class OptionsDefaultEntryHolder {
        static final MapEntryLite<String, String> defaultEntry = MapEntryLite.newDefaultInstance(
                WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ThingWebsocketRequest();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {"homeId_", "requestId_", "sessionId_", "type_", "block_",
                        "options_", OptionsDefaultEntryHolder.defaultEntry};
                String info = "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0001\u0000\u0000"
                        + "\u0001\u0002\u0002\u0208\u0003\u0208\u0004\u0208\u0005\n\u00062";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<ThingWebsocketRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (ThingWebsocketRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<ThingWebsocketRequest>(DEFAULT_INSTANCE);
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

    private static final ThingWebsocketRequest DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new ThingWebsocketRequest();
        GeneratedMessageLite.registerDefaultInstance(ThingWebsocketRequest.class, DEFAULT_INSTANCE);
    }

    private static volatile Parser<ThingWebsocketRequest> PARSER;
}
