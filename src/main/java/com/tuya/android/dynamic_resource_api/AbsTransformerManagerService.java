package com.tuya.android.dynamic_resource_api;

import unnamed.BaseService;

/**
 * 转换管理
 */
abstract public class AbsTransformerManagerService extends BaseService {

}
