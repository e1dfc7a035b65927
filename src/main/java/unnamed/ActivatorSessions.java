package unnamed;

import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit;

/**
 * The add-device session that the entrance opened. Closing it forgets the categories held in memory
 * for it (the disk copy stays), so the next entrance loads them afresh.
 */
public class ActivatorSessions {
    public static ActivatorSessions current = new ActivatorSessions();

    public void close() {
        ThingActivatorCoreKit.INSTANCE.getCommonBizOpt().clearCategoryCache();
    }
}
