package com.tuya.smart.tuyamall.api;

import androidx.annotation.Keep;

import com.calverex.smart.api.service.MicroService;

@Keep
public abstract class TuyaMallService extends MicroService {
    
    /**
     * Getters return cached values; the request methods fetch them asynchronously.
     */
    public abstract void requestMallEntrance(IRequestMallEntranceCallback callback);
    
    public abstract boolean isSupportMall();
    
    public abstract void requestMallHome(IGetMallUrlCallback callback);
    
    public abstract void requestMallUserCenter(IGetMallUrlCallback callback);
    
    public abstract String getMallHomeUrl();
    
    public abstract String getMallUserCenterUrl();
}
