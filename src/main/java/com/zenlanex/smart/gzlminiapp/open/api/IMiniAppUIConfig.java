/*
 * Interface that maps an app resource name to an int resource id.
 */
package com.zenlanex.smart.gzlminiapp.open.api;

/**
 *  app中ui图片、颜色等资源映射回调接口，可根据app的资源命名，返回小程序ui资源
 */
public interface IMiniAppUIConfig {
    int getResourceIdByName(String name);
}
