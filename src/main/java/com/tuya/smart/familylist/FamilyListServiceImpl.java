/*
 * Service entry that shows the home function menu. It creates one HomeFuncManager on first use and
 * reuses it, with that first call's context and activity, until onDestroy destroys it and clears
 * the field so the next call builds a fresh one.
 */
package com.tuya.smart.familylist;

import android.app.Activity;
import android.content.Context;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.smart.familylist.api.AbsFamilyListService;

public class FamilyListServiceImpl extends AbsFamilyListService {


    private HomeFuncManager funcManager;

    @Override
    public void onDestroy() {
        AppMethodBeat.i(54580);
        if (funcManager != null) {
            funcManager.destroy();
            funcManager = null;
        }
        AppMethodBeat.o(54580);
    }

    @Override
    public void showFuncMenu(Context context, Activity activity) {
        AppMethodBeat.i(54581);
        if (funcManager == null) {
            funcManager = new HomeFuncManager(context, activity);
        }
        funcManager.loadFuncs();
        AppMethodBeat.o(54581);
    }
}
