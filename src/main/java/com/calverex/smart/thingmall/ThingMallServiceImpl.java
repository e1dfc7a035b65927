/*
 * Exposes the mall through the service API by forwarding each call to the shared mall manager
 * singleton. The request methods pass their callbacks through unchanged, and the getters return
 * the manager's current support flag and stored URLs at the moment of the call.
 */
package com.calverex.smart.thingmall;

import androidx.annotation.Keep;

import com.calverex.smart.thingmall.api.IGetMallUrlCallback;
import com.calverex.smart.thingmall.api.IRequestMallEntranceCallback;
import com.calverex.smart.thingmall.api.ThingMallService;

import unnamed.MallManager;

@Keep
public class ThingMallServiceImpl extends ThingMallService {

    public ThingMallServiceImpl(){
    }

    @Override
    public void requestMallEntrance(IRequestMallEntranceCallback callback) {
        MallManager.instance.requestMallEntrance(callback);
    }

    @Override
    public boolean isSupportMall() {
        return MallManager.instance.supportMall;
    }

    @Override
    public void requestMallHome(IGetMallUrlCallback callback) {
        MallManager.instance.requestMallHome(callback);
    }

    @Override
    public void requestMallUserCenter(IGetMallUrlCallback callback) {
        MallManager.instance.requestMallUserCenter(callback);
    }

    @Override
    public String getMallHomeUrl() {
        // Reads the manager's field directly, so callers may get null or an empty string if no
        // home URL has been stored yet.
        return MallManager.instance.homeUrl;
    }

    @Override
    public String getMallUserCenterUrl() {
        return MallManager.instance.userCenterUrl;
    }
}
