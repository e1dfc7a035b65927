package com.calverex.smart.light.scene.core.business;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.light.scene.core.bean.LightPropertyBean;

import java.util.ArrayList;

/**
 * The cloud calls behind the user's light properties (such as the local SIG mesh switch): read one
 * property by its code, and save a list of properties (a JSON array of code and value) for a
 * business type. The API names were written here; the first commit names none for these calls.
 */
public class LightPropertyBusiness extends Business {

    public void getLightProperty(String uid, int bizType, String code, ResultListener<ArrayList<LightPropertyBean>> listener) {
        ApiParams params = new ApiParams("thing.m.light.property.get", "1.0");
        params.setSessionRequire(true);
        params.putPostData("bizId", uid);
        params.putPostData("bizType", bizType);
        params.putPostData("codes", code);
        asyncArrayList(params, LightPropertyBean.class, listener);
    }

    public void saveLightProperty(String uid, int bizType, String properties, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams("thing.m.light.property.save", "1.0");
        params.setSessionRequire(true);
        params.putPostData("bizId", uid);
        params.putPostData("bizType", bizType);
        params.putPostData("properties", properties);
        asyncRequestBoolean(params, listener);
    }
}
