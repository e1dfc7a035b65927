package com.calverex.smart.light.scene.core.business;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.light.scene.api.bean.LightSceneAreaBean;
import com.calverex.smart.light.scene.core.bean.CityRespBean;

import java.util.ArrayList;

/**
 * The light-scene cloud calls behind the rhythm scene's location: the city at a coordinate and the
 * areas under a region code. The API names were written here; the first commit names none for these
 * calls.
 */
public class LocationBusiness extends Business {

    public void getCityByCoordinate(double longitude, double latitude, ResultListener<CityRespBean> listener) {
        ApiParams params = new ApiParams("thing.m.light.scene.city.get", "1.0");
        params.setSessionRequire(true);
        params.putPostData("lon", longitude);
        params.putPostData("lat", latitude);
        asyncRequest(params, CityRespBean.class, listener);
    }

    public void getAreaList(String adRegionCode, ResultListener<ArrayList<LightSceneAreaBean>> listener) {
        ApiParams params = new ApiParams("thing.m.light.scene.area.list", "1.0");
        params.setSessionRequire(true);
        params.putPostData("adRegionCode", adRegionCode);
        asyncArrayList(params, LightSceneAreaBean.class, listener);
    }
}
