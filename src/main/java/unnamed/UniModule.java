package unnamed;

import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.ThingBaseUniPlugin;

/**
 * The older plug-ins' base: a plug-in of the API manager, made with the container's
 * {@link TUNIContext} (the only {@link UniContext}).
 */
public abstract class UniModule extends ThingBaseUniPlugin {

    public UniModule(UniContext context) {
        super((TUNIContext) context);
    }
}
