/*
 * Serves a single mesh, identified by the id given at construction, as an
 * ILightThingBlueMeshDevice. Group creation and teardown are handed to a
 * LightThingCloudBlueMeshDevice built for the same id, so this class adds no logic of its own to
 * them.
 */
package com.calverex.sdk.sigmesh;

import android.text.TextUtils;

import com.calverex.sdk.bluemesh.interior.LightThingCloudBlueMeshDevice;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.blemesh.api.ILightThingBlueMeshDevice;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.api.bluemesh.IAddGroupCallback;
import com.calverex.smart.sdk.api.bluemesh.ILightThingBlueMesh;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.List;

public class LightThingSigMeshDevice implements ILightThingBlueMeshDevice {

    private final String mMeshId;
    private final ILightThingBlueMesh mThingLightBlueMesh;

    public LightThingSigMeshDevice(String meshId) {
        mMeshId = meshId;
        // The delegate is built from the same mesh id, so both objects address the same mesh.
        mThingLightBlueMesh = new LightThingCloudBlueMeshDevice(meshId);
    }

    private GroupBean getGroupBean(String uuid) {
        List<GroupBean> list = PluginManager.service(IThingDevicePlugin.class)
                .getDataInstance().getMeshGroupList(mMeshId);
        for (GroupBean groupBean : list) {
            if (TextUtils.equals(uuid, groupBean.getLocalId())) {
                return groupBean;
            }
        }
        return null;
    }

    @Override
    public void addLightGroup(long address, String name, String icon,
                              String category,IAddGroupCallback callback) {
        // The address, name, icon, category and callback are passed through unchanged, and the
        // result arrives only through the callback.
        mThingLightBlueMesh.addLightGroup(address, name, icon, category, callback);
    }

    @Override
    public void onDestroy() {
        // Teardown is delegated as well, ending the delegate that this object created.
        mThingLightBlueMesh.onDestroy();
    }

}
