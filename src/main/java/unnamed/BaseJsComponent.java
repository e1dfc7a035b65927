package unnamed;

import com.calverex.smart.jsbridge.base.component.JSComponent;
import com.calverex.smart.jsbridge.runtime.HybridContext;

/**
 * The older web container components' base: a bridge component that says whether it works in
 * the old-fashioned mode (one execute(function, param) for all its calls, FossilJSComponent)
 * rather than through its own bridge methods.
 */
public abstract class BaseJsComponent extends JSComponent {

    public BaseJsComponent(HybridContext context) {
        super(context);
    }

    public boolean isFossil() {
        return false;
    }
}
