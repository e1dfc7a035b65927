/*
 * Holds the message center unread flag in its single public field, state; SupportUnreadResp wraps
 * it.
 */
package com.calverex.smart.plugin.tuniuserinfomanager.bean;

import androidx.annotation.NonNull;

public class MessageCenterUnread {
    @NonNull
    public boolean state;
}
