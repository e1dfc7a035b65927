package com.tuya.smart.family.api;

import com.calverex.smart.home.sdk.bean.HomeBean;

public interface IDefaultFamilyLogic {

    /**
     * Validates a proposed name for the family identified by gid.
     */
    boolean checkFamilyName(long gid, String name);


    boolean isDefaultFamily(HomeBean bean);

}
