package com.calverex.security.armed.business;

import com.calverex.security.armed.bean.HomeBanner;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;

import java.util.ArrayList;

/**
 * The home security page's banners.
 */
public class BannerBusiness extends Business {

    /**
     * The banners of the home (thing.m.security.home.banner.list with its gid, an API name chosen here).
     */
    public void requestHomeBanners(long gid, ResultListener<ArrayList<HomeBanner>> listener) {
        ThingApiParams params = new ApiParams("thing.m.security.home.banner.list", "1.0");
        params.setSessionRequire(true);
        params.setGid(gid);
        params.putPostData("gid", gid);
        asyncArrayList(params, HomeBanner.class, listener);
    }
}
