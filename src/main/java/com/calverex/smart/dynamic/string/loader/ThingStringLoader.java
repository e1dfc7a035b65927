package com.calverex.smart.dynamic.string.loader;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.dynamic.resource.DynamicResource;
import com.calverex.smart.dynamic.string.LanguageTransformer;
import com.calverex.smart.dynamic.string.api.AbsLanguageDebugService;

import java.util.Collections;
import java.util.Map;

/**
 * The delivered strings: those of the language terms that the language service downloaded
 * (language key to entry name and text), under the app language's key (LanguageTransformer).
 */
public class ThingStringLoader implements DynamicResource.StringLoader {
    @Override
    public Map<String, String> loadStrings() {
        AbsLanguageDebugService service = (AbsLanguageDebugService) MicroContext.getServiceManager()
                .getService(AbsLanguageDebugService.class.getName());
        if (service == null) {
            return Collections.emptyMap();
        }
        Map<String, String> strings = service.getLanguageTerms().get(LanguageTransformer.getLocaleKey());
        return strings != null ? strings : Collections.<String, String>emptyMap();
    }
}
