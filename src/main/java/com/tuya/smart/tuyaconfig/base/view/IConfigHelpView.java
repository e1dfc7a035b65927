/*
 * Marker view type that extends IView and declares no methods.
 */
package com.tuya.smart.tuyaconfig.base.view;

import com.calverex.smart.android.mvp.view.IView;

public interface IConfigHelpView extends IView{
}
