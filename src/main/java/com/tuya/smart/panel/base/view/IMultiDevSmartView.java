/*
 * View interface that adds no methods to IView beyond its own type.
 */
package com.tuya.smart.panel.base.view;

import com.calverex.smart.android.mvp.view.IView;

public interface IMultiDevSmartView extends IView {

}
