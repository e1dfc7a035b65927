/*
 * Model that fetches the per-language term tables from the language debug service and posts them
 * to the presenter's handler under code 6002.
 */
package com.calverex.smart.multilingual.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.dynamic.string.api.AbsLanguageDebugService;

import java.util.HashMap;
import java.util.Map;

public class ChageTermsMode extends BaseModel implements IChageTermsMode {

    public ChageTermsMode(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void loadTerms() {
        // Starts as an empty map so the presenter still gets a non-null map when the service is
        // not registered.
        Map<String, Map<String, String>> terms = new HashMap<>();
        AbsLanguageDebugService service = (AbsLanguageDebugService) MicroContext.getService(AbsLanguageDebugService.class.getName());
        if (service != null)
            terms = service.getLanguageTerms();
        // Posted whether or not the service exists. ChageTermsPresenter turns each outer key, a
        // language code, into one menu row.
        resultSuccess(6002, terms);
    }

}
