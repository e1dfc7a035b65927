package com.calverex.smart.android.network.quic;

import okhttp3.HttpUrl;

public interface SimpleResponseCallback {

    /**
     * 返回请求成功，由于业务层面有异常，需要进行业务层面的降级处理
     * @param Throwable
     * @param url
     */
    void handlingFailed(String Throwable, String url);

    /**
     * 返回请求失败，需要进行降级处理
     * @param Throwable
     * @param isReRequest
     */
    void failed(String Throwable, String isReRequest);

    /**
     * 降级到okhttp
     */
    void downgradeToOkhttp();

    /**
     * 正常返回
     */
    void handlingResponse(int httpCode, String trustedHost, HttpUrl url);
}
