/*
 * Extends IModel without adding any methods of its own.
 */
package com.tuya.smart.login.base.model;

import com.calverex.smart.android.mvp.model.IModel;

public interface ILoginWithRegisterModel extends IModel {
}
