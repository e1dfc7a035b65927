package com.calverex.smart.ipc.panel.api.cloud.service;

import com.calverex.smart.api.service.MicroService;

/**
 * 云存储microservice 抽象类
 */
public abstract class AbsCloudPaneMicroService extends MicroService implements ICloudPaneMicroService {

}
