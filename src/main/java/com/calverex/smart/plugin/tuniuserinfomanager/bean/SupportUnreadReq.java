/*
 * Flat holder for four unread flags (FAQ, feedback, customer service and message center), one
 * plain boolean each, sent together.
 */
package com.calverex.smart.plugin.tuniuserinfomanager.bean;

import androidx.annotation.NonNull;

public class SupportUnreadReq {

    @NonNull
    public boolean faqUnread;

    @NonNull
    public boolean feedbackUnread;

    @NonNull
    public boolean customerServiceUnread;

    @NonNull
    public boolean messageCenterUnread;

}
