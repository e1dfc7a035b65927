/*
 * Checked exception that carries an integer code, set once at construction and read back through
 * getCode, beside its message.
 */
package com.calverex.smart.sdk.internal.exception;

import org.jetbrains.annotations.Nullable;

public class NfcException extends Exception {
    private final int code;

    /**
     * A null s is allowed and becomes the exception's detail message as is.
     */
    public NfcException(int code, @Nullable String s) {
        super(s);
        this.code = code;
    }

    public final int getCode() {
        return code;
    }
}
