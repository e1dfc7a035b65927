/*
 * Gives one access point to the user-related managers by handing out whatever the common, core,
 * domain and region holders return. init and dependencies do nothing, so every getter works
 * without setup.
 */
package com.calverex.sdk.user;

import android.app.Application;

import com.calverex.sdk.core.AbstractComponentService;
import com.calverex.sdk.user.api.IThingUserAggregationPlugin;
import com.calverex.sdk.user.model.IUser;
import com.calverex.smart.interior.api.IUserCommonPlugin;
import com.calverex.smart.interior.api.IUserDomainPlugin;
import com.calverex.smart.interior.api.IUserRegionPlugin;

public class ThingUserAggregationManager extends AbstractComponentService implements IThingUserAggregationPlugin {

    @Override
    public void init(Application application) {

    }

    @Override
    public void dependencies() {

    }

    /**
     * Nothing is cached here; each call asks the holder again, so the result is whatever the
     * holder supplies at that moment.
     */
    @Override
    public IUserCommonPlugin getUserCommonManager() {
        return UserCommonManagerHolder.getInstance();
    }

    @Override
    public IUser getUserCoreManager() {
        // Returns the same core instance that ThingBaseUserPlugin binds to lazily.
        return UserCoreManagerHolder.getInstance();
    }


    @Override
    public IUserDomainPlugin getUserDomainManager() {
        return UserDomainManagerHolder.getInstance();
    }

    @Override
    public IUserRegionPlugin getUserRegionManager() {
        return UserRegionManagerHolder.getInstance();
    }
}
