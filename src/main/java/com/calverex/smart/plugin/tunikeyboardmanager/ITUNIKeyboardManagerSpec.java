package com.calverex.smart.plugin.tunikeyboardmanager;

import com.calverex.smart.plugin.tunikeyboardmanager.bean.BeanRes;

/**
 * The API that the mini-app container calls on TUNIKeyboardManager: the methods it answers.
 */
public interface ITUNIKeyboardManagerSpec {
    BeanRes getConstants();

    void onKeyboardHeightChange(BeanRes res);

    void onKeyboardWillHide(BeanRes res);

    void onKeyboardWillShow(BeanRes res);
}
