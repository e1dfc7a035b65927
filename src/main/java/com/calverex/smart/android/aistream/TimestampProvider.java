package com.calverex.smart.android.aistream;

/** The time, in ms, that the connection stamps on what it sends. */
public interface TimestampProvider {

    long getCurrentTimestamp();
}
