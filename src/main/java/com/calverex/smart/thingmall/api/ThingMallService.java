package com.calverex.smart.thingmall.api;

import androidx.annotation.Keep;

import com.calverex.smart.api.service.MicroService;

@Keep
public abstract class ThingMallService extends MicroService {
    
    /**
     * Getters return cached values; the request methods fetch them asynchronously.
     */
    public abstract void requestMallEntrance(IRequestMallEntranceCallback callback);
    
    public abstract boolean isSupportMall();
    
    public abstract void requestMallHome(IGetMallUrlCallback callback);
    
    public abstract void requestMallUserCenter(IGetMallUrlCallback callback);
    
    public abstract String getMallHomeUrl();
    
    public abstract String getMallUserCenterUrl();

    /**
     * Whether the user center shows the mall entry: when the mall is supported.
     */
    public boolean isUserCenterShowMall() {
        return isSupportMall();
    }

    /**
     * The mini-app mall's user-center link; none unless an implementation gives one.
     */
    public String getAppletMallUserCenterLink() {
        return null;
    }
}
