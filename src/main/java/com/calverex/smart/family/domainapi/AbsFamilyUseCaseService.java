/*
 * Declares a microservice contract whose subclasses hand out the family use case and the room use
 * case, so callers can reach both through one service.
 */
package com.calverex.smart.family.domainapi;

import com.calverex.smart.family.domainapi.usecase.IFamilyRoomUseCase;
import com.calverex.smart.family.domainapi.usecase.IFamilyUseCase;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsFamilyUseCaseService extends MicroService {
    
    /**
     * 获取家庭用例服务
     */
    public abstract IFamilyUseCase getFamilyUseCase();
    
    /**
     * 获取房间用例服务
     */
    public abstract IFamilyRoomUseCase getFamilyRoomUseCase();
}
