package com.calverex.smart.speech.skill.auth.manager;

import com.calverex.smart.api.MicroContext;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppInterfaceService;

/**
 * Whether the skill pages, which are mini-app pages, can be opened.
 */
final class DynamicUtil {
    private DynamicUtil() {
    }

    /** Mini apps are disabled when the app has no mini-app container to open them in. */
    static boolean isMiniAppDisabled() {
        return MicroContext.a(AbsMiniAppInterfaceService.class.getName()) == null;
    }
}
