package com.calverex.smart.dynamic.string.debug;

import android.content.Context;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.dynamic.resource.DynamicResource;
import com.calverex.smart.dynamic.string.api.AbsLanguageDebugStatusService;

import java.util.Locale;

/**
 * The language debug tool as DynamicResource asks it: on and its language as the language debug
 * status service (thing_services.properties) says; off where that service is absent.
 */
public final class DebugTool implements DynamicResource.DebugModeManager {
    private static final DebugTool INSTANCE = new DebugTool();

    private DebugTool() {
    }

    public static DebugTool getInstance() {
        return INSTANCE;
    }

    private static AbsLanguageDebugStatusService status() {
        return (AbsLanguageDebugStatusService) MicroContext.getServiceManager()
                .getService(AbsLanguageDebugStatusService.class.getName());
    }

    @Override
    public boolean isDebugMode() {
        AbsLanguageDebugStatusService service = status();
        return service != null && service.isDebugEnabled();
    }

    @Override
    public Locale getLocale(Context context) {
        AbsLanguageDebugStatusService service = status();
        return service != null ? service.getLocale(context) : null;
    }
}
