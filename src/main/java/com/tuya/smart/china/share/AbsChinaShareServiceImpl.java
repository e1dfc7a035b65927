/*
 * Forwards each share-service call to the ChinaShareManager singleton and brackets it with
 * AppMethodBeat enter and exit markers.
 */
package com.tuya.smart.china.share;

import android.content.Context;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.smart.share.api.AbsChinaShareService;

import unnamed.ChinaShareManager;

public class AbsChinaShareServiceImpl extends AbsChinaShareService {
    @Override
    public void openShare(Context context, String url, boolean islist) {
        AppMethodBeat.i(11993);
        // Only url and islist are passed on; the context argument is not used.
        ChinaShareManager.getInstance().share(url, islist);
        AppMethodBeat.o(11993);
    }

    @Override
    public void updateOid(String oid) {
        AppMethodBeat.i(11994);
        ChinaShareManager.getInstance().updateOid(oid);
        AppMethodBeat.o(11994);
    }

    @Override
    public boolean isShareAvailable() {
        AppMethodBeat.i(11995);
        // The result is kept in a local so the exit marker is recorded before the value is
        // returned.
        boolean b = ChinaShareManager.getInstance().isAvailable();
        AppMethodBeat.o(11995);
        return b;
    }
}
