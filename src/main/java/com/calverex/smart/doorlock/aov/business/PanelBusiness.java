/*
 * Panel-side requests for IPC devices: product ability lookups, share permissions and upload
 * signing. Because it extends IPCBaseBusiness, each call is first offered to the registered
 * proxies and reaches the network only if none claims it. Every request is marked as needing a
 * session. The ability lookups share one private helper and differ only in the ability code.
 */
package com.calverex.smart.doorlock.aov.business;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.ipc.panel.api.bean.ImageUrlGetBean;
import com.calverex.smart.ipc.panel.api.bean.ProductAbilityVO;
import com.calverex.smart.ipc.panel.api.bean.SharedDeviceAuthorizedBean;

import java.io.File;
import java.util.ArrayList;

public class PanelBusiness extends IPCBaseBusiness {

    /**
     * Shared by every ability lookup; the device id goes out as deviceId here, while the other
     * requests use devId.
     */
    private void getProductAbility(String devId, String ability, ResultListener<ProductAbilityVO> callback) {
        ApiParams apiParams = new ApiParams("m.life.app.device.product.ability", "1.0");
        apiParams.putPostData("deviceId", devId);
        apiParams.putPostData("abilityCode", ability);
        // Marks the request as needing a logged-in session.
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, ProductAbilityVO.class, callback);
    }

    public void getDeviceSharePermission(String devId, ResultListener<ArrayList<SharedDeviceAuthorizedBean>> callback) {
        ApiParams apiParams = new ApiParams("m.ipc.shared.authorize.get", "1.0");
        apiParams.putPostData("devId", devId);
        apiParams.setSessionRequire(true);
        // Sent through asyncArrayList because the answer is a list of SharedDeviceAuthorizedBean.
        asyncArrayList(apiParams, SharedDeviceAuthorizedBean.class, callback);
    }

    /** The device's animal identify ability; its ext config names the animal ("bird"). */
    public void getBirdIdentityAbility(String devId, ResultListener<ProductAbilityVO> callback) {
        getProductAbility(devId, "animal_ability", callback);
    }

    /**
     * Signs the upload of {@code file} for a device's value-added service: the answer holds the URL
     * and headers to put the file with, and the bucket and path the service reads it from.
     */
    public void getUploadSign(String devId, String requestNo, File file, String contentType, String instanceId,
                              ResultListener<ImageUrlGetBean> callback) {
        ApiParams apiParams = new ApiParams("thing.m.storage.upload.sign", "1.0");
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("requestNo", requestNo);
        // Only the file name is sent, not its contents; file must be non-null since getName is
        // called on it.
        apiParams.putPostData("fileName", file.getName());
        apiParams.putPostData("contentType", contentType);
        // The service instance id is sent as the bizType field.
        apiParams.putPostData("bizType", instanceId);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, ImageUrlGetBean.class, callback);
    }

    public void getDeviceSharePermissionAbility(String devId, ResultListener<ProductAbilityVO> callback) {
        // Looks up the share-permission ability through the same helper, using its ability code.
        getProductAbility(devId, "tyabirs9fm", callback);
    }
}
