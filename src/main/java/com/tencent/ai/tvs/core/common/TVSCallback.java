package com.tencent.ai.tvs.core.common;

/**
 * Result callback with no payload; onFailure passes only an error code.
 */
public interface TVSCallback {

    /**
     * 成功
     */
    void onSuccess();

    /**
     * 失败
     *
     * @param errCode 错误码
     */
    void onFailure(int errCode);
}
