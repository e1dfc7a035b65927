/*
 * Model type that extends IModel and adds no members of its own.
 */
package com.tuya.smart.personal.base.model;

import com.calverex.smart.android.mvp.model.IModel;

public interface IEchoGuideModel extends IModel {
}
