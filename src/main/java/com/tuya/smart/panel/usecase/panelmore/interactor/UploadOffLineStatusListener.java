/*
 * Listener with two hooks for an offline-status upload: a plain boolean result, and a success
 * carrying an UpdateOffLineBean.
 */
package com.tuya.smart.panel.usecase.panelmore.interactor;

import com.tuya.smart.panel.usecase.panelmore.interactor.bean.UpdateOffLineBean;

public interface UploadOffLineStatusListener {

    void onUploadResult(boolean result);

    void onUploadSuccess(UpdateOffLineBean bean);

}
