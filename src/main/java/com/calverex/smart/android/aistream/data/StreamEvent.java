/*
 * Holds one stream event as its type, event id, session id, optional payload bytes and optional
 * user data attributes. The EVENT_TYPE constants carry the same numbers as Constants.EventType,
 * from START at 0 to AGENT_TOKEN_EXPIRED at 6.
 */
package com.calverex.smart.android.aistream.data;

import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class StreamEvent {

    /**
     * event type
     */
    public int eventType;

    /**
     * event Int:
     */
    public static final int EVENT_TYPE_START = 0;
    /**
     * Value 1 matches Constants.EventType.PAYLOADS_END, the type sendEventPayloadsEnd sends.
     */
    public static final int EVENT_TYPE_PAYLOAD_END = 1;
    public static final int EVENT_TYPE_END = 2;
    public static final int EVENT_TYPE_ONE_SHOT = 3;
    public static final int EVENT_TYPE_CHAT_BREAK = 4;
    public static final int EVENT_TYPE_SERVER_VAD = 5;
    public static final int EVENT_TYPE_AGENT_TOKEN_EXPIRED = 6;

    /**
     * event id
     */
    public String eventId;

    /**
     * session id
     */
    public String sessionID;

    /**
     * payload
     */
    @Nullable
    public byte[] payload;

    /**
     * userDataAttr
     */
    @Nullable
    public List<UserDataAttribute> userDataAttributes;

    @Override
    public String toString() {
        // The payload is left out, so logging an event never prints its bytes; each attribute
        // prints through UserDataAttribute.toString.
        return "StreamEvent{" +
                "eventType=" + eventType +
                ", eventId='" + eventId + '\'' +
                ", sessionID='" + sessionID + '\'' +
                ", userDataAttributes=" + userDataAttributes +
                '}';
    }

    /**
     * event type define
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface EventTypeValue {}
}
