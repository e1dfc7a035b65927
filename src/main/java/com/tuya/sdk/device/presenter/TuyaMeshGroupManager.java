/*
 * Sends data-point commands to a mesh group through a GroupModel built for one group id. The
 * parent id given at construction is stored and prepended to every publish, and onDestroy hands
 * cleanup to the model.
 */
package com.tuya.sdk.device.presenter;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.sdk.device.GroupModel;
import com.tuya.smart.home.sdk.api.ITuyaGroupModel;
import com.calverex.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.bluemesh.ITuyaMeshGroup;

public class TuyaMeshGroupManager implements ITuyaMeshGroup {
    private ITuyaGroupModel mGroupModel;
    private String parentId;
    public TuyaMeshGroupManager(String parentId, long groupId){
        AppMethodBeat.i(37330);
        this.parentId = parentId;
        mGroupModel = new GroupModel(groupId);
        AppMethodBeat.o(37330);
    }
    @Override
    public void publishDps(String devId, String command, String groupId, String data, IResultCallback Callback) {
        AppMethodBeat.i(37331);
        // Reorders the caller's arguments for the model: stored parentId first, then command,
        // groupId, devId, a fixed 2, data and the callback. The groupId here is the string
        // argument, not the long given to the constructor.
        mGroupModel.publishZigBeeGroupDps(parentId, command, groupId, devId, 2, data, Callback);
        AppMethodBeat.o(37331);
    }

    public void onDestroy() {
        AppMethodBeat.i(37332);
        // Only the model is released; parentId stays set on this object.
        mGroupModel.onDestroy();
        AppMethodBeat.o(37332);
    }
}
