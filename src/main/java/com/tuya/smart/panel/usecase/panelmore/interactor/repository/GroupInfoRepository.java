/*
 * Declares one nested callback interface that has no methods.
 */
package com.tuya.smart.panel.usecase.panelmore.interactor.repository;

public interface GroupInfoRepository {
    interface UploadGroupImgCallback{

    }
}
