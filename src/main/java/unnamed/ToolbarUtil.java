package unnamed;

import com.calverex.smart.jsbridge.runtime.HybridContext;

/**
 * Hands a toolbar action (hide or show) to the page's navigator native component.
 */
public final class ToolbarUtil {

    private ToolbarUtil() {
    }

    public static void performAction(HybridContext context, int action) {
        context.getComponentManager().dispatchAction(ActionIds.navigator_component, action, null);
    }
}
