/*
 * Turns a device id into a pair of home id and room id for the panel launch code. The relation
 * service is looked up once, when the lazily created singleton is built, and every call reads
 * through it. The result is (0, 0) when that service is absent, and (home, 0) when no sub-space
 * matches the device.
 */
package com.calverex.panel.launchoption;

import android.util.Pair;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.businessinject.api.bean.SubSpaceBean;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.commonbiz.relation.api.IRelationService;

public class FamilyManager {
    /**
     * The nested holder delays construction until the first getInstance call, and class
     * initialization makes that construction happen only once, even across threads.
     */
    static class Holder {
        static final FamilyManager INSTANCE = new FamilyManager();
    }

    public static FamilyManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * May be null; in that case getHomeAndRoomIds returns (0, 0) on every call.
     */
    private AbsRelationService relationService = (AbsRelationService) MicroServiceManager.b().a(AbsRelationService.class.getName());

    private FamilyManager() {
    }

    public Pair<Long, Long> getHomeAndRoomIds(String devId) {
        IRelationService iRelationService = this.relationService;
        long roomId = 0;
        if (iRelationService != null) {
            long familyId = iRelationService.B1();
            long subSpaceId = 0;
            // A family id of 0 skips the sub-space lookup, so the room stays 0; for family 12 with
            // no sub-space for the device, the result is (12, 0).
            if (familyId != 0) {
                SubSpaceBean subSpaceBean = BusinessInjectManager.c().a().getSubSpaceByDevice(familyId, devId);
                if (subSpaceBean != null) {
                    subSpaceId = subSpaceBean.getSpaceId();
                }
            }
            long homeId = familyId;
            roomId = subSpaceId;
            return new Pair<>(Long.valueOf(homeId), Long.valueOf(roomId));
        }
        return new Pair<>(0L, 0L);
    }
}
