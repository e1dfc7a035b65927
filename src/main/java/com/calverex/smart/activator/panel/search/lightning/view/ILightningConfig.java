/*
 * Contract for the lightning config screen: the view closes itself, shows one config item and
 * marks the start and end of configuration.
 */
package com.calverex.smart.activator.panel.search.lightning.view;

import android.graphics.Rect;

import com.calverex.smart.activator.ui.kit.bean.DeviceScanConfigBean;

public interface ILightningConfig {

    interface View {
        void finishActivity();

        /**
         * Places the item using the window frame and the top menu height.
         */
        void showConfigItem(DeviceScanConfigBean deviceScanConfigBean, Rect windowFrame, int topMenuHeight);

        void onConfigStart();

        void onConfigFinished();
    }

    interface Presenter {
    }
}
