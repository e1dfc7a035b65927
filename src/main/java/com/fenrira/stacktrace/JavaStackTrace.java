/*
 * Captures a thread's method stack through native code and turns it into text. getThreadStackTrace
 * reads the Thread's private nativePeer field by reflection and passes it with the thread to
 * nativeGetMethodStackTrace, which returns longs. formatStackTrace passes those longs to
 * prettyMethods and joins the returned strings with newlines.
 */
package com.fenrira.stacktrace;

import android.annotation.SuppressLint;

import androidx.annotation.Keep;

import java.lang.reflect.Field;

public class JavaStackTrace {

    public static native long[] nativeGetMethodStackTrace(Thread thread, long thread_native_pointer);
    public static native String[] prettyMethods(long[] methodTraces);
    public static long[] getThreadStackTrace(Thread thread) {
        // If the reflective lookup fails, -1 is passed as the pointer.
        return nativeGetMethodStackTrace(thread, getNativePeer(thread));
    }

    @SuppressLint("DiscouragedPrivateApi")
    public static long getNativePeer(Thread thread) {
        // -1 is returned when the field is missing or unreadable; errors are printed, not
        // rethrown.
        long currentPeer = -1;
        try {
            Field nativePeer = Thread.class.getDeclaredField("nativePeer");
            // Required because nativePeer is not public.
            nativePeer.setAccessible(true);
            currentPeer = (long) nativePeer.get(thread);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return currentPeer;
    }

    public static String formatStackTrace(long[] nativeTrace) {
        String[] methodList = prettyMethods(nativeTrace);
        StringBuilder builder = new StringBuilder();
        for (String method: methodList) {
            builder.append(method).append("\n");
        }
        // Removes the trailing newline. For example, ["a", "b"] gives "a\nb", and an empty array
        // gives "".
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    @Keep
    public static void onStackTrace(Thread thread, long beginTS, long endTS) {}
}
