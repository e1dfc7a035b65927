/*
 * Plain holder pairing a finished flag with a message string.
 */
package com.calverex.smart.message.base.event;

public class RefreshEndModel {
    public boolean finished;
    public String message;
}
