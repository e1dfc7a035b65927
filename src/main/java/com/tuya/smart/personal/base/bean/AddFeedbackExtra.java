/*
 * Key names for values passed to a feedback screen, plus two values telling which screen it was
 * opened from.
 */
package com.tuya.smart.personal.base.bean;

public class AddFeedbackExtra {
    public static final String EXTRA_FROM = "extra_from";
    public static final String EXTRA_HDID = "hdId";
    public static final String EXTRA_HDTYPE = "hdType";

    public static final String FROM_CHOOSE = "choose_feedback";
    public static final String FROM_FEEDBACK_LIST = "from_feedback_list";
}
