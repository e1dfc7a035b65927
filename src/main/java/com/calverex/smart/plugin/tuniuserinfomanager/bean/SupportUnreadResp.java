/*
 * Carries the same four unread states as SupportUnreadReq, but each sits in its own wrapper object
 * whose state field holds the flag.
 */
package com.calverex.smart.plugin.tuniuserinfomanager.bean;

import androidx.annotation.NonNull;

public class SupportUnreadResp {

    @NonNull
    public FAQUnread faqUnread;

    @NonNull
    public FeedbackUnread feedbackUnread;

    @NonNull
    public CustomerServiceUnread customerServiceUnread;

    @NonNull
    public MessageCenterUnread messageCenterUnread;

}
