/*
 * Pairs a presenter and view contract for a Wi-Fi screen. The view can show a Wi-Fi info fragment
 * or a network-list fragment, and can render status fields: enabled flag, SSID, strength,
 * frequency and password.
 */
package com.tuya.smart.config.ble.view;

import com.tuya.smart.config.ble.mvp.BaseView;
import com.tuya.smart.config.ble.mvp.ParentPresenter;

import com.calverex.stencil.base.fragment.BaseFragment;
public class IWifiContract {

    public interface Presenter extends ParentPresenter {

    }

    public interface View extends BaseView<Presenter> {

        void showWifiInfo(BaseFragment frag);

        void showWifiList(BaseFragment frag);

        void showWifiStatus(boolean enable, String SSID, String strength, String frequency, String psw);
    }
}
