package com.calverex.smart.cbt;

import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.ITUNIAssociationControlManagerSpec;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.TUNIAssociationControlManager;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The device kit: native code's way to the device plug-ins of a context. Each context keeps one
 * association control manager (double and multi control of devices).
 */
public class TUNIDeviceKit {

    private static final Map<TUNIContext, TUNIAssociationControlManager> ASSOCIATION = new WeakHashMap<>();

    /** The association control manager of the context. */
    public static synchronized ITUNIAssociationControlManagerSpec getAssociationControlManager(TUNIContext context) {
        TUNIAssociationControlManager manager = ASSOCIATION.get(context);
        if (manager == null) {
            manager = new TUNIAssociationControlManager(context);
            ASSOCIATION.put(context, manager);
        }
        return manager;
    }
}
