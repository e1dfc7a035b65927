package com.calverex.smart.dynamic.string.api;

import com.calverex.smart.api.service.MicroService;

/**
 * Opens the mini app's language debug guide (served by language.debug.tool.service.AbsMiniAppDebugToolImpl).
 */
public abstract class AbsMiniAppDebugToolService extends MicroService {
    public abstract void openGuidePage();
}
