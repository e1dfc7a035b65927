/*
 * Registered as a service, it returns a new FamilyUseCase or FamilyRoomUseCase on every call, so
 * no state is shared between callers and each FamilyUseCase owns a FamilyBusiness released by its
 * own onDestroy.
 */
package com.calverex.smart.family.domain;

import com.calverex.smart.family.domainapi.AbsFamilyUseCaseService;
import com.calverex.smart.family.domainapi.usecase.IFamilyRoomUseCase;
import com.calverex.smart.family.domainapi.usecase.IFamilyUseCase;
import com.calverex.smart.thingmodule_annotation.ThingService;

/**
 * 家庭应用的用例接口
 */
@ThingService
public class FamilyUseCaseService extends AbsFamilyUseCaseService {
  @Override
  public IFamilyUseCase getFamilyUseCase() {
    return new FamilyUseCase();
  }

  @Override
  public IFamilyRoomUseCase getFamilyRoomUseCase() {
    return new FamilyRoomUseCase();
  }
}
