package com.tuya.android.dynamic_resource_api;

import com.calverex.smart.api.service.MicroService;

/**
 * 转换管理
 */
abstract public class AbsTransformerManagerService extends MicroService {

}
