/*
 * An IOException subclass that carries only a message string.
 */
package com.tuya.bouncycastle.util.io;

import java.io.IOException;

public class StreamOverflowException extends IOException {
    public StreamOverflowException(String message) {
        super(message);
    }
}
