/*
 * Gathers the common, domain and region user plugins and an IUser core manager behind one
 * interface, each fetched by its own getter.
 */
package com.calverex.sdk.user.api;

import com.calverex.sdk.user.model.IUser;
import com.calverex.smart.interior.api.IUserCommonPlugin;
import com.calverex.smart.interior.api.IUserDomainPlugin;
import com.calverex.smart.interior.api.IUserRegionPlugin;

public interface IThingUserAggregationPlugin {
    IUserCommonPlugin getUserCommonManager();

    IUserDomainPlugin getUserDomainManager();

    IUserRegionPlugin getUserRegionManager();

    IUser getUserCoreManager();
}
