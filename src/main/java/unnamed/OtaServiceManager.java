package unnamed;

import com.calverex.smart.panel.ota.api.IOtaUseCase;

/**
 * Access point to the OTA use case (written from its callers, OTACheckService and the older
 * OTABaseCheckManager): each call answers a new OtaUseCase, as the (listed) OtaUseCaseService does.
 */
public final class OtaServiceManager {
    private static final OtaServiceManager INSTANCE = new OtaServiceManager();

    private OtaServiceManager() {
    }

    public static OtaServiceManager getInstance() {
        return INSTANCE;
    }

    public IOtaUseCase getOtaUseCase() {
        return new OtaUseCase();
    }
}
