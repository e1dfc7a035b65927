/*
 * Routes extension-API calls from a mini app to module objects looked up by name. Module classes
 * come from the registry held by the GodzillaExtApiManager singleton. getModule creates one
 * instance per name on first use and caches it in modules, so later calls and the lifecycle
 * callbacks reach the same object. invokeApi and invokeApiSync report the same not-found error
 * when no module resolves: the first through the callback, the second as its return value.
 * onMiniAppDestroy forwards to each cached module and then empties the cache, so calls after it
 * build fresh instances.
 */
package com.zenlanex.smart.gzlminiapp.core.service;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppExtApiService;
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.ExtApiResult;
import com.zenlanex.smart.gzlminiapp.core.extapi.BaseExtApiModule;
import com.zenlanex.smart.gzlminiapp.core.extapi.GodzillaExtApiManager;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@ThingService
public class MiniAppExtApiServiceImpl extends AbsMiniAppExtApiService {
    /**
     * Cache of created module instances keyed by module name. It is a ConcurrentHashMap so lookups
     * and putIfAbsent can run from several threads without extra locking.
     */
    private final Map<String, BaseExtApiModule> modules = new ConcurrentHashMap<>();

    @Nullable
    private Class<? extends BaseExtApiModule> findModuleClass(String moduleName) {
        // A null registry is handled the same way as a name that is not registered: the caller
        // gets null.
        final Map<String, Class<? extends BaseExtApiModule>> moduleClassMap = GodzillaExtApiManager.getInstance().getModules();
        if (null != moduleClassMap) {
            return moduleClassMap.get(moduleName);
        }
        return null;
    }

    @Nullable
    private BaseExtApiModule getModule(String moduleName) {
        BaseExtApiModule module = modules.get(moduleName);
        if (null != module) {
            return module;
        }
        final Class<? extends BaseExtApiModule> moduleClass = findModuleClass(moduleName);
        if (null != moduleClass) {
            try {
                // newInstance needs an accessible no-argument constructor. When the class cannot
                // be instantiated, the caught exception is printed and the method falls through to
                // return null, which callers report as module not found.
                final BaseExtApiModule extApiModule = moduleClass.newInstance();
                // Two threads can both reach this point and each create an instance. putIfAbsent
                // keeps whichever was stored first and the other is discarded, so all callers end
                // up with the one cached object.
                final BaseExtApiModule existing = ((ConcurrentHashMap<String, BaseExtApiModule>) modules).putIfAbsent(moduleName, extApiModule);
                return null != existing ? existing : extApiModule;
            } catch (InstantiationException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void onMiniAppCreate() {
        // Only modules already created through getModule receive lifecycle callbacks; registered
        // classes that were never invoked are not instantiated here.
        for (Map.Entry<String, BaseExtApiModule> entry : modules.entrySet()) {
            if (null != entry) {
                final BaseExtApiModule module = entry.getValue();
                if (null != module) {
                    module.onMiniAppCreate();
                }
            }
        }
    }

    @Override
    public void onMiniAppStart() {
        for (Map.Entry<String, BaseExtApiModule> entry : modules.entrySet()) {
            if (null != entry) {
                final BaseExtApiModule module = entry.getValue();
                if (null != module) {
                    module.onMiniAppStart();
                }
            }
        }
    }

    @Override
    public void onMiniAppDestroy() {
        super.onDestroy();
        for (Map.Entry<String, BaseExtApiModule> entry : modules.entrySet()) {
            if (null != entry) {
                final BaseExtApiModule module = entry.getValue();
                if (null != module) {
                    module.onMiniAppDestroy();
                }
            }
        }
        // Clearing after the destroy callbacks means the next getModule call for any name builds a
        // new instance.
        modules.clear();
    }

    @Override
    public boolean canOpen(String moduleName) {
        // True as soon as a class is registered for the name, without creating or caching an
        // instance.
        return null != findModuleClass(moduleName);
    }

    @Override
    public void invokeApi(TUNIContext uniContext, String moduleName, @Nullable Map<String, Object> data, IGZLResultCallback<ExtApiResult> callback) {
        BaseExtApiModule module = getModule(moduleName);
        if (null != module) {
            module.invokeAsync(data, callback);
        } else {
            // With a null callback the not-found result is dropped and the caller gets no signal.
            if (null != callback) {
                callback.onResult(ExtApiResult.error("tyMiniAppExtApiModuleNotFound", null));
            }
        }
    }

    @Override
    public ExtApiResult invokeApiSync(TUNIContext uniContext, String moduleName, @Nullable Map<String, Object> data) {
        final BaseExtApiModule module = getModule(moduleName);
        if (null == module) {
            return ExtApiResult.error("tyMiniAppExtApiModuleNotFound", null);
        } else {
            return module.invokeSync(data);
        }

    }
}
