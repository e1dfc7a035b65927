/*
 * Holds one loggable event: an output channel type, a short type code, an arbitrary payload and an
 * optional local timestamp taken at construction. For the merged-store channel type the payload is
 * a list of Events, which toListEvent returns. toString renders type, time and payload as a JSON
 * object.
 */
package com.calverex.loguploader.core;

import androidx.annotation.Keep;

import com.calverex.loguploader.core.util.DateUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public final class Event{

    private CleanEvent cleanEvent;
    private final int channelType;
    private Object payload;
    /**
     * Stays empty when the four-argument constructor is called with hasTime false.
     */
    private String time = "";

    private String type;

    /**
     * A new event was generated
     *
     * @param channelType Event output type
     * @param type Event types, such as crash events, error codes, user actions, etc., are custom
     * @param payload Event content
     */
    public Event(int channelType, String type, Object payload) {
        this(channelType, type, payload, true);
    }

    public int getChannelType() {
        return channelType;
    }
    public CleanEvent getCleanEvent() {
        return cleanEvent;
    }
    public String getType() {
        return type;
    }

    public void setCleanEvent(CleanEvent cleanEvent) {
        this.cleanEvent = cleanEvent;
    }
    public List<Event> toListEvent() {
        // Only a CHANNEL_TYPE_MERGED_STORE payload is treated as a list, and the payload must then
        // be a List or the unchecked cast throws. Every other channel type gets null.
        if (channelType == CHANNEL_TYPE_MERGED_STORE) {
            return (List<Event>) payload;
        }
        return null;
    }

    @Override
    public String toString() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", type);
            jsonObject.put("time", time);
            // org.json removes the key when the value is null, so a null payload leaves only type
            // and time in the output.
            jsonObject.put("payload", payload);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when put throws, giving the default Object string instead of JSON.
        return super.toString();
    }

    public Event(int channelType,String type, Object payload, boolean hasTime) {
        this.channelType = channelType;
        this.payload = payload;
        this.type = type;
        if (hasTime) {
            this.time = DateUtils.getLocalCurrentTime();
        }
    }
    /**
     * Clear event listeners
     */
    public interface CleanEvent {
        void onClean();
    }


    /**
     * These are the values for channelType; within this class only CHANNEL_TYPE_MERGED_STORE
     * changes behavior, in toListEvent.
     */
    public static final int CHANNEL_TYPE_STORE = 1;
    public static final int CHANNEL_TYPE_FORWARD = 2;
    public static final int CHANNEL_TYPE_MERGED_STORE = 3;

    @Keep
    public static class TYPE {
        public static final String CRASH = "x";
        public static final String CLICK = "e";
        public static final String LOGCAT = "l";
        public static final String NETWORK = "n";
        public static final String ThingLog = "t";
        public static final String PAGE = "p";
        public static final String CUSTOM = "c";

    }


}
