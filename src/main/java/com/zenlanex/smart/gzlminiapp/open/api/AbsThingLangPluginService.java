package com.zenlanex.smart.gzlminiapp.open.api;

import com.calverex.smart.api.service.MicroService;

/**
 * The service under which the mini app container offers its language plug-in; the container (not
 * part of this build) registers it, so the language debug tool finds none here.
 */
public abstract class AbsThingLangPluginService extends MicroService implements IThingLangPlugin {
}
