package com.calverex.smart.ipc.panel.api.playback.banner;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;

/** Asks the cloud for the cloud storage banner of a region (the playback and cloud screens show it). */
public class CameraCloudBannerApi extends Business {

    /** The API name is chosen here; no file names it. */
    private static final String API_CLOUD_BANNER_GET = "m.ipc.cloud.banner.get";

    public void getCloudBannerInfo(String region, ResultListener<CameraCloudBannerBean> listener) {
        ApiParams apiParams = new ApiParams(API_CLOUD_BANNER_GET, "1.0");
        apiParams.putPostData("region", region);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, CameraCloudBannerBean.class, listener);
    }
}
