package com.calverex.loguploader.core.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Dumps of the device's log buffers for the upload worker's logcat command: getEventsLog() the
 * events buffer, getMainLog() the main buffer, getRadioLog() the radio buffer. A buffer that can't
 * be read gives "".
 */
public final class LogcatUtils {

    private LogcatUtils() {
    }

    public static String getEventsLog() {
        return dump("events");
    }

    public static String getMainLog() {
        return dump("main");
    }

    public static String getRadioLog() {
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
