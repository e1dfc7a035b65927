package com.tencent.ai.tvs.core.common;

/**
 * Result callback that delivers one value of type R1 on success.
 */
public interface TVSCallback1<R1> {

    /**
     * 成功
     */
    void onSuccess(R1 result);

    /**
     * 失败
     *
     * @param errCode 错误码
     */
    void onFailure(int errCode);
}
