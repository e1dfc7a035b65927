/*
 * View gets start, failure and finish calls, plus showDeviceFound with a bean, a Rect and an
 * index; Presenter declares nothing.
 */
package com.tuya.smart.activator.auto.ui.lightning.view;

import android.graphics.Rect;

import com.calverex.smart.activator.ui.kit.bean.DeviceScanConfigBean;

public interface ILightningConfig {

    interface View {
        void onConfigStarted();

        void onConfigFailed();

        void finishActivity();

        void showDeviceFound(DeviceScanConfigBean deviceScanConfigBean, Rect rect, int deviceIndex);

    }

    interface Presenter {

    }
}
