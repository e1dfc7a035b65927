package com.calverex.smart.family.domainapi;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.family.domainapi.usecase.IFamilyRoomUseCase;
import com.calverex.smart.family.domainapi.usecase.IFamilyUseCase;

/**
 * The family models' way to the family and room use cases: it asks the registered
 * AbsFamilyUseCaseService for them on each call (null when no such service is registered).
 */
public final class FamilyLogicManager {

    private static final FamilyLogicManager INSTANCE = new FamilyLogicManager();

    private FamilyLogicManager() {
    }

    public static FamilyLogicManager getInstance() {
        return INSTANCE;
    }

    private AbsFamilyUseCaseService service() {
        return MicroContext.findServiceByInterface(AbsFamilyUseCaseService.class.getName());
    }

    public IFamilyUseCase getFamilyUseCase() {
        AbsFamilyUseCaseService service = service();
        return service == null ? null : service.getFamilyUseCase();
    }

    public IFamilyRoomUseCase getFamilyRoomUseCase() {
        AbsFamilyUseCaseService service = service();
        return service == null ? null : service.getFamilyRoomUseCase();
    }

    /** The room models' name for {@link #getFamilyRoomUseCase()}. */
    public IFamilyRoomUseCase getRoomUseCase() {
        return getFamilyRoomUseCase();
    }
}
