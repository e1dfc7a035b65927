package com.zenlanex.smart.gzlminiapp.core.api.page;

/**
 * 页面方向
 */
public interface IMiniAppPageOrientation {

    /**
     * 设置小程序方向
     *
     * @param orientation 方向
     */
    void setOrientation(String orientation);

}
