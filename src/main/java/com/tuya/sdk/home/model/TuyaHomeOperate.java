/*
 * A process-wide singleton that records a newly created mesh group locally. It adds the group to
 * the group plugin's cache when that plugin is registered. It then finds the home that owns the
 * mesh and links the group to both that home and the mesh in the relation cache.
 */
package com.tuya.sdk.home.model;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.sdk.core.PluginManager;
import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager;
import com.tuya.smart.interior.api.ITuyaGroupPlugin;
import com.calverex.smart.interior.device.bean.GroupRespBean;
import com.tuya.smart.interior.home.ITuyaHomeOperate;

public class TuyaHomeOperate implements ITuyaHomeOperate {
    /**
     * Built once in the static initializer, so getInstance returns the same object on every call.
     */
    private static final ITuyaHomeOperate instance;

    static {
        AppMethodBeat.i(30454);
        instance = new TuyaHomeOperate();
        AppMethodBeat.o(30454);
    }

    public static ITuyaHomeOperate getInstance() {
        return instance;
    }

    @Override
    public void addGroup(String meshId, GroupRespBean groupRespBean) {
        AppMethodBeat.i(30453);
        ITuyaGroupPlugin groupPlugin = PluginManager.service(ITuyaGroupPlugin.class);
        if (groupPlugin != null) {
            groupPlugin.getGroupCacheInstance().addGroup(groupRespBean);
        }
        // These relation writes run even when the group plugin is absent; the home is found from
        // the mesh id, not from the group bean.
        long homeId = TuyaHomeRelationCacheManager.getInstance().getHomeIdByMeshId(meshId);
        TuyaHomeRelationCacheManager.getInstance().addGroupToHome(homeId,groupRespBean.getId());
        TuyaHomeRelationCacheManager.getInstance().addGroupToMesh(meshId,groupRespBean.getId());
        AppMethodBeat.o(30453);
    }
}
