package com.calverex.smart.reactnative.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/** Helpers of the React Native container. */
public final class RNContainerUtils {
    private RNContainerUtils() {
    }

    /** The throwable's stack trace as text, causes included. */
    public static String getStackTrace(Throwable e) {
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
