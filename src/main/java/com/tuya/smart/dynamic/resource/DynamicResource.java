/*
 * Holds process-wide static state for dynamic resource and string replacement, and builds context
 * wrappers that share it. init runs its steps in a fixed order: ContextInitializer, copying the
 * config's loader, interceptor, transformer and service into static fields, registering the
 * context, the one-time initContext (which keeps the first context, builds the handler chain and
 * creates a ContextStringRepository), marking ResourceStatus ready, and finally reloading strings.
 * createDynamicContext and createLegacyContext also call initContext, so a wrapper can be built
 * before init has run. Each wrapper gets the shared repository, chain and loader and is registered
 * with ContextRegistry.
 */
package com.tuya.smart.dynamic.resource;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import com.tuya.android.dynamic_resource_api.AbsTuyaResourceService;

import unnamed.ContextInitializer;
import unnamed.ContextRegistry;
import unnamed.ContextStringRepository;
import unnamed.DefaultResourceHandler;
import unnamed.DynamicConfig;
import unnamed.DynamicContext;
import unnamed.FallbackResourceHandler;
import unnamed.FinalResourceHandler;
import unnamed.LegacyDynamicContext;
import unnamed.LollipopResourceHandler;
import unnamed.PreLollipopResourceHandler;
import unnamed.ResourceChain;
import unnamed.ResourceStatus;
import unnamed.ResourceTransformer;

public abstract class DynamicResource {
    public interface IDynamicInterceptor {}

    public interface ResourceLoader {
        String getName();
        void attachStringRepository(StringRepository repository);
    }

    public static boolean initialized = false;
    public static StringRepository stringRepository;
    public static ResourceChain resourceChain;
    public static ResourceLoader resourceLoader;
    public static Context appContext;
    public static IDynamicInterceptor interceptor;
    public static ResourceTransformer transformer;
    public static AbsTuyaResourceService resourceService;

    public static Context getContext() {
        return appContext;
    }

    public static void init(final Context context, final DynamicConfig config) {
        ContextInitializer.initialize(context);
        applyConfig(config);
        ContextRegistry.register(context);
        // If a wrapper was already created through createDynamicContext or createLegacyContext,
        // this call does nothing, and the repository and appContext keep that earlier context.
        initContext(context);
        ResourceStatus.markReady();
        stringRepository.reload();
    }

    // Runs only once; later calls are ignored.
    public static void initContext(final Context context) {
        if (initialized) return;
        initialized = true;

        // appContext is assigned only here and only while still null, so the first context passed
        // to initContext is the one kept.
        if (appContext == null) {
            appContext = context;
        }

        buildResourceChain();
        createStringRepository(context);
    }

    public static void applyConfig(final DynamicConfig config) {
        // Each call overwrites all four fields from the config, null values included.
        resourceLoader = config.getResourceLoader();
        interceptor = config.getInterceptor();
        transformer = config.getTransformer();
        resourceService = config.getResourceService();
    }

    public static void createStringRepository(final Context context) {
        stringRepository = new ContextStringRepository(context);
    }

    public static void buildResourceChain() {
        // The chain is built once and reused by every wrapper, with handlers added in a fixed
        // order: default, one version handler, fallback, final; for example, API 21 or higher gets
        // the Lollipop handler and anything lower gets the pre-Lollipop one.
        if (resourceChain != null) return;

        resourceChain = new ResourceChain();
        resourceChain.add(new DefaultResourceHandler());

        // The version-specific handler depends on the platform level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            resourceChain.add(new LollipopResourceHandler());
        } else {
            resourceChain.add(new PreLollipopResourceHandler());
        }

        resourceChain.add(new FallbackResourceHandler());
        resourceChain.add(new FinalResourceHandler());
    }

    public static void applyStringRepository() {
        // Does nothing until applyConfig has set the loader and initContext has created the
        // repository.
        if (resourceLoader != null && stringRepository != null) {
            resourceLoader.attachStringRepository(stringRepository);
        }
    }

    public static ContextWrapper createDynamicContext(final Context base) {
        // Ensures the chain and repository exist; if this runs before init, resourceLoader is
        // still null unless applyConfig was called first.
        initContext(base);
        final DynamicContext context = DynamicContext.create(
            base, stringRepository, resourceChain, resourceLoader);
        ContextRegistry.register(context);
        return context;
    }

    public static ContextWrapper createLegacyContext(final Context base) {
        initContext(base);
        final LegacyDynamicContext context = LegacyDynamicContext.create(
            base, stringRepository, resourceChain, resourceLoader);
        ContextRegistry.register(context);
        return context;
    }
}
