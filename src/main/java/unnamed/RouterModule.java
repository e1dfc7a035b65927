package unnamed;

import com.calverex.smart.api.module.ModuleApp;

/** A module app of the router that owns page routes (the older panel modules extend it). */
public abstract class RouterModule extends ModuleApp {
}
