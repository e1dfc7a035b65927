package com.tuya.smart.sdk.api.bluemesh;

import com.tuya.smart.sdk.bean.BlueMeshSubDevBean;

import java.util.List;

/**
 * Result of a group device query; on success it returns the sub-devices in the group.
 */
public interface IGroupDevCallback {
    void onSuccess(List<BlueMeshSubDevBean> bluemeshSubBeanList);

    void onError(String errorCode, String errorMessage);
}
