/*
 * Declares the model operations for binding gateways: binding by a list of gateway ids, listing
 * gateways by token, querying one gateway by id, and binding a device group.
 */
package com.tuya.sdk.config.model;

import com.tuya.sdk.config.presenter.DeviceConfigUploadBusinessLinkManager;
import com.calverex.smart.android.mvp.model.IModel;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.ArrayList;

public interface IECBindModel extends IModel {

    void bindGWByGwIds(ArrayList<String> devIds, String token);

    void setConfigUploadBusinessLinkManager(DeviceConfigUploadBusinessLinkManager manager);

    void getGWListByToken(String token);

    void queryGwDevById(String devid, String token);

    /**
     * Only this operation takes a callback; the others return void and report nothing to the
     * caller directly.
     */
    void bindDevGroup(String token, Long dpId, IResultCallback iResultCallback);
}
