package com.calverex.smart.statsdk.utils;

/** The statistics SDK's logger, which its {@code ApiProvider} hands out. Written from its callers. */
public interface Log {

    void d(String tag, String message);
}
