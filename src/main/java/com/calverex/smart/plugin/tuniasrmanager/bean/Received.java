package com.calverex.smart.plugin.tuniasrmanager.bean;

/**
 * A result sent to the mini app: its manager, the text, its state (1 partial, 2 final, 3 failed)
 * and a failure's error code.
 */
public class Received {
    public Integer managerId;
    public String text;
    public Integer state;
    public Integer errorCode;
}
