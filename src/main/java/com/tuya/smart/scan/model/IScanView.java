/*
 * View contract for the scan screen, adding a hideLoading callback to IView.
 */
package com.tuya.smart.scan.model;

import com.calverex.smart.android.mvp.view.IView;

public interface IScanView extends IView {
    void hideLoading();
}
