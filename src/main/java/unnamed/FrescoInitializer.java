package unnamed;

import android.content.Context;

import com.calverex.smart.utils.FrescoManager;

/** Starts the image loader for a panel that asks for it: panelAction initFresco. */
public final class FrescoInitializer {

    private FrescoInitializer() {
    }

    public static void init(Context context) {
        FrescoManager.initialize(context);
    }
}
