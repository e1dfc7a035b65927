/*
 * Reads and saves a password for a home through two asynchronous requests on the inherited
 * Business helpers. In both, type selects which password use is meant. The get reply is parsed as
 * a String and the save reply as a Boolean.
 */
package com.calverex.security.vas.setting.password.business;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;

/**
 * @desc : PasswordBusiness
 */
public class PasswordBusiness extends Business {

    public void getPassword(Long gid, int type, ResultListener<String> resultListener) {
        ThingApiParams apiParams = new ApiParams("thing.m.security.password.get", "1.0");
        apiParams.setGid(gid);
        apiParams.putPostData("type", type); //密码应用类型
        asyncRequest(apiParams, String.class, resultListener);
    }

    public void savePassword(Long gid, int type, String userName, String password, ResultListener<Boolean> resultListener) {
        // Save uses version 2.0 of its endpoint while get uses 1.0. The user name and password are
        // posted exactly as passed.
        ThingApiParams apiParams = new ApiParams("thing.m.security.password.save", "2.0");
        apiParams.setGid(gid);
        apiParams.putPostData("type", type); //密码应用类型
        apiParams.putPostData("password", password); //安全密码
        apiParams.putPostData("userName", userName); //用户名
        asyncRequest(apiParams, Boolean.class, resultListener);
    }
}
