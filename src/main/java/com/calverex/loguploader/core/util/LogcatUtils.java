package com.calverex.loguploader.core.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Dumps of the device's log buffers for the upload worker's logcat command: b() the events
 * buffer, c() the main buffer, d() the radio buffer. A buffer that can't be read gives "".
 */
public final class LogcatUtils {

    private LogcatUtils() {
    }

    public static String b() {
        return dump("events");
    }

    public static String c() {
        return dump("main");
    }

    public static String d() {
        return dump("radio");
    }

    private static String dump(String buffer) {
        StringBuilder text = new StringBuilder();
        try {
            Process process = new ProcessBuilder("logcat", "-d", "-b", buffer).redirectErrorStream(true).start();
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    text.append(line).append('\n');
                }
            }
        } catch (IOException e) {
            return "";
        }
        return text.toString();
    }
}
