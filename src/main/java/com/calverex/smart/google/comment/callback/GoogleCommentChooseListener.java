/*
 * Declares one callback, onCancelClick, taking no arguments and returning nothing.
 */
package com.calverex.smart.google.comment.callback;

/**
 * 用户弹窗选择点击结果回调
 */

public interface GoogleCommentChooseListener {


    void onCancelClick();


}
