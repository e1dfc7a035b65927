/*
 * Keeps the inherited MeshGroupListPresenter behaviour and changes only the model: initGroupModel
 * builds it through GroupCoreManager with GroupType.SIGMESH from the inherited groupBuilder.
 */
package com.calverex.smart.group.mvp.presenter;

import com.calverex.group_usecase_api.core.GroupType;
import com.calverex.smart.group.activity.GroupListActivity;
import com.calverex.smart.group.mvp.contract.view.IGroupListView;
import com.calverex.smart.group.usecase.GroupCoreManager;

/**
 * SigMesh 分组创建presenter
 *
 */
public class SigMeshGroupListPresenter extends MeshGroupListPresenter {

    public SigMeshGroupListPresenter(GroupListActivity activity, IGroupListView groupListView) {
        super(activity, groupListView);
    }

    @Override
    protected void initGroupModel() {
        groupModel = GroupCoreManager.INSTANCE.createGroupModel(GroupType.SIGMESH, groupBuilder);
    }
}
