package com.calverex.smart.android.aistream.data;

import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * <p>
 * Stream Data Internal class
 */

public class StreamData {

    /**
     * Stream session ID, ensure that each dataChannel ID is unique for different stream flow
     * Session ID list
     */
    @Nullable
    public List<String> sessionIdList;

    /**
     * dataId shall be assigned in ascending order for a given datatype, starting from the "continue" event.
     * The dataId cannot be greater than UINT16_MAX (65535).
     * If dataId reach UINT16_MAX, the datatype shall be ended with "end" event or "perm", and a new stream with new dataId should be created.
     * New StreamID should be increased from 0 for further transmission.
     */
    public int dataId;

    /**
     * Stream Flag: 0:A complete data; 1:Start; 2:Middle; 3:end  @StreamFlagType
     */
    public int streamFlag;

    /**
     * User data attributes
     */
    @Nullable
    public List<UserDataAttribute> userDataAttributes;

    /**
     * Ai data channel
     */
    @Nullable
    public String dataChannel;

    /**
     * Stream flag type definition for different stream states
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StreamFlagType {}
}
