package com.zenlanex.smart.gzlminiapp.open.api;

import com.calverex.smart.api.service.MicroService;

/**
 * The service through which the app maps its UI resources for mini apps (looked up by the phone plug-in).
 */
public abstract class AbsMiniAppUIConfigService extends MicroService implements IMiniAppUIConfig {
}
