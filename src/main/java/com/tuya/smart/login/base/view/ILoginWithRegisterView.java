/*
 * Adds no methods to IView, so implementers offer what IView declares.
 */
package com.tuya.smart.login.base.view;

import com.calverex.smart.android.mvp.view.IView;

public interface ILoginWithRegisterView extends IView {
}
