package com.calverex.smart.messagepush.api.bean;

/**
 * A phone notification that the message push sends on (NotificationSendEvent's live data); no
 * caller reads a field of it.
 */
public class NotificationInfo {
}
