/*
 * An immutable holder built once through Builder: each setter stores one part and returns the
 * builder, and build copies the four parts into final fields. DynamicResource.init reads
 * getDebugTool into debugModeManager, and wrap reads getStringLoader and getInterceptor on every
 * call. Any part left unset stays null.
 */
package com.calverex.smart.dynamic.resource;

import com.calverex.smart.dynamic.resource.api.IThingResource;

/**
 * What the start step hands DynamicResource: where the delivered strings come from, which
 * resources they may replace, the language debug tool and the resource service's lookups.
 */
public final class DynamicResourceConfig {
    private final DynamicResource.StringLoader stringLoader;
    private final DynamicResource.IDynamicInterceptor interceptor;
    private final DynamicResource.DebugModeManager debugTool;
    private final IThingResource thingResource;

    /**
     * Copies the builder's current values, so later setter calls on the same builder do not change
     * a config already built.
     */
    private DynamicResourceConfig(Builder builder) {
        stringLoader = builder.stringLoader;
        interceptor = builder.interceptor;
        debugTool = builder.debugTool;
        thingResource = builder.thingResource;
    }

    public DynamicResource.StringLoader getStringLoader() {
        return stringLoader;
    }

    public DynamicResource.IDynamicInterceptor getInterceptor() {
        return interceptor;
    }

    public DynamicResource.DebugModeManager getDebugTool() {
        return debugTool;
    }

    public IThingResource getThingResource() {
        return thingResource;
    }

    public static final class Builder {
        /**
         * A loader left null makes DynamicResource.wrap return the context without delivered
         * strings.
         */
        private DynamicResource.StringLoader stringLoader;
        /**
         * A null interceptor lets DynamicStringResources use delivered text for every string id.
         */
        private DynamicResource.IDynamicInterceptor interceptor;
        private DynamicResource.DebugModeManager debugTool;
        private IThingResource thingResource;

        public Builder setStringLoader(DynamicResource.StringLoader loader) {
            stringLoader = loader;
            return this;
        }

        public Builder setInterceptor(DynamicResource.IDynamicInterceptor dynamicInterceptor) {
            interceptor = dynamicInterceptor;
            return this;
        }

        public Builder setDebugTool(DynamicResource.DebugModeManager tool) {
            debugTool = tool;
            return this;
        }

        public Builder setThingResource(IThingResource resource) {
            thingResource = resource;
            return this;
        }

        public DynamicResourceConfig build() {
            return new DynamicResourceConfig(this);
        }
    }
}
