/*
 * Holds an optional OkHttp Call and cancels it when the business object is destroyed; the two
 * nested listener interfaces declare no methods.
 */
package com.tuya.smart.map.google.busniess;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.smart.android.network.Business;

import okhttp3.Call;

public class GeoBusiness extends Business {

    private Call call;

    public interface SearchPlacesAddressListener {

    }

    public interface SearchPlaceAddressListener {

    }

    @Override
    public void onDestroy() {
        AppMethodBeat.i(71495);
        if (call != null) {
            call.cancel();
        }
        AppMethodBeat.o(71495);
    }
}
