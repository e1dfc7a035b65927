/*
 * Declares a view contract that adds no methods to IView.
 */
package com.tuya.smart.country.select.view;

import com.calverex.smart.android.mvp.view.IView;

public interface ICountryView extends IView{
}
