package com.calverex.smart.family.api;

import com.calverex.smart.home.sdk.bean.HomeBean;

public interface IDefaultFamilyLogic {

    /**
     * Validates a proposed name for the family identified by gid.
     */
    boolean checkFamilyName(long gid, String name);


    boolean isDefaultFamily(HomeBean bean);

    boolean isDefaultFamily(long homeId, String name);

    /**
     * Whether the home's info is completed, so that the home is usable as it stands.
     */
    boolean isFamilyInfoCompleted(HomeBean bean);

    /** The short name that the scene and assistant callers use for isFamilyInfoCompleted. */
    default boolean a(HomeBean bean) {
        return isFamilyInfoCompleted(bean);
    }

}
