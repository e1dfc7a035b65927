package com.calverex.smart.feedback.base.model;

import com.calverex.smart.android.mvp.view.IView;

/**
 * The add-feedback screen as its presenter sees it (joined from the older personal tree's
 * IAddFeedbackView: getFeedbackContent is N6, getContactInfo is Rb).
 */
public interface IAddFeedbackView extends IView {
    /** The feedback text the user entered. */
    String N6();

    /** The contact the user entered. */
    String Rb();
}
