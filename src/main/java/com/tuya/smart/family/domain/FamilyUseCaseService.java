/*
 * Supplies the two use cases that AbsFamilyUseCaseService requires, building a new
 * FamilyUseCaseImpl or FamilyRoomUseCaseImpl on every call, so separate calls never share an
 * instance through this service.
 */
package com.tuya.smart.family.domain;

import com.calverex.smart.family.domainapi.AbsFamilyUseCaseService;
import com.calverex.smart.family.domainapi.usecase.IFamilyRoomUseCase;
import com.calverex.smart.family.domainapi.usecase.IFamilyUseCase;

import unnamed.FamilyRoomUseCaseImpl;
import unnamed.FamilyUseCaseImpl;

/**
 * 家庭用例服务实现
 */
public class FamilyUseCaseService extends AbsFamilyUseCaseService {
    
    @Override
    public IFamilyUseCase getFamilyUseCase() {
        return new FamilyUseCaseImpl();
    }
    
    @Override
    public IFamilyRoomUseCase getFamilyRoomUseCase() {
        return new FamilyRoomUseCaseImpl();
    }
}
