/*
 * Model that fetches the same per-language term tables as ChageTermsMode but posts them under code
 * 6003. SpecificLangResourcePresenter handles that code by picking out one language's table.
 */
package com.calverex.smart.multilingual.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.dynamic.string.api.AbsLanguageDebugService;

import java.util.HashMap;
import java.util.Map;

public class SpecificLangResourceMode extends BaseModel implements ISpecificResourceMode {

    public SpecificLangResourceMode(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void loadSpecificResources() {
        // Empty by default, so a missing service still produces a posted result and the screen
        // gets an empty list.
        Map<String, Map<String, String>> terms = new HashMap<>();
        AbsLanguageDebugService service = (AbsLanguageDebugService) MicroContext.getService(AbsLanguageDebugService.class.getName());
        if (service != null)
            terms = service.getLanguageTerms();
        resultSuccess(6003, terms);
    }

}
