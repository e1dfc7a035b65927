/*
 * Reuses the mesh group list flow unchanged except for the model, which wraps a LightSigMeshModel
 * built on the shared builder in a LightGroupModelProxy typed COMMON.
 */
package com.calverex.smart.light.group.device.manager.mvp.presenter;

import com.calverex.group_usecase_api.core.GroupType;
import com.calverex.smart.light.group.device.manager.activity.LightGroupListActivity;
import com.calverex.smart.light.group.device.manager.mvp.contract.IGroupListView;
import com.calverex.smart.light.group.device.manager.mvp.model.LightSigMeshModel;
import com.calverex.smart.light.group.device.manager.mvp.model.proxy.LightGroupModelProxy;

public class LightSigMeshGroupListPresenter extends LightMeshGroupListPresenter {
    public LightSigMeshGroupListPresenter(LightGroupListActivity activity, IGroupListView view) {
        super(activity, view);
    }

    @Override
    protected void createModel() {
        // Runs from the base constructor after parseIntentArgs, so groupBuilder is already set,
        // but fields of this subclass are not yet initialized.
        this.groupModel = new LightGroupModelProxy(new LightSigMeshModel(groupBuilder), GroupType.COMMON, groupBuilder);
    }
}
