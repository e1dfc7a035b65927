package com.calverex.smart.message.base.event;

/**
 * Posted when a source's message page closes after deleting: message holds the source id.
 */
public class DeleteEndModel {
    public String message;
}
