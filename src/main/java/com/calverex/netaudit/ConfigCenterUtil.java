package com.calverex.netaudit;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.thingtangramapi.TangramApiService;

/** The net audit's switches in the config centre (path "network:monitor"). */
public final class ConfigCenterUtil {
    private ConfigCenterUtil() {
    }

    /** Auditing is on unless the config centre turns "enable" off. */
    public static boolean isAuditEnabled() {
        TangramApiService tangram = (TangramApiService) MicroContext.a(TangramApiService.class.getName());
        return tangram == null || tangram.path("network:monitor").valueBoolean("enable", true);
    }
}
