package com.calverex.smart.panel.usecase.panelmore.interactor;

import com.tuya.smart.panel.usecase.panelmore.interactor.bean.UpdateOffLineBean;

/** The answer to an offline reminder switch, as the panel-more use case hands it on. */
public interface UploadOffLineStatusListener {
    void onUploadSuccess(UpdateOffLineBean updateOffLineBean);

    void onUploadFailure(boolean status);
}
