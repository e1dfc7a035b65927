package com.tuya.sdk.bluemesh.local.proxy;

import com.tuya.sdk.bluemesh.local.authkey.AuthKeyUUIDParser;
import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;

/**
 * Hooks that let the caller supply custom code for the node id, mesh token and final steps of a
 * local mesh activation.
 */
public interface MeshActivatorProxy {

    /**
     * for mesh local
     * @param deviceBean the active device
     * @param customCodeForFetchMeshTokenCallback the callback
     */
    void registCustomCodeForFetchNodeId(SearchDeviceBean deviceBean, CustomCodeForFetchNodeIdCallback customCodeForFetchMeshTokenCallback);

    /**
     *
     * @param searchDeviceBean the active device
     * @param meshBean the auth key UUID bean
     * @param callback the callback
     */
    void registCustomCodeForFetchMeshToken(SearchDeviceBean searchDeviceBean, AuthKeyUUIDParser.AuthKeyUUIDBean meshBean, CustomCodeForFetchMeshTokenCallback callback);

    /**
     * complete
     * @param searchDeviceBean the active device
     * @param meshBean the auth key UUID bean
     * @param token from the CustomCodeForFetchMeshTokenCallback
     * @param finaleCallback the callback
     */
    void registCustomCodeForFinale(SearchDeviceBean searchDeviceBean, AuthKeyUUIDParser.AuthKeyUUIDBean
            meshBean, String token, CustomCodeForFinaleCallback finaleCallback);
}
