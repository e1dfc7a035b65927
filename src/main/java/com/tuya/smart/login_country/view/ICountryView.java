/*
 * Marker view contract for the country screen, adding no methods beyond IView.
 */
package com.tuya.smart.login_country.view;

import com.calverex.smart.android.mvp.view.IView;

public interface ICountryView extends IView {

}
