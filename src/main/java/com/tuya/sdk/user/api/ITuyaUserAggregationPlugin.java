package com.tuya.sdk.user.api;

import com.calverex.sdk.user.model.IUser;
import com.tuya.smart.interior.api.IUserCommonPlugin;
import com.tuya.smart.interior.api.IUserDomainPlugin;
import com.tuya.smart.interior.api.IUserRegionPlugin;

/**
 * Groups the user managers so callers can reach the common, domain, region and core user
 * interfaces through one entry point.
 */
public interface ITuyaUserAggregationPlugin {
    IUserCommonPlugin getUserCommonManager();

    IUserDomainPlugin getUserDomainManager();

    IUserRegionPlugin getUserRegionManager();

    IUser getUserCoreManager();
}
