/*
 * Groups the two halves of a Wi-Fi config screen. The view hosts fragments, either as the first
 * one or as a replacement, and receives the config outcome with its ssid, password and token. The
 * presenter adds nothing to start and stop.
 */
package com.tuya.smart.bleconfig.view;

import com.tuya.smart.bleconfig.mvp.BaseView;
import com.tuya.smart.bleconfig.mvp.ParentPresenter;
import com.calverex.stencil.base.fragment.BaseFragment;

public class IWifiContract {

    public interface View extends BaseView<Presenter>{
        /**
         * Shows the initial fragment.
         */
        void initFragment(BaseFragment fragment);

        /**
         * Replaces the current fragment.
         */
        void replaceFragment(BaseFragment baseFragment);

        void onConfigResult(boolean result, String msg, String ssid, String pwd, String token);

    }

    public interface Presenter extends ParentPresenter{
    }
}
