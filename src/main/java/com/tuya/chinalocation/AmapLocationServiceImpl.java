/*
 * Supplies the ILocation for an AmapLocationService by building a buw from the given context and
 * location manager, so each call to a creates a new instance.
 */
package com.tuya.chinalocation;

import android.content.Context;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.listener.ILocation;
import com.calverex.listener.ILocationManager;
import com.syteno.stencil.location.AmapLocationService;

import unnamed.buw;

public class AmapLocationServiceImpl extends AmapLocationService {

    @Override
    public ILocation a(Context context, ILocationManager iLocationManager) {
        AppMethodBeat.i(11297);
        buw location = new buw(context, iLocationManager);
        AppMethodBeat.o(11297);
        return location;
    }
}
