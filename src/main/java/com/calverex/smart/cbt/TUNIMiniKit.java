package com.calverex.smart.cbt;

import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.plugin.tuniminihighwaymanager.ITUNIMiniHighwayManagerSpec;
import com.calverex.smart.plugin.tuniminihighwaymanager.TUNIMiniHighwayManager;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The mini-app kit: native code's way to the mini-app plug-ins of a container's context. Each
 * context keeps one highway manager, so the gateway token that it fetched serves its later calls.
 */
public class TUNIMiniKit {

    private static final Map<TUNIContext, TUNIMiniHighwayManager> HIGHWAY = new WeakHashMap<>();

    /** The highway manager of the context. */
    public static synchronized ITUNIMiniHighwayManagerSpec getMiniHighwayManager(TUNIContext context) {
        TUNIMiniHighwayManager manager = HIGHWAY.get(context);
        if (manager == null) {
            manager = new TUNIMiniHighwayManager(context);
            HIGHWAY.put(context, manager);
        }
        return manager;
    }
}
