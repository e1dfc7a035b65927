package com.calverex.smart.reactnative.event;

/**
 * An error of a React Native container (a load step or a native module), posted on the event bus
 * and handed to the panel's listeners: a message, a code and, for a native crash, the exception.
 */
public class NativeException {
    private final String message;
    private String code;
    private Exception exception;

    public NativeException(String message) {
        this(message, "");
    }

    public NativeException(String message, String code) {
        this.message = message;
        this.code = code;
    }

    public NativeException(Exception exception) {
        this(String.valueOf(exception.getMessage()), "");
        this.exception = exception;
    }

    public String getMessage() {
        return message;
    }

    public String getDesc() {
        return message;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Exception getException() {
        return exception;
    }

    @Override
    public String toString() {
        return message + "(" + code + ")";
    }
}
