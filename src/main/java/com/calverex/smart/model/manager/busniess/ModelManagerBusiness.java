/*
 * Sends the request named by API_TIME_ALBUM_CONFIG_FILE_LIST, at API version "2.0", with fileType
 * and fileSubType as post data and a session required.
 */
package com.calverex.smart.model.manager.busniess;

import androidx.annotation.Keep;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.model.manager.api.bean.ModelItemBean;

import java.util.ArrayList;

@Keep
public class ModelManagerBusiness extends Business {
    private static final String API_TIME_ALBUM_CONFIG_FILE_LIST = "m.ipc.on.app.ai.file.list.get";

    public void getFileList(String fileType, String fileSubType, final ResultListener<ArrayList<ModelItemBean>> resultListener) {
        ThingApiParams apiParams = new ApiParams(API_TIME_ALBUM_CONFIG_FILE_LIST, "2.0");

        apiParams.putPostData("fileType", fileType);
        apiParams.putPostData("fileSubType", fileSubType);
        apiParams.setSessionRequire(true);

        // The result reaches resultListener asynchronously instead of being returned.
        // ModelItemBean.class is the type that each list element is built as.
        asyncArrayList(apiParams, ModelItemBean.class, resultListener);
    }
}
