/*
 * Holds the customer service unread flag in its single public field, state; SupportUnreadResp
 * wraps it.
 */
package com.calverex.smart.plugin.tuniuserinfomanager.bean;

import androidx.annotation.NonNull;

public class CustomerServiceUnread {
    @NonNull
    public boolean state;
}
