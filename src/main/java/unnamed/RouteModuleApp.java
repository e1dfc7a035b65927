package unnamed;

import com.calverex.smart.api.module.ModuleApp;

/**
 * The older name of the router's module (missing in the first commit; its callers, BleModuleApp and
 * TuyaConfigApp, override route and invokeEvent as ModuleApp declares them): a module that the
 * router hands its targets and events to.
 */
public abstract class RouteModuleApp extends ModuleApp {
}
