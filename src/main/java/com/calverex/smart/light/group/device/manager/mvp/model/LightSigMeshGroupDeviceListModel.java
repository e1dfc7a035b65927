/*
 * SIG mesh version of the mesh group model. Membership changes work as in the parent. The local id
 * is fetched with "1" as the second argument, then offset by 0x4000 and returned as hex.
 */
package com.calverex.smart.light.group.device.manager.mvp.model;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.device.DeviceBusinessDataManager;
import com.calverex.smart.device.group.IDeviceGroupManager;
import com.calverex.smart.light.group.device.manager.callback.IMeshGetEnableGroupCallback;

public class LightSigMeshGroupDeviceListModel extends LightMeshGroupDeviceListModel{
    /**
     * The parent's groupManager is private, so this class keeps its own reference; onDestroy
     * releases both.
     */
    private final IDeviceGroupManager groupManager2 = DeviceBusinessDataManager.getInstance().getDeviceGroupManager();

    @Override
    public void fetchMeshGroupLocalId(String gid, IMeshGetEnableGroupCallback callback) {
        groupManager2.getMeshGroupLocalId(gid, "1", new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String s, String s1) {
                callback.onFail(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String s, String s1) {
                // Offset the hex local id by 0x4000 and return it as four hex digits
                int newAddr = Integer.parseInt(s, 16) + 0x4000;
                // s must be a hex string, or parseInt throws. For example "0a" is 10, plus 16384
                // gives 16394, formatted as "400a". Values are padded to at least four lowercase
                // digits, and a sum above 0xffff gives more digits.
                callback.onSuccess(String.format("%04x", newAddr));
            }
        });
    }

    @Override
    public void onDestroy() {
        // The parent releases its own manager first, then this class's reference is released.
        super.onDestroy();
        this.groupManager2.onDestroy();
    }
}
