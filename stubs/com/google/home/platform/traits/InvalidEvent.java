// Stand-in for the home SDK's InvalidEvent message (com.google.home.platform.traits), which the first commit lacks and no
// registry serves; written from its callers, in the form of the first commit's messages: the
// encoding and decoding are protobuf-javalite's (field numbers chosen here, but for those the
// SDK's own wire check AutomationGraphValidator names).
package com.google.home.platform.traits;

import com.google.android.gms.internal.home.zzpf;
import com.google.android.gms.internal.home.zzpg;
import com.google.android.gms.internal.home.zzpm;
import com.google.android.gms.internal.home.zzpn;
import com.google.android.gms.internal.home.zzpr;
import com.google.android.gms.internal.home.zzpz;
import com.google.android.gms.internal.home.zzrf;
import java.util.List;

public final class InvalidEvent extends zzpn<InvalidEvent, InvalidEvent.Builder> implements InvalidEventOrBuilder {
    public static final int EVENT_ID_FIELD_NUMBER = 1;
    private String eventId_ = "";
    public String getEventId() {
        return eventId_;
    }
    /**
     * This setter and setExpectedBehaviorType store null as is in this stub; protobuf-javalite's
     * generated setters call value.getClass() first and throw NullPointerException on null.
     */
    private void setEventId(String value) {
        eventId_ = value;
    }

    public static final int EXPECTED_BEHAVIOR_TYPE_FIELD_NUMBER = 2;
    private String expectedBehaviorType_ = "";
    public String getExpectedBehaviorType() {
        return expectedBehaviorType_;
    }
    private void setExpectedBehaviorType(String value) {
        expectedBehaviorType_ = value;
    }

    private InvalidEvent() {
    }

    @Override
    protected final Object dynamicMethod(zzpm method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new InvalidEvent();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\000\002\000\000\001\002\002\000\000\000\001\u0208\002\u0208", new Object[] {"eventId_", "expectedBehaviorType_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                zzrf<InvalidEvent> parser = PARSER;
                if (parser == null) {
                    synchronized (InvalidEvent.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new zzpg<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            default:
                return null;
        }
    }

    public static final class Builder extends zzpf<InvalidEvent, Builder> implements InvalidEventOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setEventId(String value) {
            copyOnWrite();
            instance.setEventId(value);
            return this;
        }

        public String getEventId() {
            return instance.getEventId();
        }

        public Builder setExpectedBehaviorType(String value) {
            copyOnWrite();
            instance.setExpectedBehaviorType(value);
            return this;
        }

        public String getExpectedBehaviorType() {
            return instance.getExpectedBehaviorType();
        }

    }

    private static final InvalidEvent DEFAULT_INSTANCE;
    private static volatile zzrf<InvalidEvent> PARSER;

    static {
        InvalidEvent defaultInstance = new InvalidEvent();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(InvalidEvent.class, defaultInstance);
    }

    public static InvalidEvent getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static InvalidEvent parseFrom(byte[] data) throws com.google.android.gms.internal.home.zzqc {
        return zzpn.parseFrom(DEFAULT_INSTANCE, data);
    }
}
