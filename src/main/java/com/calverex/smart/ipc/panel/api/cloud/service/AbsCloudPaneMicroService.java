package com.calverex.smart.ipc.panel.api.cloud.service;

import unnamed.BaseMicroService;

/**
 * 云存储microservice 抽象类
 */
public abstract class AbsCloudPaneMicroService extends BaseMicroService implements ICloudPaneMicroService {

}
